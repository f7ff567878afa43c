/*
 * Holds the SQLite table names, an external storage folder path and prebuilt SQL text for reading
 * and sending local records. Every query is assembled from the table-name constants, so renaming a
 * table changes all queries that use it. Listing queries return only rows with delete_status '0'
 * and status '1', newest id first. Queries ending in "=" or "in " are incomplete: the caller
 * appends the id or a parenthesised id list before running them.
 */
package com.fendaro.database;

import android.os.Environment;

public interface TablesName {

    String CIRCUIT = "circuit";
    String EVENT_LAKE = "lake";
    String TOURNEY = "tourney";
    String PARTNERS = "partners";
    String EVENTS = "events";
    String STATES = "states";
    String SCORE_MASTER = "score_master";
    String TEAMS = "teams";

    /**
     * Evaluated once, when the interface is first loaded, and ends with a slash so file names can
     * be appended directly.
     */
    String PATH = Environment.getExternalStorageDirectory().toString() + "/fishing/";


    String GET_CIRCUIT_TABLE_RECORDS = "Select * from "+CIRCUIT+" where delete_status='0' AND status ='1' ORDER BY id DESC";
    String GET_EVENT_LAKE_TABLE_RECORDS = "Select * from "+EVENT_LAKE+" where delete_status='0' AND status ='1' ORDER BY id DESC";
    String GET_TOURNEY_TABLE_RECORDS = "Select * from "+TOURNEY+" where delete_status='0' AND status ='1' ORDER BY id DESC";
    /**
     * Unlike the other listing queries, this one has no delete or status filter and no ordering,
     * so it returns every state row.
     */
    String GET_STATES_TABLE_RECORDS = "Select * from "+STATES;
    /**
     * The event's circuit, lake and tourney_type columns are matched to each lookup table's
     * server_id, not its local id. LEFT JOIN keeps events that have no matching lookup row, with
     * null names. Columns are prefixed with events. because the joined tables also have id, status
     * and server_id.
     */
    String GET_EVENTS_TABLE_RECORDS = "SELECT events.id,events.user_id,event_id,event_name,event_startdate,event_enddate,event_time,events.lake,events.circuit, events.location,events.server_id,single_person,events.tourney_type,event_day,events.status,events.date_created, circuit.circuit_name, lake.lake_name, tourney.tourney_name FROM "+ EVENTS +
            " LEFT JOIN "+CIRCUIT+" ON circuit.server_id = "+EVENTS+".circuit" +
            " LEFT JOIN "+EVENT_LAKE +" ON lake.server_id = "+EVENTS+".lake" +
            " LEFT JOIN "+TOURNEY+" ON tourney.server_id = "+EVENTS+".tourney_type"+
            " where "+EVENTS+".delete_status='0' AND "+ EVENTS +".status ='1' ORDER BY "+ EVENTS +".id DESC";
    String GET_PARTNERS_TABLE_RECORDS = "Select * from "+PARTNERS+" where delete_status='0' AND status ='1' ORDER BY id DESC";

    /**
     * Same select and joins as the event listing, with no ORDER BY; the caller appends the local
     * events.id after "=".
     */
    String GET_EVENTS_BY_ID = "SELECT events.id,events.user_id,event_id,event_name,event_startdate,event_enddate,event_time,events.lake,events.circuit, events.location,events.server_id,single_person,events.tourney_type,event_day,events.status,events.date_created, circuit.circuit_name, lake.lake_name, tourney.tourney_name FROM "+ EVENTS +
            " LEFT JOIN "+CIRCUIT+" ON circuit.server_id = "+EVENTS+".circuit" +
            " LEFT JOIN "+EVENT_LAKE +" ON lake.server_id = "+EVENTS+".lake" +
            " LEFT JOIN "+TOURNEY+" ON tourney.server_id = "+EVENTS+".tourney_type"+
            " where "+EVENTS+".delete_status='0' AND "+ EVENTS +".status ='1' AND "+ EVENTS +".id=";
    String GET_PARTNERS_BY_ID = "Select * from "+PARTNERS+" where delete_status='0' AND status ='1' AND id=";
    /**
     * Unlike the event joins, score rows link to events by the event's local id, so event_id here
     * holds events.id rather than a server id.
     */
    String GET_SCORE_MASTER_BY_ID = "SELECT "+ SCORE_MASTER +".id,"+ SCORE_MASTER +".user_id,"+ SCORE_MASTER +".event_id,boat_number,partner_one_id,partner_one_name,day_one_fish,day_one_fish_weight,day_two_fish,day_two_fish_weight,day_three_fish,day_three_fish_weight,partner_two_id,partner_two_name,p2day_one_fish,p2day_one_fish_weight,p2day_two_fish,p2day_two_fish_weight,p2day_three_fish,p2day_three_fish_weight,big_fish,total_fish,total_weight,"+ SCORE_MASTER +".server_id,"+ SCORE_MASTER +".is_offline,events.event_name"+
            " FROM "+ SCORE_MASTER +
            " LEFT JOIN "+EVENTS +" ON events.id = "+SCORE_MASTER+".event_id" +
            " where "+SCORE_MASTER+".delete_status='0' AND "+ SCORE_MASTER +".status ='1' AND "+ SCORE_MASTER +".id=";
    String GET_SCORE_MASTER_TABLE_RECORDS_BY_EVENT_ID = "SELECT "+ SCORE_MASTER +".id,"+ SCORE_MASTER +".user_id,"+ SCORE_MASTER +".event_id,boat_number,partner_one_id,partner_one_name,day_one_fish,day_one_fish_weight,day_two_fish,day_two_fish_weight,day_three_fish,day_three_fish_weight,partner_two_id,partner_two_name,p2day_one_fish,p2day_one_fish_weight,p2day_two_fish,p2day_two_fish_weight,p2day_three_fish,p2day_three_fish_weight,big_fish,total_fish,total_weight,"+ SCORE_MASTER +".server_id,"+ SCORE_MASTER +".is_offline,events.event_name"+
            " FROM "+ SCORE_MASTER +
            " LEFT JOIN "+EVENTS +" ON events.id = "+SCORE_MASTER+".event_id" +
            " where "+SCORE_MASTER+".delete_status='0' AND "+ SCORE_MASTER +".status ='1' AND "+ SCORE_MASTER +".event_id=";
    /**
     * These send queries have no delete or status filter, so removed rows are selected along with
     * live ones.
     */
    String GET_SCORE_MASTER_TABLE_FOR_SEND = "SELECT * FROM "+ SCORE_MASTER +" where event_id=";
    /**
     * Selects only the id column, so callers can get the matching team rows or their count for an
     * event, but no other fields.
     */
    String GET_TEAMS_TABLE_RECORDS = "Select id from "+TEAMS+" where delete_status='0' AND status ='1' AND event_id=";
    String GET_TEAMS_TABLE_FOR_SEND = "SELECT * FROM "+ TEAMS +" where event_id=";

    /**
     * Picks rows whose is_offline flag is 1, regardless of delete_status.
     */
    String GET_EVENTS_TABLE_FOR_SEND = "SELECT * FROM "+ EVENTS +" where is_offline=1";
    String GET_PARTNERS_TABLE_FOR_SEND = "SELECT * FROM "+ PARTNERS +" where is_offline=1";
    /**
     * Expects a parenthesised list appended, for example "(3,5,8)".
     */
    String GET_PARTNERS_TABLE_ACCORDING_TO_ID_FOR_SEND = "SELECT * FROM "+ PARTNERS +" where id in ";

}
