/*
 * Holds one leaderboard row as string fields: two partner id and name pairs, three numbered day
 * pairs of fish and total, and overall totals, all behind getter and setter pairs. Nothing here
 * computes or checks any value; every field starts empty and keeps whatever a setter last stored.
 */
package com.fendaro.Bean;

public class LeaderBoardListModel {

    String id = "";
    /**
     * rank is text, so sorting rows by it compares characters rather than numbers: "10" sorts
     * before "2" because '1' precedes '2'.
     */
    String rank = "";
    String event_name = "";
    String event_no = "";
    /**
     * The two partner slots are independent; setting partner1_id does not change partner1_name, so
     * callers must keep each id and name pair in step.
     */
    String partner1_id = "";
    String partner1_name = "";
    String partner2_id = "";
    String partner2_name = "";
    String boat_number = "";
    /**
     * big_fish, total_fish and total_weight are stored as given; nothing here derives them from
     * the day fields, so a row whose day1_total and day2_total are "5.0" and "3.0" can still hold
     * any total_weight.
     */
    String big_fish = "";
    String total_fish = "";
    String total_weight = "";
    /**
     * Each of the three days has its own fish and total pair; there is no slot for a fourth day,
     * and unset days stay as empty strings.
     */
    String day1_fish = "";
    String day1_total = "";
    String day2_fish = "";
    String day2_total = "";
    String day3_fish = "";
    String day3_total = "";
    /**
     * server_id, is_offline and event_day share names with fields in EventsListModel but are
     * separate copies, not linked to any events record.
     */
    String server_id = "";
    String is_offline = "";
    String event_day = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_no() {
        return event_no;
    }

    public void setEvent_no(String event_no) {
        this.event_no = event_no;
    }

    public String getPartner1_id() {
        return partner1_id;
    }

    public void setPartner1_id(String partner1_id) {
        this.partner1_id = partner1_id;
    }

    public String getPartner1_name() {
        return partner1_name;
    }

    public void setPartner1_name(String partner1_name) {
        this.partner1_name = partner1_name;
    }

    public String getPartner2_id() {
        return partner2_id;
    }

    public void setPartner2_id(String partner2_id) {
        this.partner2_id = partner2_id;
    }

    public String getPartner2_name() {
        return partner2_name;
    }

    public void setPartner2_name(String partner2_name) {
        this.partner2_name = partner2_name;
    }

    public String getBoat_number() {
        return boat_number;
    }

    public void setBoat_number(String boat_number) {
        this.boat_number = boat_number;
    }

    public String getBig_fish() {
        return big_fish;
    }

    public void setBig_fish(String big_fish) {
        this.big_fish = big_fish;
    }

    public String getTotal_fish() {
        return total_fish;
    }

    public void setTotal_fish(String total_fish) {
        this.total_fish = total_fish;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    public String getDay1_fish() {
        return day1_fish;
    }

    public void setDay1_fish(String day1_fish) {
        this.day1_fish = day1_fish;
    }

    public String getDay1_total() {
        return day1_total;
    }

    public void setDay1_total(String day1_total) {
        this.day1_total = day1_total;
    }

    public String getDay2_fish() {
        return day2_fish;
    }

    public void setDay2_fish(String day2_fish) {
        this.day2_fish = day2_fish;
    }

    public String getDay2_total() {
        return day2_total;
    }

    public void setDay2_total(String day2_total) {
        this.day2_total = day2_total;
    }

    public String getDay3_fish() {
        return day3_fish;
    }

    public void setDay3_fish(String day3_fish) {
        this.day3_fish = day3_fish;
    }

    public String getDay3_total() {
        return day3_total;
    }

    public void setDay3_total(String day3_total) {
        this.day3_total = day3_total;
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

    public String getEvent_day() {
        return event_day;
    }

    public void setEvent_day(String event_day) {
        this.event_day = event_day;
    }
}
