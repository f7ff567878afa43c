package com.fendaro.Syncing;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Interface.JsonResponce;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.database.DBAdapter;
import com.fendaro.database.DataBaseHelper;
import com.fendaro.database.TablesName;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Sends the rows still marked is_offline=1, one request at a time, through the same endpoints the
 * screens use: members first, then each offline event and the offline teams (with their scores)
 * of that event. Each reply's server ids are written back and the flags cleared, so a second run
 * sends nothing twice. A failed request ends the run; the next Dashboard resume tries again.
 * One run at a time: a start that comes while a run is in flight (even one whose service was
 * stopped) ends at once, and the running chain re-reads the tables at each step.
 */
public class SendDataSyncService extends Service implements JsonResponce {
    private static final int MEMBER = 1, EVENT = 2, TEAM = 3;
    private static boolean running;

    DBAdapter _adapter;
    SQLiteDatabase db;
    String localId = "", scoreId = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running) {
            stopSelf();
            return START_NOT_STICKY;
        }
        running = true;
        _adapter = new DBAdapter(this);
        _adapter.open();
        db = DataBaseHelper.getInstance(this).getWritableDatabase();
        sendNext();
        return START_NOT_STICKY;
    }

    private void sendNext() {
        ArrayList<LinkedHashMap<String, String>> partners = _adapter.getAllRecordsByQuery(TablesName.GET_PARTNERS_TABLE_FOR_SEND);
        if (!partners.isEmpty()) {
            LinkedHashMap<String, String> member = partners.get(0);
            localId = member.get("id");
            HashMap<String, String> params = params(member, "first_name", "last_name", "email_id", "phone", "country", "state", "city");
            params.put("id", "" + CommonUtility.getAndroidDeviceID(this));
            send(params, "members/add", MEMBER);
            return;
        }
        ArrayList<LinkedHashMap<String, String>> events = _adapter.getAllRecordsByQuery(TablesName.GET_EVENTS_TABLE_FOR_SEND);
        if (events.isEmpty()) {
            endRun();
            return;
        }
        LinkedHashMap<String, String> event = events.get(0);
        localId = event.get("id");
        if (CommonUtility.checkString(event.get("server_id")).equals("")) {
            HashMap<String, String> params = params(event, "event_name", "event_startdate", "event_enddate", "event_time", "lake", "circuit",
                    "tourney_type", "location", "single_person", "event_day", "facebook_url");
            params.put("status", "");
            send(params, "events/save", EVENT);
            return;
        }
        for (LinkedHashMap<String, String> team : _adapter.getAllRecordsByQuery(TablesName.GET_TEAMS_TABLE_FOR_SEND + "?", localId)) {
            if ("1".equals(team.get("is_offline"))) {
                sendTeam(team, event.get("server_id"));
                return;
            }
        }
        // Every team of the event is sent, so the event itself is no longer pending.
        ContentValues values = new ContentValues();
        values.put("is_offline", "0");
        db.update(TablesName.EVENTS, values, "id=?", new String[]{localId});
        sendNext();
    }

    /**
     * Sends a team with its score the way AddManageTeamActivity does: server ids for the event and
     * the partners, partner 2's day figures copied from partner 1's.
     */
    private void sendTeam(LinkedHashMap<String, String> team, String eventServerId) {
        LinkedHashMap<String, String> score = new LinkedHashMap<>();
        for (LinkedHashMap<String, String> row : _adapter.getAllRecordsByQuery(TablesName.GET_SCORE_MASTER_TABLE_FOR_SEND + "?", localId)) {
            if ("1".equals(row.get("is_offline")) && team.get("first_partner_id").equals(row.get("partner_one_id"))
                    && team.get("second_partner_id").equals(row.get("partner_two_id"))) {
                score = row;
            }
        }
        localId = team.get("id");
        scoreId = CommonUtility.checkString(score.get("id"));
        String[] days = {"day_one_fish", "day_one_fish_weight", "day_two_fish", "day_two_fish_weight", "day_three_fish", "day_three_fish_weight"};
        HashMap<String, String> params = params(score, "big_fish", "total_fish", "total_weight");
        params.putAll(params(score, days));
        for (String day : days) {
            params.put("p2" + day, params.get(day));
        }
        params.put("boat_number", CommonUtility.checkString(team.get("boat_number")));
        params.put("event_id", eventServerId);
        params.put("partner_one_id", partnerServerId(team.get("first_partner_id")));
        params.put("first_partner_id", params.get("partner_one_id"));
        params.put("partner_two_id", partnerServerId(team.get("second_partner_id")));
        params.put("second_partner_id", params.get("partner_two_id"));
        params.put("status", "");
        send(params, "team/save", TEAM);
    }

    /**
     * "0" (Unassigned) and "" stay as they are.
     */
    private String partnerServerId(String partnerId) {
        if (CommonUtility.checkString(partnerId).matches("0?")) {
            return CommonUtility.checkString(partnerId);
        }
        ArrayList<LinkedHashMap<String, String>> rows = _adapter.getAllRecordsByQuery(TablesName.GET_PARTNERS_TABLE_ACCORDING_TO_ID_FOR_SEND + "(?)", partnerId);
        return rows.isEmpty() ? "" : CommonUtility.checkString(rows.get(0).get("server_id"));
    }

    private HashMap<String, String> params(LinkedHashMap<String, String> row, String... columns) {
        HashMap<String, String> params = new HashMap<>();
        for (String column : columns) {
            params.put(column, CommonUtility.checkString(row.get(column)));
        }
        return params;
    }

    private void send(HashMap<String, String> params, String endpoint, int requestCode) {
        params.put("token", "" + CommonUtility.getGlobalString(this, "token"));
        params.put("auth_token", "" + CommonUtility.getGlobalString(this, "auth_token"));
        params.put("device_type", "android");
        new VollyApiActivity(this, this, params, endpoint, requestCode, false);
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int requestCode) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (!jsonObject.optString("status").equalsIgnoreCase("1") || data == null) {
            endRun();
            return;
        }
        try {
            if (requestCode == MEMBER) {
                writeBack(TablesName.PARTNERS, localId, data.getJSONObject("row"), "member_id", true);
            } else if (requestCode == EVENT) {
                // The event stays flagged until its offline teams are sent too.
                writeBack(TablesName.EVENTS, localId, data.getJSONObject("row"), "event_id", false);
            } else {
                writeBack(TablesName.TEAMS, localId, data.getJSONObject("team"), null, true);
                writeBack(TablesName.SCORE_MASTER, scoreId, data.getJSONObject("score"), null, true);
            }
        } catch (Exception e) {
            endRun();
            return;
        }
        sendNext();
    }

    private void writeBack(String table, String id, JSONObject row, String codeColumn, boolean sent) {
        ContentValues values = new ContentValues();
        if (codeColumn != null) {
            values.put(codeColumn, CommonUtility.checkString(row.optString(codeColumn)));
        }
        values.put("date_created", CommonUtility.checkString(row.optString("date_created")));
        values.put("server_id", CommonUtility.checkString(row.optString("id")));
        if (sent) {
            values.put("is_offline", "0");
        }
        db.update(table, values, "id=?", new String[]{id});
    }

    @Override
    public void getErrorResponce(String error, int requestCode) {
        endRun();
    }

    private void endRun() {
        running = false;
        stopSelf();
    }
}
