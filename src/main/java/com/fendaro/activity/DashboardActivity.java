/*
 * Shows a leaderboard of score rows from the server in a searchable list, and lets the user switch
 * between a current/previous event and an upcoming event through two picker screens. Each resume
 * sends the event-list request (code 12). Its reply fills the list for the first current/previous
 * event, but only when no event is chosen yet. A picker result goes through onActivityResult to
 * getLeaderBoardDataAPI (code 13), whose reply rebuilds the list for that event. The static
 * Constant.event_id and Constant.event_name fields carry the chosen event into this screen and are
 * emptied after each read, and every resume also restarts the sync service.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.LeaderBoardListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.LeaderBoardListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Syncing.SendDataSyncService;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.SelectDropDown.SelectCurrentEventsListActivity;
import com.fendaro.activity.SelectDropDown.SelectUpcomingEventsListActivity;
import com.fendaro.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the menu icon, the clear-search icon and both event fields through one onClick
 * switch, and receives network replies through getSuccessResponce, keyed by the request code
 * passed to VollyApiActivity.
 */
public class DashboardActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {
    Context context;
    Activity activity;

    /**
     * Both the request object and its parameter map are replaced on every request, so they only
     * ever describe the most recent call.
     */
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;

    ImageView menu_img;

    EditText search_et, current_previous_event_et, upcoming_event_et;
    ImageView remove_search_iv;

    TextView error_tv;
    RecyclerView recyclerView;
    private String regid = "";

    LeaderBoardListAdapter adapter;

    ArrayList<LeaderBoardListModel> modelArrayList;

    public static String email = "", firstName = "", lastName = "", gender = "", profile = "", login_type = "", google_id = "", fb_id = "";

    String userid = "";

    /**
     * Request codes for the two picker screens, matched in onActivityResult; they are separate
     * from the network codes 12 and 13 used in getSuccessResponce.
     */
    int SELECT_CURRENT_EVENT = 2;
    int SELECT_UPCOMING_EVENT = 3;

    /**
     * Each picker branch in onActivityResult empties the other pair, so at most one pair is
     * non-empty after a selection. Both empty means nothing has been chosen yet, which is the
     * condition case 12 checks before applying its default event.
     */
    String current_event_id = "", current_event_name = "";
    String upcoming_event_id = "", upcoming_event_name = "";

    /**
     * Set in onCreate and cleared on the first onResume, so only that first request asks for the
     * loader.
     */
    boolean is_onCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        activity = this;
        context = this;

        is_onCreate = true;

        CommonUtility.getAllRecords(context, false);

