/*
 * Plain holder: each setter stores its String as given, untrimmed and unchecked, and each getter
 * returns it. Fields start as "", so an unset field reads as "" rather than null. event_lake_no is
 * text, so "10" and "010" are different values and compare as strings.
 */
package com.fendaro.Bean;

/**
 * Holds one event lake row. Every value is kept as a String.
 */
public class EventLakeListModel {

    String id = "";
    String server_id = "";
    String user_id = "";
    String event_lake_no = "";
    String event_lake_name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEvent_lake_no() {
        return event_lake_no;
    }

    public void setEvent_lake_no(String event_lake_no) {
        this.event_lake_no = event_lake_no;
    }

    public String getEvent_lake_name() {
        return event_lake_name;
    }

    public void setEvent_lake_name(String event_lake_name) {
        this.event_lake_name = event_lake_name;
    }
}
