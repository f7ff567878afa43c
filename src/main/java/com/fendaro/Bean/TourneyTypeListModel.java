/*
 * Plain holder: each setter stores its String as given, untrimmed and unchecked, and each getter
 * returns it. Every field starts as "", so an unset field reads as "" rather than null; user_id
 * has a setter only, and tourney_type_no compares as text, not as a number.
 */
package com.fendaro.Bean;

/**
 * Holds one tourney type row. Every value is kept as a String.
 */
public class TourneyTypeListModel {

    String id = "";
    String server_id = "";
    String user_id = "";
    String tourney_type_no = "";
    String tourney_type_name = "";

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

    public String getTourney_type_no() {
        return tourney_type_no;
    }

    public void setTourney_type_no(String tourney_type_no) {
        this.tourney_type_no = tourney_type_no;
    }

    public String getTourney_type_name() {
        return tourney_type_name;
    }

    public void setTourney_type_name(String tourney_type_name) {
        this.tourney_type_name = tourney_type_name;
    }
}
