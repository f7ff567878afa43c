/*
 * Runs the same list, search, add, rename, delete, offline and picker checks over the circuit,
 * lake and tourney screens, looping each test once over SCREENS. Each Screen names its own local
 * table, which also serves as the server's record type, the post path prefix and the column
 * prefix, so one pass does not see another's rows. Seeding puts a soft-deleted placeholder ahead
 * of the live rows, and the checks pair server records with local rows by server id. Add and
 * rename go through a dialog filled by submit; delete goes through a sheet and then a
 * confirmation.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.activity.AddEventActivity;
import com.fendaro.activity.CricuitListActivity;
import com.fendaro.activity.EventLakeListActivity;
import com.fendaro.activity.TourneyTypeListActivity;
import com.fendaro.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Circuits, lakes and tourney types: the three screens share one shape, so each job runs over all three. */
public class ReferenceDataTest extends AppTestBase {

    /** A screen, its table and server label, its empty-name toast, and the add-event field (and id) its picker fills. */
    private record Screen(Class<? extends Activity> list, String table, String label, String emptyToast, int eventField, String eventId) {}

    /**
     * The table name builds every path and column used below: "lake" gives posts to "lake/add" and
     * the columns "lake_name" and "lake_id". eventId is the name of a private AddEventActivity
     * field that the picker test reads by reflection.
     */
    private static final List<Screen> SCREENS = List.of(
            new Screen(CricuitListActivity.class, "circuit", "Circuit", "Please enter circuit name", R.id.cricuit_name_et, "cricuit_id"),
            new Screen(EventLakeListActivity.class, "lake", "Lake", "Please enter event lake name", R.id.event_lake_name_et, "event_lake_id"),
            new Screen(TourneyTypeListActivity.class, "tourney", "Tourney", "Please enter tourney name", R.id.tourney_type_et, "tourney_id"));

    @Before
    public void logIn() {
        // Runs before every test, so each one acts as this signed-in account.
        signIn("ann@lake.test", "secret1");
    }

