/*
 * Shows one event's team scores as a ranked list read from the local database, with search, add,
 * edit and delete. onCreate takes the event values from intent extras and the static Constant
 * fields, then empties those fields. onResume rebuilds the list through getLocalData. A row's menu
 * leads from itemClick through editOptionDialog and askForDelete to deleteAPI, whose reply with
 * request code 11 reaches getSuccessResponce and then deleteOffline. The field pos carries the
 * chosen row index through these steps, and modelArrayList backs both the adapter and every lookup
 * by pos.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.ManageTeamListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.LeaderBoardListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.update.EditManageTeamActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the RecyclerInterface callback that the list adapter
 * receives in its constructor.
 */
public class ManageTeamListActivity extends SuperActivity implements RecyclerInterface {
    RecyclerView recyclerView;
    ImageView back_img, remove_search_iv;
    Activity activity;
    Context context;
    FloatingActionButton fab_button;
    TextView error_tv, toolbar_tv;
    /**
     * Index into modelArrayList of the row whose menu was opened; set in itemClick and read by the
     * edit intent, deleteAPI and deleteOffline, so the list order must stay the same between
     * opening the menu and the server reply for pos to name the same row.
     */
    int pos = -1;
    ArrayList<LeaderBoardListModel> modelArrayList;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    ManageTeamListAdapter adapter;
    /**
     * event_id is placed unquoted into the SQL built in getLocalData and deleteAPI.
     */
    String event_id = "", event_day = "", single_person = "", event_server_id = "", event_name = "";
    EditText search_et;
    DBAdapter _adapter = null;
    /**
     * Raw rows from the last score query, each a map from column name to string value.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_team_list);
        activity = this;
        context = this;
        _adapter = new DBAdapter(activity);
        back_img = (ImageView) findViewById(R.id.back_img);
        // event_server_id and event_name come only from the shared Constant fields, while
        // event_id, event_day and single_person come from intent extras.
        event_server_id = Constant.event_server_id;
        event_name = Constant.event_name;
        event_id = CommonUtility.checkString(getIntent().getStringExtra("event_id"));
        event_day = CommonUtility.checkString(getIntent().getStringExtra("event_day"));
        single_person = CommonUtility.checkString(getIntent().getStringExtra("single_person"));
        // The shared Constant fields are emptied once read and stay empty until the add button
        // writes this screen's values back.
        Constant.event_id = "";
        Constant.event_day = "";
        Constant.event_server_id = "";
        Constant.event_name = "";
        Constant.single_person = "";
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);
        // These three views send their clicks to this activity's onClick switch.
        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);
        modelArrayList = new ArrayList<>();
        fab_button = (FloatingActionButton) findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        error_tv = (TextView) findViewById(R.id.error_tv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy (content moving up) hides the button and a negative dy shows it;
                // the visibility checks avoid hiding or showing again while already in that state.
                if (dy > 0 && fab_button.getVisibility() == View.VISIBLE) {
                    fab_button.hide();
                } else if (dy < 0 && fab_button.getVisibility() != View.VISIBLE) {
                    fab_button.show();
                }
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is only created in getLocalData, so any exception here, including a
                // null adapter, is swallowed and the clear-icon update for that change is skipped.
                try {
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = search_et.getText().length();
                    // The filter gets the lowercased text plus the length of the text as typed.
                    adapter.filter(text, textLength);
                    // The clear icon is shown only while the box holds text.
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
        // Reloading on every resume lets scores added or edited on other screens appear when the
        // user returns.
        getLocalData();
    }

    private void getLocalData() {
        _adapter.open();
        // Keeps only active rows (delete_status '0', status '1') for this event and joins events
        // for the name. Both sort keys are cast to decimal so they compare as numbers: '10.2'
        // ranks above '9.5', though as text '9.5' would come first. Big fish breaks ties on total
        // weight.
        arrayList = _adapter.getHashMapAllRecordsByQuery("SELECT score_master.id,score_master.user_id,score_master.event_id,boat_number,partner_one_id,partner_one_name,day_one_fish,day_one_fish_weight,day_two_fish,day_two_fish_weight,day_three_fish,day_three_fish_weight,partner_two_id,partner_two_name,p2day_one_fish,p2day_one_fish_weight,p2day_two_fish,p2day_two_fish_weight,p2day_three_fish,p2day_three_fish_weight,big_fish,total_fish,total_weight,score_master.server_id,score_master.is_offline,events.event_name FROM score_master LEFT JOIN events ON events.id = score_master.event_id where score_master.delete_status='0' AND score_master.status" + " ='1' AND score_master.event_id= " + event_id + " ORDER BY cast(score_master.total_weight as decimal)  DESC ,cast(score_master.big_fish as decimal) DESC");
        Log.v("devlog", "arrayList : " + "$arrayList");
        Log.v("devlog : ", "modelArrayList : " + modelArrayList);
        _adapter.close();
        // Cleared before refilling so repeated resumes do not duplicate rows.
        modelArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            LeaderBoardListModel leaderBoardListModel = new LeaderBoardListModel();
            leaderBoardListModel.setId(arrayList.get(i).get("id"));
            leaderBoardListModel.setEvent_name(arrayList.get(i).get("event_name"));
            leaderBoardListModel.setEvent_no(arrayList.get(i).get("event_id"));
            leaderBoardListModel.setPartner1_id(arrayList.get(i).get("partner_one_id"));
            leaderBoardListModel.setPartner1_name(arrayList.get(i).get("partner_one_name"));
            leaderBoardListModel.setPartner2_id(arrayList.get(i).get("partner_two_id"));
            leaderBoardListModel.setPartner2_name(arrayList.get(i).get("partner_two_name"));
            leaderBoardListModel.setBoat_number(arrayList.get(i).get("boat_number"));
            leaderBoardListModel.setBig_fish(arrayList.get(i).get("big_fish"));
            leaderBoardListModel.setTotal_fish(arrayList.get(i).get("total_fish"));
            leaderBoardListModel.setTotal_weight(CommonUtility.roundTwoDecimals(arrayList.get(i).get("total_weight")));
            leaderBoardListModel.setDay1_fish(arrayList.get(i).get("day_one_fish"));
            leaderBoardListModel.setDay1_total(arrayList.get(i).get("day_one_fish_weight"));
            leaderBoardListModel.setDay2_fish(arrayList.get(i).get("day_two_fish"));
            leaderBoardListModel.setDay2_total(arrayList.get(i).get("day_two_fish_weight"));
            leaderBoardListModel.setDay3_fish(arrayList.get(i).get("day_three_fish"));
            leaderBoardListModel.setDay3_total(arrayList.get(i).get("day_three_fish_weight"));
            leaderBoardListModel.setServer_id(arrayList.get(i).get("server_id"));
            leaderBoardListModel.setIs_offline(arrayList.get(i).get("is_offline"));
            // Rank is the 1-based position in query order, so tied teams still get distinct ranks,
            // e.g. 3 and 4.
            leaderBoardListModel.setRank("" + (i + 1));
            modelArrayList.add(leaderBoardListModel);
        }
        // A fresh adapter holds the full list, so text already in the search box is not applied
        // again until it changes.
        adapter = new ManageTeamListAdapter(activity, modelArrayList, ManageTeamListActivity.this, single_person);
        recyclerView.setAdapter(adapter);
        if (modelArrayList.size() > 0) {
            error_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Removes any drawable left by the offline state that apiCalling sets.
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("No Data Found");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the current list to a new adapter without querying the database.
     */
    private void setDummyData() {
        adapter = new ManageTeamListAdapter(activity, modelArrayList, ManageTeamListActivity.this, single_person);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When online, only a new empty parameter map is made; when offline, the no-internet state
     * with a wifi icon replaces the list.
     */
    private void apiCalling() {
        // check internet availability first
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccessResponce(JSONObject response, int requestCode) {
        String message = "";
        try {
            message = response.optString("message");
            if (requestCode == 11) {
                showLog("DEL_GROUP_ID : " + response);
                if (response.optString("status").equalsIgnoreCase("1")) {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    deleteOffline(response.optJSONObject("data"));
                } else if (response.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                } else {
                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String message, int requestCode) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.remove_search_iv:
                // Setting empty text fires afterTextChanged, which resets the filter and hides the
                // clear icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
            case R.id.fab_button:
                Utils.hideKeyboard(activity);
                // Restores the shared Constant fields that onCreate emptied, alongside the
                // single_person extra.
                Constant.event_id = event_id;
                Constant.event_day = event_day;
                Constant.event_server_id = event_server_id;
                Constant.event_name = event_name;
                Constant.single_person = single_person;
                Intent intent = new Intent(activity, AddManageTeamActivity.class);
                intent.putExtra("single_person", "" + single_person);
                startActivity(intent);
                // Zero resource ids turn off the transition animation.
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void itemClick(int position, String from) {
        // Only the "more_option_click" source opens the menu; every other source is ignored.
        if (from.equalsIgnoreCase("more_option_click")) {
            pos = position;
            editOptionDialog();
        }
    }

    public void editOptionDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_grp_edit);
        TextView edit_tv = (TextView) dialog.findViewById(R.id.edit_tv);
        TextView delete_tv = (TextView) dialog.findViewById(R.id.delete_tv);
        edit_tv.setText("Edit Score");
        delete_tv.setText("Delete Score");
        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditManageTeamActivity.class);
                // Passes the local score_master id, not the server id.
                intent.putExtra("teamId", "" + modelArrayList.get(pos).getId());
                intent.putExtra("single_person", "" + single_person);
                intent.putExtra("event_day", "" + event_day);
                startActivity(intent);
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForDelete();
                dialog.dismiss();
            }
        });
        ImageView ib_cross = (ImageView) dialog.findViewById(R.id.ib_cross);
        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable by back or outside touch, so only the cross, edit or delete closes it.
        dialog.setCancelable(false);
        dialog.show();
        // Clearing these flags after show lets the bottom sheet take focus and work with the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // The sheet spans the full screen width and is only as tall as its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void askForDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete?");
        builder.setCancelable(false);
        // Only "Yes" starts the delete; "No" just closes the dialog.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteAPI();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void deleteAPI() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            // The server is told which score to delete by its server id, not the local row id.
            urlParameter.put("scoreid", "" + modelArrayList.get(pos).getServer_id());
            _adapter.open();
            ArrayList<HashMap<String, String>> arrayList1 = new ArrayList<>();
            // Looks up the team's server id by event and both partner ids; partner ids are
            // inserted unquoted.
            arrayList1 = _adapter.getHashMapAllRecordsByQuery("Select server_id from teams where delete_status='0' AND status ='1' AND event_id=" + event_id + " AND first_partner_id=" + modelArrayList.get(pos).getPartner1_id() + " AND second_partner_id=" + modelArrayList.get(pos).getPartner2_id());
            Log.v("devlog", "arrayList : " + "" + "arrayList1");
            _adapter.close();
            // Only the first match is sent; with no match, team_id is left out of the request.
            if (arrayList1 != null && arrayList1.size() > 0) {
                urlParameter.put("team_id", "" + arrayList1.get(0).get("server_id"));
            }
            vollyApiActivity = null;
            // Request code 11 is the value getSuccessResponce checks to route this reply to
            // deleteOffline.
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "team/delete", 11);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks rows deleted rather than removing them: the teams row found by the server id in
     * data.teams.id and the score_master row found by the local id at pos both get delete_status
     * "1" and is_offline "0". getLocalData then drops them, since it keeps only delete_status '0'.
     */
    private void deleteOffline(JSONObject jsonObject) {
        _adapter.open();
        ContentValues values = new ContentValues();
        values.put("is_offline", "0");
        values.put("delete_status", "1");
        // The team id from the reply is inserted unquoted into the where clause.
        String whereTeam = "server_id=" + jsonObject.optJSONObject("teams").opt("id").toString();
        _adapter.updateData("teams", values, whereTeam);
        String whereMaster = "id=" + modelArrayList.get(pos).getId();
        _adapter.updateData("score_master", values, whereMaster);
        _adapter.close();
        // Reloading rebuilds the ranks, so the teams below the deleted one move up one place.
        getLocalData();
    }
}
