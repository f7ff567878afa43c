package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.LeaderBoardListAdapter;
import com.fendaro.Adapter.ManageTeamListAdapter;
import com.fendaro.Bean.LeaderBoardListModel;
import com.fendaro.activity.AddManageTeamActivity;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.EventsListActivity;
import com.fendaro.activity.LoginActivity;
import com.fendaro.activity.ManageTeamListActivity;
import com.fendaro.activity.MenuActivity;
import com.fendaro.activity.update.EditManageTeamActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Teams and their scores, and the Dashboard's leaderboard of them. A tall screen lays out every row. */
@Config(qualifiers = "h2000dp")
public class TeamsTest extends AppTestBase {

    /** Server ids by first name, event name, or team (the score's id). */
    private final Map<String, String> ids = new HashMap<>();

    /** Posts with that token pair; returns the new row's (or score's) server id. */
    private String add(String[] session, String endpoint, String... kv) throws Exception {
        // A save reply holds the new record as a JSON string under "row". team/save has no "row",
        // so getOrDefault falls back to "score", and that text is parsed again to read its id.
        Map<String, String> data = postAs(session, endpoint, kv);
        return new JSONObject(data.getOrDefault("row", data.get("score"))).getString("id");
    }

    /**
     * ids.getOrDefault(two, two) lets a value that is no member name, such as "" or "0"
     * (Unassigned), go through as partner_two_id. big_fish copies the day-two weight and
     * total_fish is always "3".
     */
    private String[] team(String event, String one, String two, String dayOne, String dayTwo, String total) {
        return new String[]{"event_id", ids.get(event), "partner_one_id", ids.get(one), "partner_two_id", ids.getOrDefault(two, two),
                "day_one_fish", "2", "day_one_fish_weight", dayOne, "day_two_fish", "1", "day_two_fish_weight", dayTwo, "total_fish", "3",
                "total_weight", total, "big_fish", dayTwo};
    }

    /**
     * A second account's member, event (starting today) and team come first, so server and local
     * ids differ. This user has members Cara, Dan, Eve and Finn; the earlier one-day single-person
     * event Solo (team Dan), the upcoming Next (Cara+Unassigned) and the two-day Bass, the latest
     * previous event, with teams Cara+Dan (9.5) and Eve+Finn (3.5); downloaded after login.
     */
    private DashboardActivity seed() throws Exception {
        // The other account adds a member, an event dated today and a team first, so this user's
        // server ids no longer line up with local ids.
        String[] other = otherSession("bo@lake.test");
        String member = add(other, "members/add", "first_name", "Bo", "last_name", "Kim");
        // The inner add posts the event and its id becomes the team's event_id; the team gets only
        // partner_one_id.
        add(other, "team/save", "event_id", add(other, "events/save", "event_name", "Other", "event_startdate", LocalDate.now().toString()), "partner_one_id", member);
        signIn("ann@lake.test", "secret1");
        String[] me = session();
        // ids is keyed by first name, e.g. "Cara" maps to the server id returned for Cara Diaz.
        for (String name : new String[]{"Cara Diaz", "Dan Eto", "Eve Fox", "Finn Gray"}) {
            ids.put(name.split(" ")[0], add(me, "members/add", "first_name", name.split(" ")[0], "last_name", name.split(" ")[1]));
        }
        // Solo (2024-02-01) is earlier than Bass (2024-03-05), so Bass is the latest previous
        // event. Next, 30 days ahead, is the only upcoming one.
        ids.put("Solo", add(me, "events/save", "event_name", "Solo", "event_startdate", "2024-02-01", "single_person", "1", "event_day", "1"));
        ids.put("Next", add(me, "events/save", "event_name", "Next", "event_startdate", LocalDate.now().plusDays(30).toString(), "event_day", "2"));
        ids.put("Bass", add(me, "events/save", "event_name", "Bass", "event_startdate", "2024-03-05", "single_person", "0", "event_day", "2"));
        // Cara+Dan's total of 9.5 is 6.5 on day one plus 3.0 on day two. Eve+Finn's 3.5 is 2.0
        // plus 1.5.
        ids.put("CaraDan", add(me, "team/save", team("Bass", "Cara", "Dan", "6.5", "3.0", "9.5")));
        ids.put("EveFinn", add(me, "team/save", team("Bass", "Eve", "Finn", "2.0", "1.5", "3.5")));
        // Passing "" as partner two leaves partner_two_id empty, the way a single-person event's
        // team has no second partner.
        add(me, "team/save", team("Solo", "Dan", "", "1.0", "", "1.0"));
        add(me, "team/save", team("Next", "Cara", "0", "0.5", "0.5", "1.0"));
        return download();
    }