    /**
     * Makes each name on the stand-in and as a local row, after a soft-deleted row so that local ids differ from
     * server ids. Returns the server ids.
     */
    private List<String> seed(Screen s, String... names) {
        // For the lake screen this becomes "INSERT INTO lake (lake_name, server_id, delete_status)
        // VALUES (?, ?, ?)".
        String insert = "INSERT INTO " + s.table + " (" + s.table + "_name, server_id, delete_status) VALUES (?, ?, ?)";
        // The placeholder is deleted and has an empty server id. It only takes up a local id, so
        // local and server ids do not line up.
        DataBaseHelper.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{"Gone", "", "1"});
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            postAs(session(), s.table + "/add", s.table + "_name", name);
            // Index ids.size() is the record just posted, which holds only when that table had no
            // server records before; each test seeds a given table once.
            ids.add(server.records(s.table).get(ids.size()).get("id"));
            // Live rows get delete_status "0" and the server id just returned.
            DataBaseHelper.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{name, ids.get(ids.size() - 1), "0"});
        }
        return ids;
    }

    /** The texts shown in the list's rows, top first. */
    private List<String> shown(Activity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.country_code_rv);
        // Waits until every adapter item has a laid-out view, since findViewByPosition returns
        // null for a row that is not laid out. The length of the result is whatever the adapter
        // holds at that moment.
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private Map<String, String> serverRecord(Screen s, String id) {
        return server.records(s.table).stream().filter(r -> r.get("id").equals(id)).findFirst().orElseThrow();
    }

    private Map<String, String> localRow(Screen s, String serverId) {
        return rows("SELECT * FROM " + s.table + " WHERE server_id = ?", serverId).get(0);
    }

    /** Types the name into the latest add or edit dialog and presses its add button; returns the dialog. */
    private AlertDialog submit(String name) {
        // The add and edit dialogs are platform AlertDialogs, while the delete confirmation below
        // is the AndroidX one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText(name);
        // performClick returns true only when a click listener ran, so this also asserts that the
        // button is wired.
        assertTrue(dialog.findViewById(R.id.add_btn).performClick());
        return dialog;
    }

    @Test
    public void listShowsLiveRowsNewestFirstAndSearchFilters() {
        for (Screen s : SCREENS) {
            // Names go in oldest first: Cedar Bay, Bear Creek, Cedar Point.
            seed(s, "Cedar Bay", "Bear Creek", "Cedar Point");
            Activity screen = start(s.list);
            // Newest first, so the seeding order is reversed.
            assertEquals(List.of("Cedar Point", "Bear Creek", "Cedar Bay"), shown(screen, R.id.name_tv));
            type(screen, R.id.search_et, "CEDAR");
            // Uppercase "CEDAR" matches both Cedar names, so the search ignores case. The table
            // name is the failure message, naming the screen that failed.
            assertEquals(s.table, List.of("Cedar Point", "Cedar Bay"), shown(screen, R.id.name_tv));
            click(screen, R.id.remove_search_iv);
            assertEquals(List.of("Cedar Point", "Bear Creek", "Cedar Bay"), shown(screen, R.id.name_tv));
        }
    }

    @Test
    public void addDialogRefusesEmptyNameThenStoresTheServerRow() {
        for (Screen s : SCREENS) {
            // One record is seeded, so a refused name must leave the server count at 1.
            seed(s, "Alpha");
            Activity screen = start(s.list);
            click(screen, R.id.fab_button);
            // A single space counts as an empty name.
            submit(" ");
            assertEquals(s.emptyToast, ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.records(s.table).size());

            // The refused dialog is still the latest one, so this submit goes through it again.
            // The padded name is trimmed before it is sent.
            AlertDialog dialog = submit("  Beta ");
            assertEquals(s.label + " added successfully", waitForToast());
            // A successful add closes the dialog.
            assertFalse(dialog.isShowing());
            Map<String, String> record = server.records(s.table).get(1);
            assertEquals("Beta", record.get(s.table + "_name"));
            Map<String, String> row = localRow(s, record.get("id"));
            // The local row copies the server's name and its _id value, which keeps the two
            // paired.
            assertEquals(List.of("Beta", record.get(s.table + "_id")), List.of(row.get(s.table + "_name"), row.get(s.table + "_id")));
            // The new row heads the list.
            assertEquals(List.of("Beta", "Alpha"), shown(screen, R.id.name_tv));
        }
    }

    @Test
    public void renameFromTheSheetUpdatesThatRow() {
        for (Screen s : SCREENS) {
            List<String> ids = seed(s, "Alpha", "Beta");
            Activity screen = start(s.list);
            // Newest first puts Alpha at row 1, and its sheet's edit action opens a dialog filled
            // with the current name.
            fromSheet(screen, R.id.country_code_rv, 1, R.id.edit_tv);
            assertEquals("Alpha", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name_et)).getText().toString());
            submit("Alpine");
            assertEquals(s.label + " updated successfully", waitForToast());
            for (Map<String, String> alpha : List.of(serverRecord(s, ids.get(0)), localRow(s, ids.get(0)))) {
                assertEquals("Alpine", alpha.get(s.table + "_name"));
            }
            for (Map<String, String> beta : List.of(serverRecord(s, ids.get(1)), localRow(s, ids.get(1)))) {
                assertEquals("Beta", beta.get(s.table + "_name"));
            }
            // Alpine keeps Alpha's place below Beta, so the rename does not move the row.
            assertEquals(List.of("Beta", "Alpine"), shown(screen, R.id.name_tv));
        }
    }

    @Test
    public void deleteFromTheSheetAsksFirstThenRemovesThatRow() {
        for (Screen s : SCREENS) {
            List<String> ids = seed(s, "Alpha", "Beta");
            Activity screen = start(s.list);
            fromSheet(screen, R.id.country_code_rv, 1, R.id.delete_tv);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs anything the cancel posted before checking that Alpha is
            // still live.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0", serverRecord(s, ids.get(0)).get("delete_status"));

            // The sheet is opened again, and this time the delete is confirmed.
            fromSheet(screen, R.id.country_code_rv, 1, R.id.delete_tv);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(s.label + " deleted successfully", waitForToast());
            // Alpha is marked deleted on both sides, and Beta stays live.
            for (Map<String, String> alpha : List.of(serverRecord(s, ids.get(0)), localRow(s, ids.get(0)))) {
                assertEquals("1", alpha.get("delete_status"));
            }
            for (Map<String, String> beta : List.of(serverRecord(s, ids.get(1)), localRow(s, ids.get(1)))) {
                assertEquals("0", beta.get("delete_status"));
            }
            // Only live rows are listed.
            assertEquals(List.of("Beta"), shown(screen, R.id.name_tv));
        }
    }

    @Test
    public void localRowsChangeOnlyWhenTheServerAccepts() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network is saved so each pass can restore it at its end, keeping the next
        // screen online.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (Screen s : SCREENS) {
            List<String> ids = seed(s, "Alpha", "Beta");
            Activity screen = start(s.list);

            // Another device deleted Alpha: the rename is refused and the dialog stays open.
            postAs(session(), s.table + "/delete", "id", ids.get(0));
            // Row 1 is Alpha, which is still listed locally after the server deleted it.
            fromSheet(screen, R.id.country_code_rv, 1, R.id.edit_tv);
            AlertDialog dialog = submit("Alpine");
            // The server refuses the rename. The dialog stays open and the local name is kept.
            assertEquals("Record not found", waitForToast());
            assertTrue(dialog.isShowing());
            assertEquals("Alpha", localRow(s, ids.get(0)).get(s.table + "_name"));

            // Without a network nothing is sent or stored.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            click(screen, R.id.fab_button);
            dialog = submit("Gamma");
            // Offline, the dialog refuses at once with a toast, before any post.
            assertEquals("Internet connection is not available.", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // The server still holds only Alpha and Beta.
            assertEquals(2, server.records(s.table).size());
            // Alpha is still listed, since the server-side delete never reached the local table.
            assertEquals(List.of("Beta", "Alpha"), shown(screen, R.id.name_tv));
            // Restores the network for the next screen.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void eventPickersListLiveRowsAndHandBackTheServerId() throws Exception {
        // One add-event screen stays open for all three pickers.
        AddEventActivity event = start(AddEventActivity.class);
        for (Screen s : SCREENS) {
            List<String> ids = seed(s, "Alpha", "Beta");
            // Picks row 1 through the field's picker.
            Activity picker = pick(event, s.eventField, 1);
            // The picker lists live rows newest first, so row 1 is Alpha.
            assertEquals(List.of("Beta", "Alpha"), shown(picker, R.id.country_code_tv));
            assertEquals("Alpha", ((TextView) event.findViewById(s.eventField)).getText().toString());
            // The private field named by eventId holds the chosen row's server id, not its local
            // id.
            Field chosen = AddEventActivity.class.getDeclaredField(s.eventId);
            chosen.setAccessible(true);
            assertEquals(ids.get(0), chosen.get(event));
        }
    }
}
