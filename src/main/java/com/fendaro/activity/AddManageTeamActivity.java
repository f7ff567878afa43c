/*
 * Collects a team entry for an event (event, one or two partners, boat number, big fish, and fish
 * counts and weights for up to three days), stores it in the local database as offline team and
 * score rows, and posts it to the server. Event and partner choices come back from picker screens
 * through static fields on Constant. This activity copies those fields into its own fields and
 * then clears them. On submit, validateFields gates insertData, which writes or rewrites the rows
 * and keeps their local ids, and then apiCall sends the request under flag 10. A status "1" reply
 * reaches updateData, which stamps the server ids onto those same rows and closes the screen.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class AddManageTeamActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {

    public static String email = "";
    public static String firstName = "";
    public static String profile = "";

    Activity activity;
    Context context;
    ImageView back_img;

    private String regid = "";
    /*API CALLING*/
    VollyApiActivity vollyApiActivity;
    /**
     * Rebuilt from scratch on every apiCall, so nothing from an earlier attempt carries over into
     * a retry.
     */
    HashMap<String, String> urlParameter;

    EditText select_event_name_et, select_partner_1_et, select_partner_2_et, boat_number_et, big_fish_et;
    EditText number_of_fish_day_1_et, total_weight_day_1_et, number_of_fish_day_2_et, total_weight_day_2_et, number_of_fish_day_3_et, total_weight_day_3_et;
    Button submit_btn;
    TextView partner_2_title_tv;
    LinearLayout day2_layout, day3_layout;

    //SELECT DATA HERE
    String event_server_id = "", event_id = "", event_name = "", event_day = "";
    /**
     * Each partner has two ids. The local row id (partner_1_id) is written to the teams and
     * score_master tables, while the server id (partner_1_server_id) is sent in the request. All
     * stay empty until the matching picker returns RESULT_OK.
     */
    String partner_1_server_id = "", partner_1_id = "", partner_1_name = "";
    String partner_2_server_id = "", partner_2_id = "", partner_2_name = "";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which picker returned.
     */
    int SELECT_EVENT = 2;
    int SELECT_PARTNER_1 = 3;
    int SELECT_PARTNER_2 = 4;

    /**
     * Opened and closed around each batch of writes rather than held open for the life of the
     * screen.
     */
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * "1" marks a single-person event. It hides the partner 2 row and drops the partner 2 check in
     * validateFields.
     */
    String single_person = "";

    /**
     * -1 means no row has been written yet. insertData stores the new row ids here, so a later
     * submit updates those rows instead of inserting again. updateData also uses them to find the
     * rows that get the server ids.
     */
    int lastInsertedID = -1, lastInsertedScoreID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manage_team);

        activity = this;
        context = AddManageTeamActivity.this;

        // This value from the intent is replaced a few lines down by Constant.single_person, so
        // the Constant field decides what the screen shows.
        single_person = CommonUtility.checkString(getIntent().getStringExtra("single_person"));

        //SELECT DATA HERE
        event_id = Constant.event_id;               event_server_id = Constant.event_server_id; event_name = Constant.event_name;
        event_day = Constant.event_day;             single_person = Constant.single_person;

        // The shared fields are reset right after being read, so a value left here is not picked
        // up again by the next screen that reads them.
        Constant.event_id = "";                     Constant.event_server_id = ""; Constant.event_name = "";
        Constant.event_day = "";                    Constant.single_person = "";

        // Only constructs the adapter. Each write path opens and closes it itself.
        _adapter = new DBAdapter(activity);

        initlization();
    }

    private void initlization() {
        back_img = (ImageView) findViewById(R.id.back_img);
        select_event_name_et = (EditText) findViewById(R.id.select_event_name_et);
        select_partner_1_et = (EditText) findViewById(R.id.select_partner_1_et);
        partner_2_title_tv = (TextView) findViewById(R.id.partner_2_title_tv);
        select_partner_2_et = (EditText) findViewById(R.id.select_partner_2_et);
        boat_number_et = (EditText) findViewById(R.id.boat_number_et);
        big_fish_et = (EditText) findViewById(R.id.big_fish_et);
        number_of_fish_day_1_et = (EditText) findViewById(R.id.number_of_fish_day_1_et);
        total_weight_day_1_et = (EditText) findViewById(R.id.total_weight_day_1_et);
        number_of_fish_day_2_et = (EditText) findViewById(R.id.number_of_fish_day_2_et);
        total_weight_day_2_et = (EditText) findViewById(R.id.total_weight_day_2_et);
        number_of_fish_day_3_et = (EditText) findViewById(R.id.number_of_fish_day_3_et);
        total_weight_day_3_et = (EditText) findViewById(R.id.total_weight_day_3_et);
        day2_layout = (LinearLayout) findViewById(R.id.day2_layout);
        day3_layout = (LinearLayout) findViewById(R.id.day3_layout);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        back_img.setOnClickListener(this);
        select_event_name_et.setOnClickListener(this);
        select_partner_1_et.setOnClickListener(this);
        select_partner_2_et.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Shows the event preset through Constant. This is empty when none was set, and the user
        // must then pick one before validateFields passes.
        select_event_name_et.setText(event_name);

        // The same visibility rule runs again in onActivityResult whenever a new event is picked.
        if (single_person.equalsIgnoreCase("1")) {
            partner_2_title_tv.setVisibility(View.GONE);
            select_partner_2_et.setVisibility(View.GONE);
        } else {
            partner_2_title_tv.setVisibility(View.VISIBLE);
            select_partner_2_et.setVisibility(View.VISIBLE);
        }

        // Must run after the layouts are looked up, since it only toggles their visibility.
        manageEventDay();

    }

    /**
     * Shows day input rows to match event_day. "1" shows day 1 only, "2" adds day 2, and "3" adds
     * days 2 and 3. Any other value, including empty, hides both extra days. For example, "2"
     * fails the first check, shows day 2 in the second, and hides day 3 in the third.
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

    /**
     * Sends the entry to the "team/save" endpoint as form parameters built from the current field
     * text. Fields in hidden day rows are still read and sent with whatever text they hold.
     */
    private void apiCall() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));

            // Server ids are sent here, while the local rows written by insertData use the local
            // ids.
            urlParameter.put("event_id", "" + event_server_id);
            urlParameter.put("partner_one_id", "" + partner_1_server_id);
            urlParameter.put("big_fish", "" + big_fish_et.getText().toString().trim());

            // Sent as an empty string when no partner 2 was picked, which is the normal case for
            // single-person events.
            urlParameter.put("partner_two_id", "" + partner_2_server_id);
            urlParameter.put("boat_number", "" + boat_number_et.getText().toString().trim());

            //SCORE PARTNER 1
            urlParameter.put("day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
            urlParameter.put("day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
            urlParameter.put("day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
            urlParameter.put("day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
            urlParameter.put("day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
            urlParameter.put("day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());

            //SCORE PARTNER 2
            //partner 2 score is sent with the same values as partner 1
            urlParameter.put("p2day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
            urlParameter.put("p2day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
            urlParameter.put("p2day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
            urlParameter.put("p2day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
            urlParameter.put("p2day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
            urlParameter.put("p2day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());

            // Totals come from the same day fields at call time. Text that does not parse counts
            // as 0, as getTotalFish and getTotalWeight describe.
            urlParameter.put("total_fish", "" + getTotalFish());
            urlParameter.put("total_weight", "" + getTotalWeight());

            // The partner server ids go out a second time under these keys, alongside
            // partner_one_id and partner_two_id above.
            urlParameter.put("first_partner_id", "" + partner_1_server_id);
            urlParameter.put("second_partner_id", "" + partner_2_server_id);

            urlParameter.put("status", "");
            urlParameter.put("device_type", "android");
            vollyApiActivity = null;
            // Flag 10 comes back with the reply and is the only case getSuccessResponce handles.
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "team/save", 10);
        } else {
            // Without a network the request is never made. The rows from insertData keep
            // is_offline "1" and an empty server_id, and the screen shows the success toast and
            // closes.
            Toast.makeText(context, "Score added successfully", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Checks event, partner 1 and then partner 2, in that order, and stops at the first that
     * fails, showing one toast. It reads the text shown in the fields rather than the stored ids.
     * Boat number, big fish and the day values are never checked.
     */
    private boolean validateFields() {
        boolean ret = true;
        String event_name, partner_1_name, partner_2_name, boat_number, big_fish;

        event_name = select_event_name_et.getText().toString().trim();
        partner_1_name = select_partner_1_et.getText().toString().trim();
        partner_2_name = select_partner_2_et.getText().toString().trim();

        boat_number = boat_number_et.getText().toString().trim();
        big_fish = big_fish_et.getText().toString().trim();

        if (event_name.length() == 0 || event_name == null || event_name.equalsIgnoreCase("")) {
            ret = false;
            Toast.makeText(activity, "Please select event.", Toast.LENGTH_SHORT).show();
        } else if (partner_1_name.length() == 0 || partner_1_name == null || partner_1_name.equalsIgnoreCase("")) {
            ret = false;
            Toast.makeText(activity, "Please select partner 1.", Toast.LENGTH_SHORT).show();
        } else if (!single_person.equalsIgnoreCase("1") && partner_2_name.equalsIgnoreCase("")) {
            ret = false;
            Toast.makeText(activity, "Please select partner 2.", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        // Each picker is started for a result and hides the keyboard first. The chosen values
        // arrive later in onActivityResult, not here.
        switch (v.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;

            case R.id.select_event_name_et:
                Utils.hideKeyboard(activity);
                Intent selectEventIntent = new Intent(activity, SelectEventsListActivity.class);
                startActivityForResult(selectEventIntent, SELECT_EVENT);
                // Zero animation ids turn off the transition into the picker.
                overridePendingTransition(0, 0);
                break;

            case R.id.select_partner_1_et:
                Utils.hideKeyboard(activity);
                Intent selectPartner_1Intent = new Intent(activity, SelectPartnerListActivity.class);
                // Tells the shared partner picker which slot it is filling: "1" here and "2" for
                // the second partner.
                selectPartner_1Intent.putExtra("PARTNER", "1");
                startActivityForResult(selectPartner_1Intent, SELECT_PARTNER_1);
                overridePendingTransition(0, 0);
                break;

            case R.id.select_partner_2_et:
                Utils.hideKeyboard(activity);
                Intent selectPartner_2Intent = new Intent(activity, SelectPartnerListActivity.class);
                selectPartner_2Intent.putExtra("PARTNER", "2");
                startActivityForResult(selectPartner_2Intent, SELECT_PARTNER_2);
                overridePendingTransition(0, 0);
                break;

            case R.id.submit_btn:
                Utils.hideKeyboard(activity);
                // insertData always runs before apiCall, so the local rows exist, and their ids
                // are set, before any reply can reach updateData.
                boolean isValid = validateFields();
                if (isValid) {
                    // The first valid submit adds the local rows. If the server call fails or
                    // returns an error status, pressing submit again rewrites those rows with the
                    // form as it is now and retries the request, without adding duplicate rows.
                    insertData();
                    apiCall();
                }
                break;
        }
    }

    /**
     * Saves the team as an offline row with no server id, or rewrites the row of an earlier
     * submit, flags its event as offline, then saves the score row the same way. Uses local
     * partner and event ids, while apiCall sends the server ids.
     */
    private void insertData() {
        // The adapter is closed again before insertScoreMasterData, which opens it itself.
        _adapter.open();
        ContentValues teamValues = new ContentValues();
        teamValues.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        teamValues.put("event_id", "" + event_id);
        teamValues.put("boat_number", "" + boat_number_et.getText().toString().trim());
        teamValues.put("first_partner_id", "" + partner_1_id);
        teamValues.put("second_partner_id", "" + partner_2_id);
        teamValues.put("date_created", "" + CommonUtility.getCurrentDateTime());
        teamValues.put("status", "1");
        teamValues.put("delete_status", "0");
        teamValues.put("is_offline", "1");
        // An empty server_id together with is_offline "1" marks the row as not yet saved on the
        // server. updateData fills both in after a successful reply.
        teamValues.put("server_id", "");
        // A stored id routes the write to an update of that row. The where clause is "id=" plus
        // that number.
        if (lastInsertedID < 0) {
            lastInsertedID = _adapter.insertData("teams", teamValues);
        } else {
            _adapter.updateData("teams", teamValues, "id=" + lastInsertedID);
        }

        ContentValues eventValues = new ContentValues();
        eventValues.put("is_offline", "1");
        String where;
        // The event row is matched by server id when one is known, and by local id otherwise. For
        // example, event_server_id "" and event_id "7" give "id=7", while event_server_id "42"
        // gives "server_id=42".
        if (event_server_id.equalsIgnoreCase("")) {
            where = "id=" + event_id;
        } else {
            where = "server_id=" + event_server_id;
        }
        _adapter.updateData("events", eventValues, where);
        _adapter.close();
        // Runs only after the team and event writes finish and the adapter is closed.
        insertScoreMasterData();
    }

    /**
     * Writes the score row for the same submit and keeps its id in lastInsertedScoreID. It stores
     * the partner names as well as the local partner ids. As in apiCall, the partner 2 day columns
     * take the same field values as partner 1.
     */
    private void insertScoreMasterData() {
        _adapter.open();
        ContentValues scoreValues = new ContentValues();
        scoreValues.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        scoreValues.put("event_id", "" + event_id);
        scoreValues.put("boat_number", "" + boat_number_et.getText().toString().trim());
        scoreValues.put("big_fish", "" + big_fish_et.getText().toString().trim());
        scoreValues.put("partner_one_id", "" + partner_1_id);
        scoreValues.put("partner_one_name", "" + partner_1_name);
        scoreValues.put("day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        scoreValues.put("day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
        scoreValues.put("day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        scoreValues.put("day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
        scoreValues.put("day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        scoreValues.put("day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());

        scoreValues.put("partner_two_id", "" + partner_2_id);
        scoreValues.put("partner_two_name", "" + partner_2_name);
        scoreValues.put("p2day_one_fish", "" + number_of_fish_day_1_et.getText().toString().trim());
        scoreValues.put("p2day_one_fish_weight", "" + total_weight_day_1_et.getText().toString().trim());
        scoreValues.put("p2day_two_fish", "" + number_of_fish_day_2_et.getText().toString().trim());
        scoreValues.put("p2day_two_fish_weight", "" + total_weight_day_2_et.getText().toString().trim());
        scoreValues.put("p2day_three_fish", "" + number_of_fish_day_3_et.getText().toString().trim());
        scoreValues.put("p2day_three_fish_weight", "" + total_weight_day_3_et.getText().toString().trim());

        scoreValues.put("total_fish", "" + getTotalFish());
        // The totals are computed again here from the same fields, so they match the ones apiCall
        // sends in the same submit.
        scoreValues.put("total_weight", "" + getTotalWeight());
        scoreValues.put("date_created", "" + CommonUtility.getCurrentDateTime());
        scoreValues.put("status", "1");
        scoreValues.put("delete_status", "0");
        scoreValues.put("is_offline", "1");
        scoreValues.put("server_id", "");
        // Same insert-or-update choice as for the team row, keyed on lastInsertedScoreID.
        if (lastInsertedScoreID < 0) {
            lastInsertedScoreID = _adapter.insertData("score_master", scoreValues);
        } else {
            _adapter.updateData("score_master", scoreValues, "id=" + lastInsertedScoreID);
        }
        _adapter.close();
    }

    /**
     * Sums the three day fish counts. A field that is not a whole number, including an empty one,
     * counts as 0. For example "5", "", "3" gives "8", and "", "4", "2" gives "6".
     */
    private String getTotalFish() {
        int fishCount = 0;
        try {
            fishCount = 0 + Integer.parseInt("" + number_of_fish_day_1_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fishCount = fishCount + Integer.parseInt("" + number_of_fish_day_2_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fishCount = fishCount + Integer.parseInt("" + number_of_fish_day_3_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned as text because it is stored and sent as a string value.
        return "" + fishCount;
    }

    /**
     * Sums the three day weights in the same way as getTotalFish, a field that does not parse
     * counting as 0. The result is a double as text, so "2.5", "", "1" gives "3.5", and no input
     * at all gives "0.0".
     */
    private String getTotalWeight() {
        double totalWeight = 0;
        try {
            totalWeight = 0 + Double.parseDouble("" + total_weight_day_1_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalWeight = totalWeight + Double.parseDouble("" + total_weight_day_2_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalWeight = totalWeight + Double.parseDouble("" + total_weight_day_3_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Java's double-to-text form keeps at least one decimal, so a whole-number sum such as 4
        // comes out as "4.0".
        return "" + totalWeight;
    }

    /**
     * Applies a successful server reply to the rows written by insertData. It reads the "team" and
     * "score" objects from the reply and copies each one's id into server_id and its date_created
     * over the local timestamp. Both rows then get is_offline "0". This depends on lastInsertedID
     * and lastInsertedScoreID being set earlier in the same submit.
     */
    private void updateData(JSONObject data) {
        JSONObject team = data.optJSONObject("team");
        JSONObject score = data.optJSONObject("score");
        _adapter.open();

        ContentValues teamValues = new ContentValues();
        teamValues.put("date_created", "" + team.optString("date_created"));
        teamValues.put("server_id", "" + team.optString("id"));
        teamValues.put("is_offline", "0");
        // The row id kept from insertData picks out exactly the team row written on this screen.
        String where = "id=" + lastInsertedID;
        _adapter.updateData("teams", teamValues, where);

        ContentValues scoreValues = new ContentValues();
        scoreValues.put("date_created", "" + score.optString("date_created"));
        scoreValues.put("server_id", "" + score.optString("id"));
        scoreValues.put("is_offline", "0");
        String where1 = "id=" + lastInsertedScoreID;
        _adapter.updateData("score_master", scoreValues, where1);

        _adapter.close();

        // Closes the screen only after both rows carry their server ids.
        finish();
    }

    /**
     * Ignores any result other than RESULT_OK, so cancelling a picker keeps the earlier choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_EVENT) {
                //SELECT DATA HERE
                event_server_id = Constant.event_server_id;
                event_id = Constant.event_id;
                event_name = Constant.event_name;
                event_day = Constant.event_day;
                // A new event resets single_person and the day rows. Values from an earlier
                // partner 2 pick are kept even when the new event hides that row.
                single_person = Constant.single_person;

                select_event_name_et.setText(event_name);

                Constant.event_server_id = "";
                Constant.event_id = "";
                Constant.event_name = "";
                Constant.event_day = "";
                Constant.single_person = "";

                // Same visibility rule as in initlization, applied to the newly picked event.
                if (single_person.equalsIgnoreCase("1")) {
                    partner_2_title_tv.setVisibility(View.GONE);
                    select_partner_2_et.setVisibility(View.GONE);
                } else {
                    partner_2_title_tv.setVisibility(View.VISIBLE);
                    select_partner_2_et.setVisibility(View.VISIBLE);
                }

                // Refreshes the day rows for the new event's day count.
                manageEventDay();

            } else if (requestCode == SELECT_PARTNER_1) {
                //SELECT DATA HERE
                partner_1_server_id = Constant.partner_1_server_id;
                partner_1_id = Constant.partner_1_id;
                partner_1_name = Constant.partner_1_name;

                select_partner_1_et.setText(partner_1_name);

                // Cleared after reading, matching the event branch above.
                Constant.partner_1_server_id = "";
                Constant.partner_1_id = "";
                Constant.partner_1_name = "";
            } else if (requestCode == SELECT_PARTNER_2) {
                //SELECT DATA HERE
                partner_2_server_id = Constant.partner_1_server_id;
                partner_2_id = Constant.partner_1_id;
                partner_2_name = Constant.partner_1_name;

                select_partner_2_et.setText(partner_2_name);

                Constant.partner_1_server_id = "";
                Constant.partner_1_id = "";
                Constant.partner_1_name = "";
            }
        }
    }

    @Override
    public void getSuccessResponce(JSONObject data, int flag) {
        try {
            String message = data.optString("message");
            switch (flag) {
                case 10:
                    if (data.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        updateData(data.optJSONObject("data"));
                    } else if (data.optString("status").equalsIgnoreCase("4")) {
                        // Status "4" ends the session through logoutFromApp rather than only
                        // showing the message.
                        logoutFromApp(context, message);
                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String data, int flag) {

    }

    @Override
    public void itemClick(int position, String type) {

    }
}
