/*
 * Drives the event screens against the local test server and checks both ends. seed creates rows
 * over HTTP for two accounts, logs one in through the login screen and lets the Dashboard download
 * that user's rows into the local database. The tests then add, edit and delete events through the
 * screens and compare what the server stored, read through record, with the local rows, read
 * through rows, and with the list's text. Pickers hand back server ids, so the expected values are
 * built from the server's records, not from local ids.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.activity.AddEventActivity;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.EventsListActivity;
import com.fendaro.activity.SplashActivity;
import com.fendaro.activity.update.EditEventActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class EventsTest extends AppTestBase {

    /** Posts with that token pair; returns the new row's server id. */
    private String add(String[] session, String endpoint, String... kv) throws Exception {
        // The reply's data carries the new row as a JSON string, so it is parsed again to read its
        // id.
        return new JSONObject(postAs(session, endpoint, kv).get("row")).getString("id");
    }

    private Map<String, String> record(String table, String field, String value) {
        // Returns the first server record whose field equals value; get() throws when none
        // matches, which fails the test.
        return server.records(table).stream().filter(r -> value.equals(r.get(field))).findFirst().get();
    }

    /**
     * A second account's rows come first, so server and local ids differ. This user's circuits,
     * lakes and tourneys A and B and events One and Two (circuit, lake and tourney A) are
     * downloaded by the Dashboard after login.
     */
    private void seed() throws Exception {
        String[] other = otherSession("bo@lake.test");
        signIn("ann@lake.test", "secret1");
        String[] me = session();
        // Holds this user's "A" ids in loop order: circuit, lake, tourney.
        String[] a = new String[3];
        int i = 0;
        for (String table : new String[]{"circuit", "lake", "tourney"}) {
            add(other, table + "/add", table + "_name", "Other");
            a[i++] = add(me, table + "/add", table + "_name", table + " A");
            add(me, table + "/add", table + "_name", table + " B");
        }
        // The wait below succeeds only while the local table holds exactly two events, so this row
        // of the other account must stay on the server.
        add(other, "events/save", "event_name", "Other", "event_startdate", "2024-01-01");
        for (String name : new String[]{"Event One", "Event Two"}) {
            // Both events point at the A circuit, lake and tourney by server id and run 2024-03-05
            // to 2024-03-06.
            add(me, "events/save", "event_name", name, "event_startdate", "2024-03-05", "event_enddate", "2024-03-06", "event_time", "7:30",
                    "circuit", a[0], "lake", a[1], "tourney_type", a[2], "location", "Bay", "single_person", "0", "event_day", "2");
        }
        // Starting the Dashboard starts the download; waitUntil keeps the main looper running
        // until both events are stored locally.
        start(DashboardActivity.class);
        waitUntil(() -> rows("SELECT id FROM events").size() == 2);
    }

    private void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so pickDate(screen, field, 2024, 2, 5) means 5 March
        // 2024.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the positive button posted to the main looper before the caller reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private String text(Object from, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // from may be a list row or a screen; each view's text is followed by one space and
            // trim drops the last one, so two ids give "a b".
            text.append(((TextView) (from instanceof View ? ((View) from).findViewById(id) : ((Activity) from).findViewById(id))).getText()).append(' ');
        }
        return text.toString().trim();
    }

    /** Taps the row's option icon, then edit_tv or delete_tv in the sheet. */
    private EventsListActivity option(int position, int action) {
        // A new list screen is started on each call, so it shows what the local database holds at
        // that moment.
        EventsListActivity list = start(EventsListActivity.class);
        fromSheet(list, R.id.country_code_rv, position, action);
        return list;
    }

    @Test
    public void addEventWithPickersSendsServerIdsAndListsNames() throws Exception {
        seed();
        EventsListActivity list = start(EventsListActivity.class);
        click(list, R.id.fab_button);
        AddEventActivity add = start(AddEventActivity.class, nextStarted(list));
        type(add, R.id.event_name_et, "Spring Open");
        pickDate(add, R.id.event_from_date_et, 2024, 2, 5);
        pickDate(add, R.id.event_to_date_et, 2024, 2, 7);
        click(add, R.id.event_time_et);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sent to the server as "9:05", with no leading zero on the hour, as the check below
        // expects.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // As the server records below show, position 1 gives circuit A, position 0 lake B and
        // position 1 tourney A.
        pick(add, R.id.cricuit_name_et, 1);
        pick(add, R.id.event_lake_name_et, 0);
        pick(add, R.id.tourney_type_et, 1);
        click(add, R.id.event_days_et);
        // day_3_tv makes event_day "3"; ticking the checkbox makes single_person "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.day_3_tv).performClick();
        add.findViewById(R.id.is_single_person_chk).performClick();
        click(add, R.id.submit_btn);
        // This validation toast shows at once, so no waiting is needed.
        assertEquals("Please enter location.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.location_et, "Lake Town");
        click(add, R.id.submit_btn);
        // waitForToast clears earlier toasts first, so the validation toast can't satisfy it; the
        // success toast appears only after the server's reply is handled on the main looper.
        assertEquals("Event added successfully", waitForToast());
        waitUntil(add::isFinishing);

        Map<String, String> sent = record("events", "event_name", "Spring Open");
        assertEquals("2024-03-05 2024-03-07 9:05 Lake Town 1 3 " + record("circuit", "circuit_name", "circuit A").get("id") + " "
                        + record("lake", "lake_name", "lake B").get("id") + " " + record("tourney", "tourney_name", "tourney A").get("id"),
                String.join(" ", sent.get("event_startdate"), sent.get("event_enddate"), sent.get("event_time"), sent.get("location"),
                        sent.get("single_person"), sent.get("event_day"), sent.get("circuit"), sent.get("lake"), sent.get("tourney_type")));
        Map<String, String> local = rows("SELECT * FROM events WHERE event_name='Spring Open'").get(0);
        // The local copy keeps the server's id in server_id, is_offline "0" and the lake's server
        // id as sent.
        assertEquals(sent.get("id") + " 0 2024-03-05 " + sent.get("lake"),
                String.join(" ", local.get("server_id"), local.get("is_offline"), local.get("event_startdate"), local.get("lake")));
        // Row 0 of a fresh list is the new event, with dates shown as MM-dd-yyyy joined by "To"
        // and names looked up from the stored ids.
        assertEquals("Spring Open 03-05-2024 To 03-07-2024 circuit A lake B tourney A", text(row(start(EventsListActivity.class), R.id.country_code_rv, 0),
                R.id.name_tv, R.id.date_tv, R.id.cricuit_name_tv, R.id.event_lake_tv, R.id.tourney_type_tv));
    }

    @Test
    public void editOpensFilledAndUpdatesThatEventOnly() throws Exception {
        seed();
        // Position 1 is Event One, as the filled form shows; in the delete test position 0 is
        // Event Two.
        EditEventActivity edit = start(EditEventActivity.class, nextStarted(option(1, R.id.edit_tv)));
        assertEquals("Event One 03-05-2024 circuit A", text(edit, R.id.event_name_et, R.id.event_from_date_et, R.id.cricuit_name_et));
        type(edit, R.id.event_name_et, "Event Uno");
        pickDate(edit, R.id.event_to_date_et, 2024, 2, 9);
        // Position 0 changes the lake from lake A to lake B; the circuit is left as it was.
        pick(edit, R.id.event_lake_name_et, 0);
        click(edit, R.id.submit_btn);
        assertEquals("Event updated successfully", waitForToast());
        waitUntil(edit::isFinishing);

        Map<String, String> one = record("events", "event_name", "Event Uno");
        assertEquals("2024-03-09 " + record("lake", "lake_name", "lake B").get("id") + " " + record("circuit", "circuit_name", "circuit A").get("id"),
                one.get("event_enddate") + " " + one.get("lake") + " " + one.get("circuit"));
        // Event Two's end date on the server must be unchanged, so only the edited event was sent.
        assertEquals("2024-03-06", record("events", "event_name", "Event Two").get("event_enddate"));
        // server_id links the local row to the server record that was updated.
        Map<String, String> local = rows("SELECT * FROM events WHERE server_id=?", one.get("id")).get(0);
        assertEquals("Event Uno 2024-03-09 " + one.get("lake"), local.get("event_name") + " " + local.get("event_enddate") + " " + local.get("lake"));
        assertEquals(1, rows("SELECT id FROM events WHERE event_name='Event Two' AND event_enddate='2024-03-06'").size());
    }

    @Test
    @Config(qualifiers = "h2000dp")  // both rows laid out
    public void deleteAfterConfirmRemovesThatEventOnly() throws Exception {
        seed();
        // Position 0 is Event Two; delete_tv opens a confirmation dialog instead of deleting at
        // once.
        EventsListActivity list = option(0, R.id.delete_tv);
        // Another row's options are opened before the reply arrives: the stand-in answers only
        // when its lock is free.
        synchronized (server) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the confirmation's main-looper work before the other row is tapped, while the
            // server cannot yet answer.
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) list.findViewById(R.id.country_code_rv)).getLayoutManager().findViewByPosition(1).findViewById(R.id.option_img).performClick();
        }
        assertEquals("Event deleted successfully", waitForToast());

        // The server marks Event Two with delete_status "1" and leaves Event One at "0"; it does
        // not remove the row.
        assertEquals("1 0", record("events", "event_name", "Event Two").get("delete_status") + " " + record("events", "event_name", "Event One").get("delete_status"));
        // The local row is kept with delete_status "1", while the adapter below drops it from the
        // list.
        assertEquals(1, rows("SELECT id FROM events WHERE event_name='Event Two' AND delete_status='1'").size());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.country_code_rv)).getAdapter().getItemCount());
        assertEquals("Event One", text(row(list, R.id.country_code_rv, 0), R.id.name_tv));
    }

    /** The server's status "4" (here: the account logged in elsewhere) logs out of both forms. */
    @Test
    public void expiredSessionOnEventUpdateOrSaveLogsOut() throws Exception {
        seed();
        // A fresh server login for the same account makes the token the app holds stale.
        post("user/login", "email_id", "ann@lake.test", "password", "secret1");
        // The edit screen takes the local id in its eventId extra, not the server id.
        String id = rows("SELECT id FROM events WHERE event_name='Event One'").get(0).get("id");
        EditEventActivity edit = start(EditEventActivity.class, new Intent().putExtra("eventId", id));
        click(edit, R.id.submit_btn);
        waitUntil(edit::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        // Logging out clears the stored token to an empty string.
        assertEquals("", CommonUtility.getGlobalString(app, "token"));

        AddEventActivity add = start(AddEventActivity.class);
        for (int field : new int[]{R.id.event_name_et, R.id.event_from_date_et, R.id.event_to_date_et, R.id.event_time_et, R.id.cricuit_name_et,
                R.id.event_lake_name_et, R.id.tourney_type_et, R.id.location_et, R.id.event_days_et}) {
            // The same text goes into every field, which is enough for submit to send the request
            // and get status "4" back.
            type(add, field, "03-05-2024");
        }
        click(add, R.id.submit_btn);
        waitUntil(add::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextStarted(add).getComponent().getClassName());
    }
}
