/*
 * Drives the member list, add and edit screens under Robolectric and checks each action against
 * both the server's "members" records and the local partners table. Every test signs in first, and
 * most seed members on both sides. Seeding inserts a soft-deleted local row before the members, so
 * local ids are shifted against server ids, and the checks look rows up by server id. Screens are
 * read through shown and texts, which wait for the list to lay out its rows before reading them.
 * pickNewJersey runs the state picker that the add and edit forms both open.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.activity.AddMemberActivity;
import com.fendaro.activity.MemberListActivity;
import com.fendaro.activity.update.EditMemberActivity;
import com.fendaro.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Members: search the list, add with a picked state (online and offline), edit, delete. */
@Config(qualifiers = "h1000dp")  // tall enough for every member row to be laid out
public class MembersTest extends AppTestBase {

    /**
     * Runs before every test, so each one acts as this signed-in account and seeds or posts under
     * its session.
     */
    @Before
    public void logIn() {
        signIn("ann@lake.test", "secret1");
    }

    /**
     * Makes each "First Last" of Austin, Texas, USA on the stand-in and as a local row, after a soft-deleted row so
     * that local ids differ from server ids. Returns the server ids.
     */
    private List<String> seed(String... names) {
        // The placeholder row is marked deleted and has no server id. It only takes up a local id,
        // so a test that passes a local id where a server id is due, or the other way round,
        // reaches the wrong member.
        DataBaseHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO partners (first_name, delete_status) VALUES ('Gone', '1')");
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            String first = name.split(" ")[0], last = name.split(" ")[1], email = first.toLowerCase() + "@lake.test";
            postAs(session(), "members/add", "first_name", first, "last_name", last, "email_id", email, "phone", "555", "country", "USA", "state", "Texas", "city", "Austin");
            // Index ids.size() is the record this loop pass just posted, which holds only while
            // the server had no member records before seeding.
            ids.add(server.records("members").get(ids.size()).get("id"));
            // The local copy carries the server id so localRow and serverRecord can pair the two;
            // columns not listed keep their table defaults.
            DataBaseHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO partners (first_name, last_name, email_id, phone, "
                    + "country, state, city, server_id) VALUES (?, ?, ?, '555', 'USA', 'Texas', 'Austin', ?)", new Object[]{first, last, email, ids.get(ids.size() - 1)});
        }
        return ids;
    }

    /**
     * Returns the record's values in key order, so one assertEquals can compare several columns; a
     * missing key yields null in its place.
     */
    private static List<String> values(Map<String, String> record, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(record.get(key));
        }
        return values;
    }

    private Map<String, String> serverRecord(String id) {
        // orElseThrow fails the test with NoSuchElementException when no server record has that
        // id.
        return server.records("members").stream().filter(r -> r.get("id").equals(id)).findFirst().orElseThrow();
    }

    private Map<String, String> localRow(String serverId) {
        // Fails with IndexOutOfBoundsException when no local row carries that server id.
        return rows("SELECT * FROM partners WHERE server_id = ?", serverId).get(0);
    }

    /** The texts of that view in the list's rows, top first, once the list shows that many rows. */
    private List<String> shown(Activity activity, int textId, int count) {
        RecyclerView list = activity.findViewById(R.id.country_code_rv);
        // Both counts are waited on. The adapter count confirms the filter or reload has finished,
        // and the child count confirms each row has a view, since findViewByPosition returns null
        // for a row that is not laid out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Positions follow adapter order, so index 0 is the top row.
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Opens the state picker from the form, searches the seeded states for "new" and picks New Jersey. */
    private void pickNewJersey(Activity form) {
        click(form, R.id.state_et);
        // Robolectric records the started-for-result intent without launching it, so the test
        // starts the activity named by that intent itself.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity states = start(activityClass(request.intent), request.intent);
        RecyclerView list = states.findViewById(R.id.country_code_rv);
        // Waits for all 50 states before searching so the filter runs on the full list.
        waitUntil(() -> list.getAdapter().getItemCount() == 50);
        type(states, R.id.search_et, "new");
        // Lowercase "new" matches "New ...", so the search ignores case, and the matches keep the
        // list's order.
        assertEquals(List.of("New Hampshire", "New Jersey", "New Mexico", "New York"), shown(states, R.id.country_code_tv, 4));
        // Index 1 is counted in the filtered list, where it is New Jersey.
        tapRow(list, 1);
        assertTrue(states.isFinishing());
        // The picker's result is passed back to the form by hand, which runs the form's result
        // handling.
        shadowOf(form).receiveResult(request.intent, shadowOf(states).getResultCode(), shadowOf(states).getResultIntent());
        assertEquals("New Jersey", texts(form, R.id.state_et).get(0));
    }

    @Test
    public void searchFiltersTheListByName() {
        // Seeded in the order Ann, Bob, Cal.
        seed("Ann Lee", "Bob Ray", "Cal Lee");
        Activity list = start(MemberListActivity.class);
        // The list shows the newest member first, so the seeding order is reversed.
        assertEquals(List.of("Cal Lee", "Bob Ray", "Ann Lee"), shown(list, R.id.name_tv, 3));
        // Uppercase "LEE" still matches "Lee", and Bob Ray, whose name lacks it, drops out.
        type(list, R.id.search_et, "LEE");
        assertEquals(List.of("Cal Lee", "Ann Lee"), shown(list, R.id.name_tv, 2));
        click(list, R.id.remove_search_iv);
        // Clearing the search brings back all three rows in the same order.
        assertEquals(List.of("Cal Lee", "Bob Ray", "Ann Lee"), shown(list, R.id.name_tv, 3));
    }

    @Test
    public void addWithPickedStateStoresTheServerRowAndListsIt() {
        seed("Ann Lee");
        // A controller is kept, not just an activity, so the list can be paused and resumed after
        // the add.
        ActivityController<MemberListActivity> controller = Robolectric.buildActivity(MemberListActivity.class).setup();
        MemberListActivity list = controller.get();
        // Waits for the seeded row before opening the form.
        shown(list, R.id.name_tv, 1);
        click(list, R.id.fab_button);
        // The add form is started from the intent the floating button produced.
        Activity add = start(AddMemberActivity.class, nextStarted(list));
        int[] fields = {R.id.name_et, R.id.last_name_et, R.id.email_et, R.id.phone_et, R.id.country_et, R.id.city_et};
        String[] typed = {"Dan", "Fox", "dan@lake.test", "777", "USA", "Reno"};
        for (int i = 0; i < fields.length; i++) {
            type(add, fields[i], typed[i]);
        }
        // The state is chosen through the picker, not typed.
        pickNewJersey(add);
        click(add, R.id.submit_btn);
        assertEquals("Member added successfully", waitForToast());
        // The form closes itself after a successful add.
        assertTrue(add.isFinishing());

        // Index 1 because the seeded Ann Lee is record 0.
        Map<String, String> record = server.records("members").get(1);
        assertEquals(List.of("Dan", "Fox", "dan@lake.test", "777", "USA", "Reno", "New Jersey"),
                values(record, "first_name", "last_name", "email_id", "phone", "country", "city", "state"));
        // The local row holds the server's member_id and is_offline "0", showing the member was
        // saved online.
        assertEquals(List.of("Dan", "New Jersey", record.get("member_id"), "0"),
                values(localRow(record.get("id")), "first_name", "state", "member_id", "is_offline"));
        // After pausing and resuming, the list has reloaded, and Dan Fox, the newest member, heads
        // it.
        controller.pause().resume();
        assertEquals(List.of("Dan Fox", "Ann Lee"), shown(list, R.id.name_tv, 2));
        // The top row shows the picked state.
        assertEquals("New Jersey", shown(list, R.id.state_tv, 2).get(0));
    }

    @Test
    public void secondSubmitBeforeTheReplyStaysOnTheNewRow() {
        // Two taps before any reply post two records, so the server then holds Ann plus two Dan
        // records.
        seed("Ann Lee");
        Activity add = start(AddMemberActivity.class);
        type(add, R.id.name_et, "Dan");
        type(add, R.id.last_name_et, "Fox");
        click(add, R.id.submit_btn);
        click(add, R.id.submit_btn);
        // Waits until the later record's id is on a local row, so the checks below run after that
        // reply is stored.
        waitUntil(() -> server.records("members").size() == 3 && !rows("SELECT id FROM partners WHERE server_id=?", server.records("members").get(2).get("id")).isEmpty());
        assertEquals("Dan", rows("SELECT first_name FROM partners WHERE server_id=?", server.records("members").get(2).get("id")).get(0).get("first_name"));
        // The three local rows are the placeholder, Ann and a single Dan row, so both replies went
        // to the one new row rather than adding another.
        assertEquals(3, rows("SELECT id FROM partners").size());
    }

    @Test
    public void addWithoutNetworkKeepsTheMemberAsAnOfflineRow() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity add = start(AddMemberActivity.class);
        type(add, R.id.name_et, "Dan");
        type(add, R.id.last_name_et, "Fox");
        click(add, R.id.submit_btn);
        // The success toast is already shown when click returns, so it is read directly rather
        // than waited for.
        assertEquals("Member added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // With no seed, the only local row is Dan's.
        List<Map<String, String>> stored = rows("SELECT * FROM partners");
        assertEquals(1, stored.size());
        // An offline row is flagged is_offline "1", has an empty server_id and records the user_id
        // global string of the signed-in user.
        assertEquals(List.of("Dan", "Fox", "1", "", CommonUtility.getGlobalString(app, "user_id")),
                values(stored.get(0), "first_name", "last_name", "is_offline", "server_id", "user_id"));
        // Nothing reached the server.
        assertTrue(server.records("members").isEmpty());
    }

    @Test
    public void editOpensFilledAndUpdatesThatMember() {
        List<String> ids = seed("Ann Lee", "Bob Ray");
        Activity list = start(MemberListActivity.class);
        // Newest first, so Ann Lee is row 1.
        assertEquals(List.of("Bob Ray", "Ann Lee"), shown(list, R.id.name_tv, 2));
        // Opens row 1's sheet and taps its edit action.
        fromSheet(list, R.id.country_code_rv, 1, R.id.edit_tv);
        Intent opened = nextStarted(list);
        assertEquals(EditMemberActivity.class.getName(), opened.getComponent().getClassName());
        Activity edit = start(EditMemberActivity.class, opened);
        // The form is filled from Ann's stored values, which were seeded as Austin, Texas, USA.
        assertEquals(List.of("Ann", "Lee", "ann@lake.test", "555", "USA", "Texas", "Austin"), texts(edit, R.id.name_et,
                R.id.last_name_et, R.id.email_et, R.id.phone_et, R.id.country_et, R.id.state_et, R.id.city_et));

        type(edit, R.id.city_et, "Newark");
        // The city is typed and the state is chosen through the picker; the country is left as is.
        pickNewJersey(edit);
        click(edit, R.id.submit_btn);
        assertEquals("Member updated successfully", waitForToast());
        assertTrue(edit.isFinishing());
        // Ann's server record and local row both show the new state and city, with the country
        // unchanged.
        for (Map<String, String> ann : List.of(serverRecord(ids.get(0)), localRow(ids.get(0)))) {
            assertEquals(List.of("New Jersey", "Newark", "USA"), values(ann, "state", "city", "country"));
        }
        // Bob is unchanged on both sides, so the edit reached only the member it was opened for,
        // despite the shifted local ids.
        for (Map<String, String> bob : List.of(serverRecord(ids.get(1)), localRow(ids.get(1)))) {
            assertEquals(List.of("Texas", "Austin", "USA"), values(bob, "state", "city", "country"));
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesThatMember() {
        List<String> ids = seed("Ann Lee", "Bob Ray");
        Activity list = start(MemberListActivity.class);
        shown(list, R.id.name_tv, 2);
        // Row 1 is Ann Lee. The delete action shows a confirmation, and its positive button
        // carries out the delete.
        fromSheet(list, R.id.country_code_rv, 1, R.id.delete_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Member deleted successfully", waitForToast());
        for (Map<String, String> ann : List.of(serverRecord(ids.get(0)), localRow(ids.get(0)))) {
            // Delete sets delete_status to "1" on both sides rather than removing the rows.
            assertEquals("1", ann.get("delete_status"));
        }
        for (Map<String, String> bob : List.of(serverRecord(ids.get(1)), localRow(ids.get(1)))) {
            assertEquals("0", bob.get("delete_status"));
        }
        // The list then shows only live members.
        assertEquals(List.of("Bob Ray"), shown(list, R.id.name_tv, 1));
    }

    @Test
    public void formsNeedFirstAndLastName() {
        List<String> ids = seed("Ann Lee");
        Activity add = start(AddMemberActivity.class);
        // Only the last name is filled, so the first-name check must fail.
        type(add, R.id.last_name_et, "Fox");
        click(add, R.id.submit_btn);
        assertEquals("Please enter first name.", ShadowToast.getTextOfLatestToast());
        // The form stays open after a refused submit.
        assertFalse(add.isFinishing());
        // The two local rows are the placeholder and Ann, so nothing was stored.
        assertEquals(2, rows("SELECT * FROM partners").size());

        // The edit screen takes the local id as its memberId extra, not the server id.
        Intent intent = new Intent().putExtra("memberId", rows("SELECT id FROM partners WHERE server_id = ?", ids.get(0)).get(0).get("id"));
        Activity edit = start(EditMemberActivity.class, intent);
        // A single space is refused like an empty field, so the value is checked after trimming.
        type(edit, R.id.last_name_et, " ");
        // Clears earlier toasts so the assertion reads only one shown by this submit.
        ShadowToast.reset();
        click(edit, R.id.submit_btn);
        assertEquals("Please enter last name.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The server record keeps its last name.
        assertEquals("Lee", serverRecord(ids.get(0)).get("last_name"));
    }
}
