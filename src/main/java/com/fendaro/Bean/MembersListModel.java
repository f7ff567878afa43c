/*
 * Plain holder for a member's details: each setter stores its String as given, with no check,
 * trimming or format test on email or mobile, and each getter returns it. Every field starts as
 * "", so an unset field reads as "" rather than null. user_id, email, country and is_offline have
 * setters only, so they can be filled here but not read back through this class.
 */
package com.fendaro.Bean;

/**
 * Holds one member (partner) row. Every value is kept as a String.
 */
public class MembersListModel {

    String id = "";
    String user_id = "";
    /**
     * member_id, id and server_id are three independent fields; nothing in this class keeps them
     * in step.
     */
    String member_id = "";
    String first_name = "";
    String last_name = "";
    String email = "";
    /**
     * Being a String, mobile keeps a leading "+" or zeros that a number type would drop.
     */
    String mobile = "";
    String country = "";
    String state = "";
    String city = "";
    String server_id = "";
    String is_offline = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }
}
