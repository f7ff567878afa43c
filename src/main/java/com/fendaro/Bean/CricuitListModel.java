/*
 * Plain holder: each setter stores its String exactly as given, with no check or trimming, and
 * each getter returns it. Every field starts as "", so reading one that was never set gives ""
 * rather than null; user_id has a setter only.
 */
package com.fendaro.Bean;

/**
 * Holds one circuit row. Every value is kept as a String.
 */
public class CricuitListModel {

    String id = "";
    String server_id = "";
    String user_id = "";
    String cricuit_no = "";
    String name = "";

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

    public String getCricuit_no() {
        return cricuit_no;
    }

    public void setCricuit_no(String cricuit_no) {
        this.cricuit_no = cricuit_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
