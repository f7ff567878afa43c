/*
 * Holds one event record as string fields, each read and written through a plain getter and setter
 * pair with no parsing, validation or cross-field checks. Every field starts as an empty string,
 * so a fresh instance never returns null until a setter is given null.
 */
package com.fendaro.Bean;

public class EventsListModel {

    /**
     * Fields have package access, so other classes in com.fendaro.Bean can change them without
     * going through the setters.
     */
    String id = "";
    String user_id = "";
    String name = "";
    String event_no = "";
    /**
     * Dates are kept as raw text; nothing here checks their format or that end_date falls on or
     * after start_date.
     */
    String start_date = "";
    String end_date = "";
    String cricuit_id = "";
    String cricuit_name = "";
    /**
     * id, event_id and server_id are separate fields, and setting one never updates the others.
     */
    String event_id = "";
    String event_lake = "";
    String tourney_id = "";
    String tourney_type = "";
    String server_id = "";
    /**
     * is_offline and single_person are stored as text, so any string is accepted and callers must
     * agree on the exact values they compare against.
     */
    String is_offline = "";
    String single_person = "";
    String event_day = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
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

    public String getEvent_no() {
        return event_no;
    }

    public void setEvent_no(String event_no) {
        this.event_no = event_no;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCricuit_id() {
        return cricuit_id;
    }

    public void setCricuit_id(String cricuit_id) {
        this.cricuit_id = cricuit_id;
    }

    public String getCricuit_name() {
        return cricuit_name;
    }

    public void setCricuit_name(String cricuit_name) {
        this.cricuit_name = cricuit_name;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_lake() {
        return event_lake;
    }

    public void setEvent_lake(String event_lake) {
        this.event_lake = event_lake;
    }

    public String getTourney_id() {
        return tourney_id;
    }

    public void setTourney_id(String tourney_id) {
        this.tourney_id = tourney_id;
    }

    public String getTourney_type() {
        return tourney_type;
    }

    public void setTourney_type(String tourney_type) {
        this.tourney_type = tourney_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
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
