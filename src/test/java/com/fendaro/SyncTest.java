/*
 * Checks how records move between the local tables and the server: upload of rows saved offline,
 * and download on a fresh login. Uploads run through SendDataSyncService, which the Dashboard
 * starts. Robolectric only records that start, so resumeDashboardAndSync builds and starts the
 * service itself and waits until it stops itself. The offline test saves a member, an event and a
 * team with no network, then restores the network and checks that the server records point at each
 * other by server ids. The download test checks the reverse: local references hold local ids.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Syncing.SendDataSyncService;
import com.fendaro.activity.AddEventActivity;
import com.fendaro.activity.AddManageTeamActivity;
import com.fendaro.activity.AddMemberActivity;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.MemberListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class SyncTest extends AppTestBase {



    /** Opens the Dashboard, as after login, and runs the sync service it starts. */
    private DashboardActivity resumeDashboardAndSync() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        // Robolectric records the service start instead of running it, so the intent is taken from
        // the application and the service is built from it by hand.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SendDataSyncService.class.getName(), sync.getComponent().getClassName());
        SendDataSyncService service = Robolectric.buildService(SendDataSyncService.class, sync).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of one sync run.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        return dashboard;
    }

    private void pressPositive(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's callbacks before the next step reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineMemberEventAndTeamReachServerOnResume() {
        signIn("ann@lake.test", "secret1");
        // The event form's pickers need a circuit, a lake and a tourney. They are created on the
        // server and reach the device through the Dashboard's download.
        postAs(session(), "circuit/add", "circuit_name", "Spring");
        postAs(session(), "lake/add", "lake_name", "Clear Lake");
        postAs(session(), "tourney/add", "tourney_name", "Open");
        start(DashboardActivity.class);
        // Waits for the tourney row to arrive locally before going offline.
        waitUntil(() -> rows("SELECT * FROM tourney").size() == 1);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        AddMemberActivity member = start(AddMemberActivity.class);
        type(member, R.id.name_et, "Bob");
        type(member, R.id.last_name_et, "Ray");
        click(member, R.id.submit_btn);

        AddEventActivity event = start(AddEventActivity.class);
        type(event, R.id.event_name_et, "Bass Cup");
        LocalDate today = LocalDate.now();
        for (int field : new int[]{R.id.event_from_date_et, R.id.event_to_date_et}) {
            click(event, field);
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so a March date passes 3 - 1 = 2.
            date.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
            pressPositive(date);
        }
        click(event, R.id.event_time_et);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 on a 24-hour clock.
        time.updateTime(7, 30);
        pressPositive(time);
        // Each reference picker takes row 0, the single row downloaded for it.
        pick(event, R.id.cricuit_name_et, 0);
        pick(event, R.id.event_lake_name_et, 0);
        pick(event, R.id.tourney_type_et, 0);
        type(event, R.id.location_et, "North dock");
        click(event, R.id.event_days_et);
        // Selects the first day in the days dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.day_1_tv).performClick();
        click(event, R.id.submit_btn);

        AddManageTeamActivity team = start(AddManageTeamActivity.class);
        // Row 0 of the event picker is the event just saved offline. Both partner pickers take row
        // 0 of a list whose only member is Bob Ray.
        pick(team, R.id.select_event_name_et, 0);
        pick(team, R.id.select_partner_1_et, 0);
        pick(team, R.id.select_partner_2_et, 0);
        type(team, R.id.boat_number_et, "12");
        type(team, R.id.big_fish_et, "4.5");
        type(team, R.id.number_of_fish_day_1_et, "5");
        // These day-1 figures go with the team's score row.
        type(team, R.id.total_weight_day_1_et, "12.25");
        click(team, R.id.submit_btn);
        for (Activity screen : new Activity[]{member, event, team}) {
            // Each offline save closes its screen.
            assertEquals(true, screen.isFinishing());
        }
        // Each table holds exactly one row flagged offline: the member, the event, the team and
        // its score. The table name is the failure message.
        for (String table : new String[]{"partners", "events", "teams", "score_master"}) {
            assertEquals(table, 1, rows("SELECT * FROM " + table + " WHERE is_offline='1'").size());
        }
        // Nothing was posted while offline.
        assertEquals(0, server.records("members").size());

        connectivity.setActiveNetworkInfo(online);
        // Restores the network and runs one sync.
        resumeDashboardAndSync();
        assertEquals(0, rows("SELECT * FROM events WHERE is_offline='1'").size());
        List<Map<String, String>> teams = server.records("teams"), scores = server.records("score");
        assertEquals(1, teams.size());
        // The team reached the server with Bob's server id as first partner, so local references
        // are translated before upload.
        assertEquals(server.records("members").get(0).get("id"), teams.get(0).get("first_partner_id"));
        // The second partner arrives as "0".
        assertEquals("0", teams.get(0).get("second_partner_id"));
        // The score points at the event's server id.
        assertEquals(server.records("events").get(0).get("id"), scores.get(0).get("event_id"));
        assertEquals("12.25", scores.get(0).get("total_weight"));
        // After the run, no partner or score row is left offline or without a server id.
        assertEquals(0, rows("SELECT * FROM partners WHERE is_offline='1' OR server_id=''").size());
        assertEquals(0, rows("SELECT * FROM score_master WHERE is_offline='1' OR server_id=''").size());

        // A second resume and sync. The Dashboard lists the uploaded team with Bob Ray as partner,
        // and the server counts stay at 1, so nothing was sent again.
        DashboardActivity dashboard = resumeDashboardAndSync();
        RecyclerView board = dashboard.findViewById(R.id.country_code_rv);
        waitUntil(() -> board.getChildCount() == 1);
        assertEquals("Bob Ray", ((TextView) board.getChildAt(0).findViewById(R.id.partner1_tv)).getText().toString());
        assertEquals(1, server.records("members").size());
        assertEquals(1, server.records("events").size());
        assertEquals(1, server.records("score").size());
    }

    @Test
    public void secondStartDuringAnUploadSendsNothingTwice() {
        signIn("ann@lake.test", "secret1");
        for (String name : new String[]{"Bob", "Cy"}) {
            // Two offline members are inserted directly, with no server id.
            android.content.ContentValues member = new android.content.ContentValues();
            member.put("first_name", name);
            member.put("last_name", "Ray");
            member.put("is_offline", "1");
            com.fendaro.database.DataBaseHelper.getInstance(app).getWritableDatabase().insert("partners", null, member);
        }
        Intent sync = new Intent(app, SendDataSyncService.class);
        SendDataSyncService first = Robolectric.buildService(SendDataSyncService.class, sync).create().startCommand(0, 1).get();
        // The first reply is held until the main looper runs, so this start comes mid-run.
        SendDataSyncService second = Robolectric.buildService(SendDataSyncService.class, sync).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(first).isStoppedBySelf() && shadowOf(second).isStoppedBySelf());
        // Two server records for two local rows, so neither row was posted by both starts.
        assertEquals(2, server.records("members").size());
        // Both local rows received server ids and left the offline state.
        assertEquals(0, rows("SELECT * FROM partners WHERE is_offline='1' OR server_id=''").size());
    }

    @Test
    public void freshLoginDownloadsRecordsWithLocalReferences() {
        signIn("ann@lake.test", "secret1");
        // Each post returns the stored record as a JSON string under "row", and json pulls the id
        // out of it.
        String circuit = postAs(session(), "circuit/add", "circuit_name", "Spring").get("row");
        String first = postAs(session(), "members/add", "first_name", "Bob", "last_name", "Ray").get("row");
        String second = postAs(session(), "members/add", "first_name", "Cy", "last_name", "Fox").get("row");
        String event = postAs(session(), "events/save", "event_name", "Bass Cup", "event_startdate", LocalDate.now().toString(), "event_day", "1").get("row");
        String firstId = json(first, "id"), secondId = json(second, "id"), eventId = json(event, "id");
        // The team names both partners and a total weight; the download yields a team row and a
        // score row from it.
        postAs(session(), "team/save", "event_id", eventId, "partner_one_id", firstId, "first_partner_id", firstId,
                "partner_two_id", secondId, "second_partner_id", secondId, "total_weight", "9.5");
        // A local row still waiting to be sent is kept as it is.
        android.content.ContentValues pending = new android.content.ContentValues();
        pending.put("circuit_name", "Offline name");
        // Shares the server circuit's id but is still flagged offline.
        pending.put("server_id", json(circuit, "id"));
        pending.put("is_offline", "1");
        com.fendaro.database.DataBaseHelper.getInstance(app).getWritableDatabase().insert("circuit", null, pending);

        start(DashboardActivity.class);
        // Waits until the downloaded score row exists.
        waitUntil(() -> rows("SELECT * FROM score_master").size() == 1);
        Map<String, String> team = rows("SELECT * FROM teams").get(0), score = rows("SELECT * FROM score_master").get(0);
        String localEvent = rows("SELECT id FROM events WHERE server_id=?", eventId).get(0).get("id");
        // The downloaded team and score point at the event's local id, found through its server
        // id.
        assertEquals(localEvent, team.get("event_id"));
        assertEquals(localEvent, score.get("event_id"));
        // Partner references are local ids as well.
        assertEquals(rows("SELECT id FROM partners WHERE server_id=?", firstId).get(0).get("id"), team.get("first_partner_id"));
        assertEquals(rows("SELECT id FROM partners WHERE server_id=?", secondId).get(0).get("id"), score.get("partner_two_id"));
        // The pending row keeps its name and no second circuit row is added, so the download does
        // not overwrite a row waiting to be sent.
        assertEquals("Offline name", rows("SELECT * FROM circuit").get(0).get("circuit_name"));
        assertEquals(1, rows("SELECT * FROM circuit").size());

        MemberListActivity members = start(MemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.country_code_rv);
        // Both downloaded members appear in the member list.
        waitUntil(() -> list.getChildCount() == 2);
    }

    /**
     * optString returns "" for a missing key, and a malformed string fails the test through an
     * unchecked exception.
     */
    private static String json(String object, String key) {
        try {
            return new org.json.JSONObject(object).optString(key);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
