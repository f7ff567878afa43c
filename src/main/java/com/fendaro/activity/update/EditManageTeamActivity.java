/*
 * Edits one stored team score entry and saves it to the server first, then to the local database.
 * onCreate reads the score row id, a single-person flag and the event's day count from the intent.
 * setData loads that row from score_master, joined to events, into the form, and hides the second
 * partner and the day 2/3 sections as needed. The event and partner pickers hand back their choice
 * through static fields on Constant, which onActivityResult reads. Submit validates the form, and
 * apiCall then maps local ids to server ids and posts to "team/update" with service code 22. Only
 * a status "1" reply runs updateData, which rewrites the teams row and then the score_master row
 * before closing the screen.
 */
package com.fendaro.activity.update;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.SelectDropDown.SelectEventsListActivity;
import com.fendaro.activity.SelectDropDown.SelectPartnerListActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class EditManageTeamActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {

    public static String email = "";
    public static String firstName = "";
    public static String profile = "";
    Activity activity;
    Context context;
    private String regid = "";
    /**
     * Local table ids and names of the chosen partners. setData first loads them from the score
     * row, and onActivityResult replaces them after a pick; apiCall turns the ids into server ids
     * before sending.
     */
    String partner_1_id = "";
    String partner_1_name = "";
    String partner_2_id = "";
    String partner_2_name = "";
    /**
     * "1" hides the second partner's title and field in setData; any other value shows them.
     */
    String single_person = "";
    /**
     * Number of event days as a string; manageEventDay shows day sections from it, and only "2"
     * and "3" show more than day 1.
     */
    String event_day = "";
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide which
     * field the returned choice fills.
     */
    int SELECT_EVENT = 2;
    int SELECT_PARTNER_1 = 3;
    int SELECT_PARTNER_2 = 4;

    /**
     * Rebuilt from scratch on every submit, so no value from an earlier attempt is carried over.
     */
    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;
    ImageView back_img;
    EditText select_event_name_et, select_partner_1_et, select_partner_2_et, boat_number_et, big_fish_et,
            number_of_fish_day_1_et, total_weight_day_1_et, number_of_fish_day_2_et, total_weight_day_2_et,
            number_of_fish_day_3_et, total_weight_day_3_et;
    Button submit_btn;
    LinearLayout day2_layout, day3_layout;
    TextView partner_2_title_tv;
    /**
     * Created once in onCreate but opened and closed around each group of queries or writes.
     */
    DBAdapter _adapter = null;
    /**
     * The score row as stored. apiCall reads its original event and partner ids to find the teams
     * row, even after the user has picked new ones.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Matched against score_master.id in setData, so it identifies a score row.
     */
    String teamId = "";
    /**
     * Server id of the score row; sent as "id" in apiCall and used in insertScoreMasterData to
     * pick the row to rewrite.
     */
    String server_id = "";
    String team_table_id = "";
    /**
     * Filled in apiCall from the matching teams row; updateData uses it to choose the teams row to
     * rewrite.
     */
    String team_table_server_id = "";
    String event_id = "";
    String event_name = "";
    int lastInsertedID = -1;
    int lastInsertedScoreID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_manage_team);
        activity = this;
        context = this;
        _adapter = new DBAdapter(this);
        teamId = CommonUtility.checkString(getIntent().getStringExtra("teamId"));
        single_person = CommonUtility.checkString(getIntent().getStringExtra("single_person"));
        event_day = CommonUtility.checkString(getIntent().getStringExtra("event_day"));
        // Runs after the extras are read, because setData needs teamId and single_person, and
        // manageEventDay needs event_day.
        initlization();
    }

    private void initlization() {
        back_img = findViewById(R.id.back_img);
        select_event_name_et = findViewById(R.id.select_event_name_et);
        select_partner_1_et = findViewById(R.id.select_partner_1_et);

        partner_2_title_tv = findViewById(R.id.partner_2_title_tv);
        select_partner_2_et = findViewById(R.id.select_partner_2_et);
        boat_number_et = findViewById(R.id.boat_number_et);
        big_fish_et = findViewById(R.id.big_fish_et);
        number_of_fish_day_1_et = findViewById(R.id.number_of_fish_day_1_et);
        total_weight_day_1_et = findViewById(R.id.total_weight_day_1_et);
        number_of_fish_day_2_et = findViewById(R.id.number_of_fish_day_2_et);
        total_weight_day_2_et = findViewById(R.id.total_weight_day_2_et);
        number_of_fish_day_3_et = findViewById(R.id.number_of_fish_day_3_et);
        total_weight_day_3_et = findViewById(R.id.total_weight_day_3_et);
        day2_layout = findViewById(R.id.day2_layout);
        day3_layout = findViewById(R.id.day3_layout);
        submit_btn = findViewById(R.id.submit_btn);


        back_img.setOnClickListener(this);
        select_event_name_et.setOnClickListener(this);
        select_partner_1_et.setOnClickListener(this);
        select_partner_2_et.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // set data
        setData();
    }

    private void setData() {


        _adapter.open();
        // Loads at most the rows with this id that are neither deleted (delete_status '0') nor
        // inactive (status '1'). The LEFT JOIN keeps the score row even when no events row matches
        // its event_id.
        arrayList = _adapter.getAllRecordsByQuery("SELECT score_master.id,score_master.user_id,score_master.event_id," +
                "boat_number,partner_one_id,partner_one_name,day_one_fish,day_one_fish_weight," +
                "day_two_fish,day_two_fish_weight,day_three_fish,day_three_fish_weight,partner_two_id,partner_two_name," +
                "p2day_one_fish,p2day_one_fish_weight,p2day_two_fish,p2day_two_fish_weight,p2day_three_fish," +
                "p2day_three_fish_weight,big_fish,total_fish,total_weight,score_master.server_id,score_master.is_offline,events.event_name " +
                "FROM score_master " +
                "LEFT JOIN events ON events.id = score_master.event_id " +
                "where score_master.delete_status='0' AND score_master.status ='1' AND score_master.id=" + DatabaseUtils.sqlEscapeString(teamId));


        Log.v("tushar", "arrayList : " + arrayList);
        if (single_person.equalsIgnoreCase("1")) {
            partner_2_title_tv.setVisibility(View.GONE);
            select_partner_2_et.setVisibility(View.GONE);
        } else {
            partner_2_title_tv.setVisibility(View.VISIBLE);
            select_partner_2_et.setVisibility(View.VISIBLE);
        }


        // When no row is found, the form stays empty and server_id stays "", but the partner and
        // day visibility is still applied.
        if (arrayList != null && arrayList.size() > 0) {
            server_id = "" + arrayList.get(0).get("server_id");
            select_event_name_et.setText("" + arrayList.get(0).get("event_name"));
            select_partner_1_et.setText("" + arrayList.get(0).get("partner_one_name"));
            select_partner_2_et.setText("" + arrayList.get(0).get("partner_two_name"));
            event_id = "" + arrayList.get(0).get("event_id");
            event_name = "" + arrayList.get(0).get("event_name");
            partner_1_id = "" + arrayList.get(0).get("partner_one_id");
            partner_1_name = "" + arrayList.get(0).get("partner_one_name");
            partner_2_id = "" + arrayList.get(0).get("partner_two_id");
            partner_2_name = "" + arrayList.get(0).get("partner_two_name");
            server_id = "" + arrayList.get(0).get("server_id");
            boat_number_et.setText("" + arrayList.get(0).get("boat_number"));
            big_fish_et.setText("" + arrayList.get(0).get("big_fish"));
            number_of_fish_day_1_et.setText("" + arrayList.get(0).get("day_one_fish"));
            total_weight_day_1_et.setText("" + arrayList.get(0).get("day_one_fish_weight"));
            number_of_fish_day_2_et.setText("" + arrayList.get(0).get("day_two_fish"));
            total_weight_day_2_et.setText("" + arrayList.get(0).get("day_two_fish_weight"));
            number_of_fish_day_3_et.setText("" + arrayList.get(0).get("day_three_fish"));
            total_weight_day_3_et.setText("" + arrayList.get(0).get("day_three_fish_weight"));


        }
        _adapter.close();
        // Runs even when no row was found, so the day sections always match event_day.
        manageEventDay();
    }

    /**
     * The later blocks set the final state. Traces: "1" hides days 2 and 3; "2" shows day 2 and
     * hides day 3; "3" shows both; "" or any other value hides both.
     */
    private void manageEventDay() {
        if (event_day.equalsIgnoreCase("1")) {
            day2_layout.setVisibility(View.GONE);
            day3_layout.setVisibility(View.GONE);
        }
        if (event_day.equalsIgnoreCase("2") || event_day.equalsIgnoreCase("3")) {
            day2_layout.setVisibility(View.VISIBLE);
        } else {
            day2_layout.setVisibility(View.GONE);
            day3_layout.setVisibility(View.GONE);
        }

        if (event_day.equalsIgnoreCase("3")) {
            day3_layout.setVisibility(View.VISIBLE);
        } else {
            day3_layout.setVisibility(View.GONE);
        }
    }

    private void apiCall() {
        _adapter.open();
        // The server knows the event and the partners by their server ids; "0" (Unassigned) and ""
        // are sent as they are.
        LinkedHashMap<String, String> serverIds = _adapter.getAllRecordsByQuery("SELECT (SELECT server_id FROM events WHERE id=?) AS event_id,"
                + " IFNULL((SELECT server_id FROM partners WHERE id=?), ?) AS partner_one_id, IFNULL((SELECT server_id FROM partners WHERE id=?), ?) AS partner_two_id",
                event_id, partner_1_id, partner_1_id, partner_2_id, partner_2_id).get(0);
        _adapter.close();
        urlParameter = new HashMap<>();
        // The score row's server id tells the server which entry is being updated.
        urlParameter.put("id", "" + server_id);
        urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
        urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
        urlParameter.put("event_id", "" + serverIds.get("event_id"));
        urlParameter.put("big_fish", "" + big_fish_et.getText().toString().trim());
        urlParameter.put("partner_one_id", "" + serverIds.get("partner_one_id"));
        urlParameter.put("partner_one_name", "" + partner_1_name);
        urlParameter.put("partner_two_id", "" + serverIds.get("partner_two_id"));
        urlParameter.put("partner_two_name", "" + partner_2_name);
        urlParameter.put("boat_number", "" + boat_number_et.getText().toString().trim());
        urlParameter.put("day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        urlParameter.put("day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
        urlParameter.put("day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        urlParameter.put("day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
        urlParameter.put("day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        urlParameter.put("day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());
        // The second partner's day values come from the same day fields as the first partner's, so
        // both partners are sent identical counts and weights.
        urlParameter.put("p2day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        urlParameter.put("p2day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
        urlParameter.put("p2day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        urlParameter.put("p2day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
        urlParameter.put("p2day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        urlParameter.put("p2day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());
        // Totals are recomputed from the form at send time rather than taken from the stored row.
        urlParameter.put("total_fish", "" + getTotalFish());
        urlParameter.put("total_weight", "" + getTotalWeight());
        // The same mapped partner ids are sent a second time under the team-style key names.
        urlParameter.put("first_partner_id", "" + serverIds.get("partner_one_id"));
        urlParameter.put("second_partner_id", "" + serverIds.get("partner_two_id"));
        urlParameter.put("status", "1");
        urlParameter.put("device_type", "android");


        _adapter.open();
        ArrayList<HashMap<String, String>> arrayList1 = new ArrayList<>();
        // look up the team row of the originally stored event and partners, when the score row was
        // found
        if (arrayList.size() > 0) {
            // The ids are concatenated into the SQL unquoted, and they come from the stored row,
            // not from the current picks. A changed event or partner therefore still finds the old
            // team row.
            arrayList1 = _adapter.getHashMapAllRecordsByQuery("Select id,server_id from teams where delete_status='0' AND status ='1' AND event_id="
                    + arrayList.get(0).get("event_id")
                    + " AND first_partner_id=" + arrayList.get(0).get("partner_one_id") + " AND second_partner_id=" + arrayList.get(0).get("partner_two_id"));
        }

        Log.v("tushar", "arrayList : " + "arrayList1");
        _adapter.close();

        // With no match, team_id is not sent, and team_table_server_id keeps its previous value
        // ("" on first use).
        if (arrayList1 != null && arrayList1.size() > 0) {
            team_table_id = "" + arrayList1.get(0).get("id");
            team_table_server_id = "" + arrayList1.get(0).get("server_id");
            urlParameter.put("team_id", "" + arrayList1.get(0).get("server_id"));
        }
        vollyApiActivity = null;
        // getSuccessResponce checks for this same service code 22 before it saves anything
        // locally.
        vollyApiActivity = new VollyApiActivity(context, EditManageTeamActivity.this, urlParameter, "team/update", 22);

    }

    /**
     * Only the event and the first partner are required. The other values read here are not
     * checked, and only the first missing field's message is shown.
     */
    private boolean validateFields() {
        String select_event_name = select_event_name_et.getText().toString().trim();
        String select_partner_1 = select_partner_1_et.getText().toString().trim();
        String select_partner_2 = select_partner_2_et.getText().toString().trim();
        String boat_number = boat_number_et.getText().toString().trim();
        String big_fish = big_fish_et.getText().toString().trim();

        if (select_event_name.length() != 0 && select_event_name != null && !select_event_name.equalsIgnoreCase("")) {

        } else {
            // Returning false stops onClick before apiCall, so nothing is sent.
            Toast.makeText(EditManageTeamActivity.this, "Please select event.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (select_partner_1.length() != 0 && select_partner_1 != null && !select_partner_1.equalsIgnoreCase("")) {

        } else {
            Toast.makeText(EditManageTeamActivity.this, "Please select partner 1.", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.select_event_name_et:
                Utils.hideKeyboard(activity);
                Intent intent_select_event = new Intent(activity, SelectEventsListActivity.class);
                // The chosen event comes back in onActivityResult under SELECT_EVENT.
                startActivityForResult(intent_select_event, SELECT_EVENT);
                overridePendingTransition(0, 0);
                break;
            case R.id.select_partner_1_et:
                Utils.hideKeyboard(activity);
                Intent intent_select_partner_1 = new Intent(activity, SelectPartnerListActivity.class);
                startActivityForResult(intent_select_partner_1, SELECT_PARTNER_1);
                overridePendingTransition(0, 0);
                break;

            case R.id.select_partner_2_et:
                Utils.hideKeyboard(activity);
                Intent intent_select_partner_2 = new Intent(activity, SelectPartnerListActivity.class);
                // The "PARTNER" extra of "2" is the only difference from the first partner's
                // picker intent.
                intent_select_partner_2.putExtra("PARTNER", "2");
                startActivityForResult(intent_select_partner_2, SELECT_PARTNER_2);
                overridePendingTransition(0, 0);
                break;

            case R.id.submit_btn:
                Utils.hideKeyboard(activity);
                if (validateFields()) {
                    apiCall();
                }
                break;
        }
    }

    /**
     * Rewrites the teams row whose server_id is team_table_server_id with the current local event
     * and partner ids, then continues to the score row. It runs only from getSuccessResponce,
     * after the server has accepted the change.
     */
    private void updateData() {

        _adapter.open();
        ContentValues contentValues1 = new ContentValues();

        contentValues1.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        contentValues1.put("event_id", "" + event_id);
        contentValues1.put("boat_number", "" + boat_number_et.getText().toString().trim());
        contentValues1.put("first_partner_id", "" + partner_1_id);
        contentValues1.put("second_partner_id", "" + partner_2_id);
        // date_created is reset to the current time on every edit.
        contentValues1.put("date_created", "" + CommonUtility.getCurrentDateTime());
        contentValues1.put("status", "1");
        contentValues1.put("delete_status", "0");
        // is_offline "0" is written because the server has already accepted these values.
        contentValues1.put("is_offline", "0");
        String whereClause = "server_id=" + team_table_server_id;
        // lastInsertedID keeps whatever DBAdapter.updateData returns, and nothing shown here reads
        // it.
        lastInsertedID = _adapter.updateData("teams", contentValues1, whereClause);

        _adapter.close();
        // Called after the adapter is closed, because insertScoreMasterData opens the adapter
        // again itself.
        insertScoreMasterData();
    }

    /**
     * Despite its name, this updates the existing score_master row chosen by server_id with the
     * current form values. It then closes the screen.
     */
    private void insertScoreMasterData() {
        _adapter.open();
        ContentValues contentValues = new ContentValues();

        contentValues.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        contentValues.put("event_id", "" + event_id);
        contentValues.put("boat_number", "" + boat_number_et.getText().toString().trim());

        contentValues.put("big_fish", "" + big_fish_et.getText().toString().trim());

        contentValues.put("partner_one_id", "" + partner_1_id);
        contentValues.put("partner_one_name", "" + partner_1_name);
        contentValues.put("day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        contentValues.put("day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());


        contentValues.put("day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        contentValues.put("day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());


        contentValues.put("day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        contentValues.put("day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());


        contentValues.put("partner_two_id", "" + partner_2_id);
        contentValues.put("partner_two_name", "" + partner_2_name);

        // As in apiCall, the second partner's day columns reuse the first partner's day fields.
        contentValues.put("p2day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        contentValues.put("p2day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());


        contentValues.put("p2day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        contentValues.put("p2day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());


        contentValues.put("p2day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        contentValues.put("p2day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());

        contentValues.put("total_fish", "" + getTotalFish());
        contentValues.put("total_weight", "" + getTotalWeight());

        contentValues.put("date_created", "" + CommonUtility.getCurrentDateTime());
        contentValues.put("status", "1");
        contentValues.put("delete_status", "0");
        contentValues.put("is_offline", "0");
        String whereClause = "server_id=" + server_id;
        lastInsertedScoreID = _adapter.updateData("score_master", contentValues, whereClause);
        _adapter.close();
        // Reached only after both local writes, so the screen closes only when the whole save path
        // ran without an exception.
        finish();
    }

    /**
     * Sums the days; a field that does not parse counts as 0. For example, "5", "", "4" gives "9",
     * and all empty gives "0".
     */
    private String getTotalFish() {
        int totalfish = 0;
        try {
            // A decimal such as "2.5" also fails Integer.parseInt and counts as 0. Each day has
            // its own try, so one bad field does not drop the others.
            totalfish = totalfish + Integer.parseInt("" + number_of_fish_day_1_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalfish = totalfish + Integer.parseInt("" + number_of_fish_day_2_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalfish = totalfish + Integer.parseInt("" + number_of_fish_day_3_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "" + totalfish;

    }


    /**
     * Same rule as getTotalFish, but with doubles. For example, "2.5", "", "3" gives "5.5", and
     * all empty gives "0.0".
     */
    private String getTotalWeight() {
        double totalweight = 0.0;
        try {
            totalweight = totalweight + Double.parseDouble("" + total_weight_day_1_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalweight = totalweight + Double.parseDouble("" + total_weight_day_2_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalweight = totalweight + Double.parseDouble("" + total_weight_day_3_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Concatenating a double always gives a decimal form, so whole totals print like 4 + 5
        // giving "9.0".
        return "" + totalweight;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the fields and ids as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_EVENT) {
                // The picker leaves its choice in static Constant fields. They are cleared after
                // reading so that a stale choice cannot fill the next pick.
                event_id = Constant.event_id;
                event_name = Constant.event_name;
                select_event_name_et.setText(event_name);
                Constant.event_id = "";
                Constant.event_name = "";
            } else if (requestCode == SELECT_PARTNER_1) {
                partner_1_id = Constant.partner_1_id;
                partner_1_name = Constant.partner_1_name;
                select_partner_1_et.setText(partner_1_name);
                Constant.partner_1_id = "";
                Constant.partner_1_name = "";
            } else if (requestCode == SELECT_PARTNER_2) {
                // The partner picker result is read from Constant.partner_1_* for the second
                // partner too, and those fields are cleared the same way.
                partner_2_id = Constant.partner_1_id;
                partner_2_name = Constant.partner_1_name;
                select_partner_2_et.setText(partner_2_name);
                Constant.partner_1_id = "";
                Constant.partner_1_name = "";
            }
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int serviceCode) {
        try {
            String message = jsonObject.optString("message");
            if (serviceCode == 22) {
                // Status "1" saves locally, "4" logs the user out with the server's message, and
                // any other status only shows the message.
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");


                    // Local tables change only after the server accepts, using the values still in
                    // the form.
                    updateData();


                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                } else {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            // An exception from the local save is caught here, so finish is skipped and the screen
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * Empty, so a failed request shows no message and the form stays as entered.
     */
    @Override
    public void getErrorResponce(String errormessage, int serviceCode) {

    }

    /**
     * Required by RecyclerInterface; this screen has no list clicks to handle.
     */
    @Override
    public void itemClick(int pos, String clickType) {

    }
}
