/*
 * One class serves every picker list: each setter stores its String as given and each getter
 * returns it, with no check. Fields start as "", so a field a given list never fills, such as
 * event_day for a state, reads as "".
 */
package com.fendaro.Bean;

/**
 * Holds one row of a picker list: a state, circuit, lake, tourney type, event or partner. Every value is kept as a String.
 */
public class StateListModel {

    String id = "";
    String user_id = "";
    String name = "";
    String name_id = "";
    String server_id = "";
    /**
     * single_person and event_day are text, so callers must compare them with equals, not ==, and
     * "1" and "01" count as different values.
     */
    String single_person = "";
    String event_day = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getSingle_person() {
        return single_person;
    }

    public void setSingle_person(String single_person) {
        this.single_person = single_person;
    }

    public String getEvent_day() {
        return event_day;
    }

    public void setEvent_day(String event_day) {
        this.event_day = event_day;
    }
}