    private DashboardActivity download() {
        DashboardActivity dash = start(DashboardActivity.class);
        // Waits until all four of this user's score rows from seed have reached score_master,
        // which shows the download after login has finished.
        waitUntil(() -> rows("SELECT id FROM score_master").size() == 4);
        return dash;
    }

    /** Logs out through the menu, which empties the local tables, and in again. */
    private void relogin() {
        // Logout asks for confirmation; the positive button is clicked and the looper idled so the
        // logout work runs before the emptiness check.
        click(start(MenuActivity.class), R.id.logout_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows("SELECT id FROM score_master").size());
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email_et, "ann@lake.test");
        type(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        // Logging in again downloads the same server rows into fresh local rows.
        download();
    }


    /** The views' texts, each followed by "(hidden)" when not visible. */
    private String text(Object from, int... ids) {
        // from may be a row View or an Activity. Each text is followed by a space, or by "(hidden)
        // " with no space before it, and trim drops the last space.
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView view = from instanceof View ? ((View) from).findViewById(id) : ((Activity) from).findViewById(id);
            // Worked example: "Bass", an empty visible field and an empty hidden field give "Bass
            // " + " " + "(hidden) ", trimmed to "Bass  (hidden)". Empty visible texts are why
            // expected strings hold double spaces.
            text.append(view.getText()).append(view.isShown() ? " " : "(hidden) ");
        }
        return text.toString().trim();
    }

    /** Bass's team list, opened from the events list. */
    private ManageTeamListActivity bassTeams() {
        EventsListActivity events = start(EventsListActivity.class);
        // Taps row 0 of the events list, then builds the screen it started from that intent.
        row(events, R.id.country_code_rv, 0).findViewById(R.id.main_layout).performClick();
        return start(ManageTeamListActivity.class, nextStarted(events));
    }

    private Intent option(ManageTeamListActivity list, int position, int action) {
        // Returns the intent the chosen sheet entry started. Edit starts a screen, while delete
        // opens a confirmation dialog instead.
        fromSheet(list, R.id.recyclerView, position, action);
        return nextStarted(list);
    }

    private Map<String, String> record(String table, String id) {
        // findFirst().get() throws when no server record has that id, which fails the test.
        return server.records(table).stream().filter(r -> id.equals(r.get("id"))).findFirst().get();
    }

    private String local(String table, String column, String serverId) {
        // Maps a server id to a local column and takes the first matching row. column and table
        // are joined into the SQL text, while serverId is bound as an argument.
        return rows("SELECT " + column + " FROM " + table + " WHERE server_id=?", serverId).get(0).get(column);
    }

    private Map<String, String> last(java.util.List<Map<String, String>> records) {
        // The newest record is the last one in the list server.records returns.
        return records.get(records.size() - 1);
    }

    private String localId(String firstName) {
        return rows("SELECT id FROM partners WHERE first_name=?", firstName).get(0).get("id");
    }

    @Test
    public void addTeamFromEventListSendsServerIdsAndRanks() throws Exception {
        seed();
        ManageTeamListActivity list = bassTeams();
        click(list, R.id.fab_button);
        AddManageTeamActivity add = start(AddManageTeamActivity.class, nextStarted(list));
        // The event comes from the list's intent. Day two's field is shown empty and day three's
        // is hidden, because Bass has two days.
        assertEquals("Bass  (hidden)", text(add, R.id.select_event_name_et, R.id.number_of_fish_day_2_et, R.id.number_of_fish_day_3_et));
        // Picker position 2 is Dan and position 0 is Unassigned, as the next assertion shows.
        pick(add, R.id.select_partner_1_et, 2);
        pick(add, R.id.select_partner_2_et, 0);
        assertEquals("Dan Eto Unassigned", text(add, R.id.select_partner_1_et, R.id.select_partner_2_et));
        type(add, R.id.big_fish_et, "4.2");
        type(add, R.id.number_of_fish_day_1_et, "4");
        type(add, R.id.total_weight_day_1_et, "6.25");
        type(add, R.id.number_of_fish_day_2_et, "3");
        type(add, R.id.total_weight_day_2_et, "4.5");
        // Expected totals: fish 4+3=7 and weight 6.25+4.5=10.75, with big fish 4.2.
        click(add, R.id.submit_btn);
        assertEquals("Score added successfully", waitForToast());
        waitUntil(add::isFinishing);

        Map<String, String> score = last(server.records("score"));
        // The server gets server ids for the event and Dan, and "0" with the name Unassigned for
        // partner two.
        assertEquals(ids.get("Bass") + " " + ids.get("Dan") + " 0 Unassigned 7 10.75", String.join(" ", score.get("event_id"),
                score.get("partner_one_id"), score.get("partner_two_id"), score.get("partner_two_name"), score.get("total_fish"), score.get("total_weight")));
        assertEquals("0", local("score_master", "is_offline", score.get("id")));
        // The local team row keeps Dan's local id, not his server id.
        assertEquals(localId("Dan"), local("teams", "first_partner_id", score.get("team_id")));

        ManageTeamListActivity ranked = start(ManageTeamListActivity.class, new Intent(list.getIntent()));
        // 10.75 outranks Cara+Dan's 9.50 and Eve+Finn's 3.50. Weights show two decimals, and day
        // three is hidden for the two-day Bass.
        assertEquals("1 Dan Eto Unassigned(hidden) 10.75 7 4.2 6.25 4.5 (hidden)", text(row(ranked, R.id.recyclerView, 0), R.id.rank_tv,
                R.id.partner1_tv, R.id.partner2_tv, R.id.total_weight_tv, R.id.total_fish_tv, R.id.big_fish_tv, R.id.day1_total_tv, R.id.day2_total_tv, R.id.day3_total_tv));
        assertEquals("2 Cara Diaz 9.50", text(row(ranked, R.id.recyclerView, 1), R.id.rank_tv, R.id.partner1_tv, R.id.total_weight_tv));
        assertEquals("3 Eve Fox Finn Gray 3.50", text(row(ranked, R.id.recyclerView, 2), R.id.rank_tv, R.id.partner1_tv, R.id.partner2_tv, R.id.total_weight_tv));
    }

    @Test
    public void menuManageTeamPicksSinglePersonEventWithoutPartnerTwo() throws Exception {
        seed();
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.manage_team_tv);
        AddManageTeamActivity add = start(AddManageTeamActivity.class, nextStarted(menu));
        // Event position 2 is Solo. Its single_person of "1" hides partner two and day two.
        pick(add, R.id.select_event_name_et, 2);
        assertEquals("Solo (hidden) (hidden)", text(add, R.id.select_event_name_et, R.id.select_partner_2_et, R.id.number_of_fish_day_2_et));
        click(add, R.id.submit_btn);
        // The partner check fails before any request is sent, so the toast is read at once without
        // waiting.
        assertEquals("Please select partner 1.", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.select_partner_1_et, 0);
        type(add, R.id.number_of_fish_day_1_et, "2");
        type(add, R.id.total_weight_day_1_et, "3.5");
        click(add, R.id.submit_btn);
        assertEquals("Score added successfully", waitForToast());

        Map<String, String> score = last(server.records("score"));
        // Partner position 0 here is Finn. The empty partner_two_id leaves two spaces before
        // total_fish 2.
        assertEquals(ids.get("Solo") + " " + ids.get("Finn") + "  2 3.5", String.join(" ", score.get("event_id"), score.get("partner_one_id"),
                score.get("partner_two_id"), score.get("total_fish"), score.get("total_weight")));
    }

    @Test
    public void editAfterReloginChangesThatTeamOnBothSides() throws Exception {
        seed();
        // After relogin the local rows are new, so the edit must map local ids back to server ids.
        relogin();
        // Row 1 of the ranked list is Eve+Finn (3.5 below 9.5). Its day-two weight 1.5 is loaded
        // and day three is hidden.
        EditManageTeamActivity edit = start(EditManageTeamActivity.class, option(bassTeams(), 1, R.id.edit_tv));
        assertEquals("Eve Fox Finn Gray 1.5 (hidden)", text(edit, R.id.select_partner_1_et, R.id.select_partner_2_et, R.id.total_weight_day_2_et,
                R.id.total_weight_day_3_et));
        // Partner position 4 is Cara, as the assertions show. Total weight becomes 2.0 + 8.0 =
        // 10.0.
        pick(edit, R.id.select_partner_2_et, 4);
        type(edit, R.id.total_weight_day_2_et, "8.0");
        click(edit, R.id.submit_btn);
        assertEquals("Score updated successfully", waitForToast());
        waitUntil(edit::isFinishing);

        Map<String, String> score = record("score", ids.get("EveFinn")), team = record("teams", score.get("team_id"));
        // The score and its team on the server now carry Cara's server id as partner two, with Eve
        // still partner one.
        assertEquals(ids.get("Bass") + " " + ids.get("Cara") + " Cara Diaz 10.0 " + ids.get("Bass") + " " + ids.get("Eve") + " " + ids.get("Cara"),
                String.join(" ", score.get("event_id"), score.get("partner_two_id"), score.get("partner_two_name"), score.get("total_weight"),
                        team.get("event_id"), team.get("first_partner_id"), team.get("second_partner_id")));
        // The other Bass team is untouched.
        assertEquals("9.5", record("score", ids.get("CaraDan")).get("total_weight"));
        // Locally the score and the team hold Cara's local id for partner two, with the new total
        // of 10.0.
        assertEquals("10.0 " + localId("Cara") + " " + localId("Cara"), local("score_master", "total_weight", score.get("id")) + " "
                + local("score_master", "partner_two_id", score.get("id")) + " " + local("teams", "second_partner_id", team.get("id")));
    }

    @Test
    public void deleteAfterReloginRemovesThatTeamOnBothSides() throws Exception {
        seed();
        relogin();
        ManageTeamListActivity list = bassTeams();
        // Delete opens a confirmation dialog, and the request is sent only after its positive
        // button.
        option(list, 1, R.id.delete_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Score deleted successfully", waitForToast());

        Map<String, String> gone = record("score", ids.get("EveFinn")), kept = record("score", ids.get("CaraDan"));
        // The server marks the score and team it deleted with delete_status 1 and keeps the other
        // pair at 0.
        assertEquals("1 1 0 0", String.join(" ", gone.get("delete_status"), record("teams", gone.get("team_id")).get("delete_status"),
                kept.get("delete_status"), record("teams", kept.get("team_id")).get("delete_status")));
        assertEquals("1 1 0", String.join(" ", local("score_master", "delete_status", gone.get("id")),
                local("teams", "delete_status", gone.get("team_id")), local("teams", "delete_status", kept.get("team_id"))));
        // The list drops the deleted row and keeps Cara+Dan.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Cara Diaz", text(row(list, R.id.recyclerView, 0), R.id.partner1_tv));
    }

    private String leaderboard(DashboardActivity dash, int position) {
        return text(row(dash, R.id.country_code_rv, position), R.id.rank_tv, R.id.name_tv, R.id.partner1_tv, R.id.partner2_tv, R.id.total_fish_tv,
                R.id.total_weight_tv, R.id.big_fish_tv, R.id.day1_total_tv, R.id.day2_total_tv, R.id.day3_total_tv);
    }

    private int count(DashboardActivity dash) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) dash.findViewById(R.id.country_code_rv)).getAdapter();
        // Before the first load the list has no adapter, which counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void dashboardShowsLatestPreviousEventThenPickedEvents() throws Exception {
        DashboardActivity dash = seed();
        // Two rows are Bass's two teams, the default latest previous event.
        waitUntil(() -> count(dash) == 2);
        assertEquals("Bass", text(dash, R.id.current_previous_event_et));
        // Reading: rank, event, partners, fish 3, weight 9.50, big fish 3.0, day one 6.5, day two
        // 3.0, day three hidden.
        assertEquals("1 Bass Cara Diaz Dan Eto 3 9.50 3.0 6.5 3.0 (hidden)", leaderboard(dash, 0));
        assertEquals("2 Bass Eve Fox Finn Gray 3 3.50 1.5 2.0 1.5 (hidden)", leaderboard(dash, 1));

        // Previous-event position 1 is Solo. Its only team, Dan, has an empty big fish and no
        // partner two.
        pick(dash, R.id.current_previous_event_et, 1);
        waitUntil(() -> count(dash) == 1);
        assertEquals("Solo 1 Solo Dan Eto (hidden) 3 1.00  1.0(hidden) (hidden) (hidden)", text(dash, R.id.current_previous_event_et) + " " + leaderboard(dash, 0));

        // Picking the upcoming event Next empties the previous-event field, hence the leading
        // space.
        pick(dash, R.id.upcoming_event_et, 0);
        waitUntil(() -> text(row(dash, R.id.country_code_rv, 0), R.id.name_tv).equals("Next"));
        assertEquals(" Next 1 Next Cara Diaz Unassigned(hidden) 3 1.00 0.5 0.5 0.5 (hidden)", text(dash, R.id.current_previous_event_et) + " "
                + text(dash, R.id.upcoming_event_et) + " " + leaderboard(dash, 0));
    }

    @Test
    public void dashboardSearchFiltersRowsByEitherPartner() throws Exception {
        DashboardActivity dash = seed();
        waitUntil(() -> count(dash) == 2);
        // "FINN" matches Eve+Finn through partner two, whatever the case. Typing "" restores both
        // rows.
        type(dash, R.id.search_et, "FINN");
        assertEquals(1, count(dash));
        assertEquals("Eve Fox", text(row(dash, R.id.country_code_rv, 0), R.id.partner1_tv));
        type(dash, R.id.search_et, "");
        assertEquals(2, count(dash));
    }

    @Test
    public void resubmitAfterRefusalStoresTheSentRowsAndSumsEveryFilledDay() throws Exception {
        seed();
        ManageTeamListActivity list = bassTeams();
        click(list, R.id.fab_button);
        AddManageTeamActivity add = start(AddManageTeamActivity.class, nextStarted(list));
        pick(add, R.id.select_partner_1_et, 2);
        pick(add, R.id.select_partner_2_et, 0);
        type(add, R.id.number_of_fish_day_1_et, "4");
        // Deleting Bass on the server before submit makes team/save refuse with "Record not
        // found".
        postAs(session(), "events/delete", "id", ids.get("Bass"));
        click(add, R.id.submit_btn);
        assertEquals("Record not found", waitForToast());

        // Event position 1 is Next. With day one cleared, the totals come from day two alone: 3
        // fish and 4.5.
        pick(add, R.id.select_event_name_et, 1);
        type(add, R.id.number_of_fish_day_1_et, "");
        type(add, R.id.total_weight_day_1_et, "");
        type(add, R.id.number_of_fish_day_2_et, "3");
        type(add, R.id.total_weight_day_2_et, "4.5");
        click(add, R.id.submit_btn);
        assertEquals("Score added successfully", waitForToast());

        Map<String, String> score = last(server.records("score"));
        assertEquals(ids.get("Next") + " 3 4.5", String.join(" ", score.get("event_id"), score.get("total_fish"), score.get("total_weight")));
        Map<String, String> local = rows("SELECT * FROM score_master WHERE server_id=?", score.get("id")).get(0);
        // The stored score links to Next's local id and is no longer flagged offline.
        assertEquals(local("events", "id", ids.get("Next")) + " 3 4.5 0", String.join(" ", local.get("event_id"), local.get("day_two_fish"),
                local.get("total_weight"), local.get("is_offline")));
        assertEquals(local.get("event_id"), local("teams", "event_id", score.get("team_id")));
    }

    @Test
    public void editSumsEveryFilledDayAndSendsForAMissingScoreRow() throws Exception {
        seed();
        EditManageTeamActivity edit = start(EditManageTeamActivity.class, option(bassTeams(), 1, R.id.edit_tv));
        // Clearing day one leaves only Eve+Finn's day two: 1 fish and 1.5, both on the server and
        // locally.
        type(edit, R.id.number_of_fish_day_1_et, "");
        type(edit, R.id.total_weight_day_1_et, "");
        click(edit, R.id.submit_btn);
        assertEquals("Score updated successfully", waitForToast());
        Map<String, String> score = record("score", ids.get("EveFinn"));
        assertEquals("1 1.5 1.5", score.get("total_fish") + " " + score.get("total_weight") + " " + local("score_master", "total_weight", score.get("id")));

        // Team id 999 has no local row. The form is filled by picking, and the server answers
        // "Record not found".
        EditManageTeamActivity missing = start(EditManageTeamActivity.class, new Intent().putExtra("teamId", "999"));
        pick(missing, R.id.select_event_name_et, 0);
        pick(missing, R.id.select_partner_1_et, 0);
        click(missing, R.id.submit_btn);
        assertEquals("Record not found", waitForToast());
    }

    private LeaderBoardListModel model(String partner, String eventDay) {
        LeaderBoardListModel model = new LeaderBoardListModel();
        model.setPartner1_name(partner);
        model.setEvent_day(eventDay);
        return model;
    }

    /** Each adapter filters and restores its own rows, and a recycled row shows day one again. */
    @Test
    public void adaptersKeepTheirOwnRowsAndShowDayOneAgain() {
        List<LeaderBoardListModel> board = new ArrayList<>(List.of(model("Cara", "1"), model("Dan", "2")));
        List<LeaderBoardListModel> teams = new ArrayList<>(List.of(model("Eve", "2")));
        // Each adapter is built over its own list. The two extra adapters check that a newer
        // adapter does not take over the rows the first ones filter and restore.
        LeaderBoardListAdapter boardAdapter = new LeaderBoardListAdapter(app, board, null);
        ManageTeamListAdapter teamAdapter = new ManageTeamListAdapter(app, teams, null, "0");
        new LeaderBoardListAdapter(app, new ArrayList<>(List.of(model("Finn", "2"))), null);
        new ManageTeamListAdapter(app, new ArrayList<>(List.of(model("Gus", "2"))), null, "0");
        // Filtering for "dan", then for "", must leave board in its first order, Cara then Dan,
        // and teams unchanged.
        boardAdapter.filter("dan", 3);
        boardAdapter.filter("", 0);
        teamAdapter.filter("", 0);
        assertEquals("Cara Dan Eve", board.get(0).getPartner1_name() + " " + board.get(1).getPartner1_name() + " " + teams.get(0).getPartner1_name());

        RecyclerView.ViewHolder holder = boardAdapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The same holder is bound to row 0 and then to row 1 (event_day "2"), and day one's
        // layout must be visible after the rebind.
        boardAdapter.onBindViewHolder(holder, 0);
        boardAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.day1_layout).getVisibility());
    }
}