        initlization();
    }

    private void initlization() {
        menu_img = findViewById(R.id.menu_img);
        menu_img.setOnClickListener(this);

        current_previous_event_et = findViewById(R.id.current_previous_event_et);
        upcoming_event_et = findViewById(R.id.upcoming_event_et);
        current_previous_event_et.setOnClickListener(this);
        upcoming_event_et.setOnClickListener(this);


        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);
        remove_search_iv.setOnClickListener(this);

        modelArrayList = new ArrayList<>();

        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);

        // The list's own size does not depend on how many rows the adapter holds, so adapter swaps
        // don't trigger a re-measure of the RecyclerView.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setVisibility(View.VISIBLE);

        // Only afterTextChanged does work; filtering runs once per edit on the full current text,
        // not on the changed span.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The filter gets the lower-cased text and the raw length, e.g. typing "Bob"
                    // gives "bob" and 3.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int count = search_et.getText().length();

                    // The adapter stays null until the first successful reply builds one, so
                    // typing earlier only toggles the clear icon.
                    if (adapter != null) {
                        adapter.filter(text, count);
                    }

                    // The clear icon is visible only while the box has text.
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("DashboardLog", "onResume");

        // Only the first load after onCreate shows the loader
        if (is_onCreate) {
            is_onCreate = false;
            getEventsAPI(true);
        } else {
            // Later resumes refresh silently, without the loader.
            getEventsAPI(false);
        }

        // Runs on every resume right after the event request is queued, regardless of whether that
        // request succeeds.
        sendDataOffline();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_img:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, MenuActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.remove_search_iv:
                // Setting empty text fires afterTextChanged, which resets the filter with ("", 0)
                // and hides this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;

            case R.id.current_previous_event_et:
                Utils.hideKeyboard(activity);
                // The picker's result comes back to onActivityResult with code 2; no extras are
                // read from the returned Intent.
                startActivityForResult(new Intent(activity, SelectCurrentEventsListActivity.class), SELECT_CURRENT_EVENT);
                overridePendingTransition(0, 0);
                break;

            case R.id.upcoming_event_et:
                Utils.hideKeyboard(activity);
                // Returns with code 3, handled by the upcoming-event branch of onActivityResult.
                startActivityForResult(new Intent(activity, SelectUpcomingEventsListActivity.class), SELECT_UPCOMING_EVENT);
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void itemClick(int position, String from) {
    }

    /**
     * Sends the stored user id, token and auth token with a fixed event_id of "1". The "" + prefix
     * turns a null stored value into the text "null" instead of a null map entry.
     */
    private void getEventsAPI(boolean loader) {
        urlParameter = new HashMap<>();
        urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
        urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
        urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
        urlParameter.put("event_id", "1");

        vollyApiActivity = null;
        // Code 12 routes the reply to case 12 of getSuccessResponce; the loader flag comes from
        // onResume.
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "leaderboard/geteventlist", 12, loader);
    }

    /**
     * Puts the event id and both tokens in the query string of a full URL and passes an empty
     * parameter map. For example, event id "7" yields baseUrl() +
     * "leaderboard/geteventdata?eventid=7&token=...&auth_token=...".
     */
    private void getLeaderBoardDataAPI(String event_id) {
        urlParameter = new HashMap<>();

        String url = VollyApiActivity.baseUrl() + "leaderboard/geteventdata?eventid=" + event_id + "&token=" + CommonUtility.getGlobalString(activity, "token") + "&auth_token=" + CommonUtility.getGlobalString(activity, "auth_token");

        vollyApiActivity = null;
        // Code 13 routes the reply to case 13; this constructor takes no loader flag.
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, url, 13);
    }

    @Override
    public void getErrorResponce(String responce, int method) {

    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int method) {
        try {
            // Reused as scratch values for every score row, so each row overwrites the previous
            // row's values before they are copied into a new model.
            String message = "", id = "", event_id = "", event_name = "", event_day = "",
                    partner_one_id = "", partner_one_name = "", partner_two_id = "",
                    partner_two_name = "", big_fish = "", total_fish = "", total_weight = "",
                    rank = "", day_one_fish = "", day_one_fish_weight = "",
                    day_two_fish = "", day_two_fish_weight = "",
                    day_three_fish = "", day_three_fish_weight = "";

            switch (method) {
                case 12:
                    JSONObject jsonObjectDATA = jsonObject.optJSONObject("data");
                    message = "" + jsonObject.optString("message");

                    // Status is compared as text, so a status of 1 sent as a number and one sent
                    // as a string both match.
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObjectDATA.optJSONArray("currentpreviousevent");

                            // Default to the first current/previous event when nothing is selected yet
                            if (current_event_id.equalsIgnoreCase("") && upcoming_event_id.equalsIgnoreCase("")) {

                                // When the array is absent or empty, whatever Constant already
                                // holds is copied as the default event instead.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    Constant.event_id = jsonArray.getJSONObject(0).optString("cpevent_id");
                                    Constant.event_name = jsonArray.getJSONObject(0).optString("cpname");
                                }

                                // The first event's id and name move from Constant into the
                                // current-event fields and the text box, and the upcoming
                                // selection is emptied.
                                current_event_id = Constant.event_id;
                                current_event_name = Constant.event_name;

                                current_previous_event_et.setText(current_event_name);

                                upcoming_event_id = "";
                                upcoming_event_name = "";

                                // Constant is emptied after copying, as in onActivityResult, so
                                // its values are consumed once.
                                Constant.event_id = "";
                                Constant.event_name = "";

                                upcoming_event_et.setText(upcoming_event_name);

                                // The score rows come from the same event-list reply, so the
                                // default event's leaderboard appears without a second request.
                                // When an event is already selected, this whole block is skipped
                                // and the list keeps its rows.
                                JSONArray all_score = new JSONArray();
                                all_score = jsonObjectDATA.optJSONArray("score");
                                Log.v("DashboardLog", "jsonArray-Score: " + all_score.toString());
                                // Clearing first drops rows from the previously shown event before
                                // the new ones are added.
                                modelArrayList.clear();
                                for (int i = 0; i < all_score.length(); i++) {
                                    JSONObject jsonObject2 = all_score.optJSONObject(i);
                                    LeaderBoardListModel leaderBoardListModel = new LeaderBoardListModel();

                                    id = CommonUtility.checkString(jsonObject2.optString("id"));
                                    event_id = CommonUtility.checkString(jsonObject2.optString("event_id"));
                                    event_name = CommonUtility.checkString(jsonObject2.optString("event_name"));

                                    partner_one_id = CommonUtility.checkString(jsonObject2.optString("partner_one_id"));
                                    partner_one_name = CommonUtility.checkString(jsonObject2.optString("partner_one_name"));
                                    partner_two_id = CommonUtility.checkString(jsonObject2.optString("partner_two_id"));
                                    partner_two_name = CommonUtility.checkString(jsonObject2.optString("partner_two_name"));

                                    big_fish = CommonUtility.checkString(jsonObject2.optString("big_fish"));
                                    total_fish = CommonUtility.checkString(jsonObject2.optString("total_fish"));
                                    total_weight = CommonUtility.checkString(jsonObject2.optString("total_weight"));
                                    // Only total_weight passes through roundTwoDecimals; the
                                    // per-day weights are stored exactly as received.
                                    total_weight = CommonUtility.roundTwoDecimals(total_weight);

                                    day_one_fish = CommonUtility.checkString(jsonObject2.optString("day_one_fish"));
                                    day_one_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_one_fish_weight"));
                                    day_two_fish = CommonUtility.checkString(jsonObject2.optString("day_two_fish"));
                                    day_two_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_two_fish_weight"));
                                    day_three_fish = CommonUtility.checkString(jsonObject2.optString("day_three_fish"));
                                    day_three_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_three_fish_weight"));
                                    rank = CommonUtility.checkString(jsonObject2.optString("rank"));
                                    event_day = CommonUtility.checkString(jsonObject2.optString("event_day"));

                                    leaderBoardListModel.setId(id);
                                    leaderBoardListModel.setEvent_name(event_name);
                                    // The row's event_id is stored through the Event_no setter.
                                    leaderBoardListModel.setEvent_no(event_id);

                                    leaderBoardListModel.setPartner1_id(partner_one_id);
                                    leaderBoardListModel.setPartner1_name(partner_one_name);
                                    leaderBoardListModel.setPartner2_id(partner_two_id);
                                    leaderBoardListModel.setPartner2_name(partner_two_name);

                                    leaderBoardListModel.setBig_fish(big_fish);
                                    leaderBoardListModel.setTotal_fish(total_fish);
                                    leaderBoardListModel.setTotal_weight(total_weight);
                                    leaderBoardListModel.setDay1_fish(day_one_fish);
                                    leaderBoardListModel.setDay1_total(day_one_fish_weight);
                                    leaderBoardListModel.setDay2_fish(day_two_fish);
                                    leaderBoardListModel.setDay2_total(day_two_fish_weight);
                                    leaderBoardListModel.setDay3_fish(day_three_fish);
                                    leaderBoardListModel.setDay3_total(day_three_fish_weight);
                                    leaderBoardListModel.setRank(rank);
                                    leaderBoardListModel.setEvent_day(event_day);

                                    modelArrayList.add(leaderBoardListModel);
                                }

                                // A new adapter is built on each reply, with this activity as its
                                // RecyclerInterface, so the search box filters whichever adapter
                                // was set last.
                                adapter = new LeaderBoardListAdapter(activity, modelArrayList, this);
                                recyclerView.setAdapter(adapter);
                            }
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                        // Status "4" hands the server message to logoutFromApp instead of showing
                        // the list.
                        logoutFromApp(context, message);
                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                        // On any other status the shown list is emptied in place, and the existing
                        // adapter is told to redraw.
                        modelArrayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 13:
                    // Same status handling as case 12, but the rows always replace the list,
                    // whatever event is selected.
                    JSONObject jsonObjectDATA_ID = jsonObject.optJSONObject("data");
                    message = "" + jsonObject.optString("message");

                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        Log.v("DashboardLog", "LEADERBOARD_GET_EVENT_DATA_ID: " + jsonObjectDATA_ID);
                        JSONArray all_score = new JSONArray();
                        all_score = jsonObjectDATA_ID.optJSONArray("score");
                        modelArrayList.clear();
                        // A missing score array runs zero iterations, so the list ends up empty
                        // rather than failing.
                        for (int i = 0; all_score != null && i < all_score.length(); i++) {
                            JSONObject jsonObject2 = all_score.optJSONObject(i);
                            LeaderBoardListModel leaderBoardListModel = new LeaderBoardListModel();

                            id = CommonUtility.checkString(jsonObject2.optString("id"));
                            event_id = CommonUtility.checkString(jsonObject2.optString("event_id"));
                            event_name = CommonUtility.checkString(jsonObject2.optString("event_name"));

                            partner_one_id = CommonUtility.checkString(jsonObject2.optString("partner_one_id"));
                            partner_one_name = CommonUtility.checkString(jsonObject2.optString("partner_one_name"));
                            partner_two_id = CommonUtility.checkString(jsonObject2.optString("partner_two_id"));
                            partner_two_name = CommonUtility.checkString(jsonObject2.optString("partner_two_name"));

                            big_fish = CommonUtility.checkString(jsonObject2.optString("big_fish"));
                            total_fish = CommonUtility.checkString(jsonObject2.optString("total_fish"));
                            total_weight = CommonUtility.checkString(jsonObject2.optString("total_weight"));
                            total_weight = CommonUtility.roundTwoDecimals(total_weight);

                            day_one_fish = CommonUtility.checkString(jsonObject2.optString("day_one_fish"));
                            day_one_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_one_fish_weight"));
                            day_two_fish = CommonUtility.checkString(jsonObject2.optString("day_two_fish"));
                            day_two_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_two_fish_weight"));
                            day_three_fish = CommonUtility.checkString(jsonObject2.optString("day_three_fish"));
                            day_three_fish_weight = CommonUtility.checkString(jsonObject2.optString("day_three_fish_weight"));
                            rank = CommonUtility.checkString(jsonObject2.optString("rank"));
                            event_day = CommonUtility.checkString(jsonObject2.optString("event_day"));

                            leaderBoardListModel.setId(id);
                            leaderBoardListModel.setEvent_name(event_name);
                            leaderBoardListModel.setEvent_no(event_id);

                            leaderBoardListModel.setPartner1_id(partner_one_id);
                            leaderBoardListModel.setPartner1_name(partner_one_name);
                            leaderBoardListModel.setPartner2_id(partner_two_id);
                            leaderBoardListModel.setPartner2_name(partner_two_name);

                            leaderBoardListModel.setBig_fish(big_fish);
                            leaderBoardListModel.setTotal_fish(total_fish);
                            leaderBoardListModel.setTotal_weight(total_weight);
                            leaderBoardListModel.setDay1_fish(day_one_fish);
                            leaderBoardListModel.setDay1_total(day_one_fish_weight);
                            leaderBoardListModel.setDay2_fish(day_two_fish);
                            leaderBoardListModel.setDay2_total(day_two_fish_weight);
                            leaderBoardListModel.setDay3_fish(day_three_fish);
                            leaderBoardListModel.setDay3_total(day_three_fish_weight);
                            leaderBoardListModel.setRank(rank);
                            leaderBoardListModel.setEvent_day(event_day);

                            modelArrayList.add(leaderBoardListModel);
                        }

                        // Replaces the adapter with one over the refreshed rows for the picked
                        // event.
                        adapter = new LeaderBoardListAdapter(activity, modelArrayList, this);
                        recyclerView.setAdapter(adapter);
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                        modelArrayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_CURRENT_EVENT) {
                Log.v("DashboardLog", "SELECT_CURRENT_EVENT");
                // The picked event is read from the shared Constant fields, not from the returned
                // Intent.
                current_event_id = Constant.event_id;
                current_event_name = Constant.event_name;

                current_previous_event_et.setText(current_event_name);

                // Choosing a current event empties the upcoming selection and its box, so only one
                // event is shown as selected.
                upcoming_event_id = "";
                upcoming_event_name = "";

                // Constant is emptied right after reading, so the next picker result starts from
                // empty values.
                Constant.event_id = "";
                Constant.event_name = "";

                upcoming_event_et.setText(upcoming_event_name);

                // Loads the leaderboard for the picked current event through request code 13.
                getLeaderBoardDataAPI(current_event_id);
            } else if (requestCode == SELECT_UPCOMING_EVENT) {
                // Mirror of the branch above: the upcoming event takes Constant's values and the
                // current event is emptied.
                upcoming_event_id = Constant.event_id;
                upcoming_event_name = Constant.event_name;

                upcoming_event_et.setText(upcoming_event_name);

                current_event_id = "";
                current_event_name = "";

                Constant.event_id = "";
                Constant.event_name = "";

                current_previous_event_et.setText(current_event_name);

                // The upcoming event's leaderboard is fetched with the same request, code 13, as a
                // current event.
                getLeaderBoardDataAPI(upcoming_event_id);
            }
        }
    }

    // Restarts the sync service so pending offline data is sent
    private void sendDataOffline() {
        Intent intentUpdate = new Intent(this, SendDataSyncService.class);
        // A running instance is stopped first so startService begins a new run; if none is
        // running, it is simply started.
        if (CommonUtility.isMyServiceRunning(this, SendDataSyncService.class)) {
            stopService(intentUpdate);
        }
        startService(intentUpdate);
    }
}
