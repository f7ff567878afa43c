/*
 * Shows a searchable list of events read from the local database and hands back the one the user
 * taps. onCreate binds the views and attaches an empty StateListAdapter. It then calls
 * getLocalData on the main thread, which refills modelArrayList from a joined query and installs a
 * fresh adapter over it. Typing in search_et filters whichever adapter is current. A tap copies
 * the chosen event's fields into static Constant fields and finishes with RESULT_OK; the result
 * Intent carries no extras, so the choice travels only through Constant.
 */
package com.fendaro.activity.SelectDropDown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.StateListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.StateListModel;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.RecyclerOnClickListener;
import com.fendaro.Utils.Utils;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SelectEventsListActivity extends SuperActivity {

    ImageView back_img;
    TextView toolbar_tv;
    RecyclerView recyclerView;
    /**
     * Replaced by getLocalData once the query has run; the search watcher reads this field on each
     * keystroke, so it always filters the adapter that was set last.
     */
    StateListAdapter adapter;
    Activity activity;
    Context context;
    HashMap<String, String> urlParameter;
    TextView error_tv;
    VollyApiActivity vollyApiActivity;
    EditText search_et;
    /**
     * Backing list for the adapter; the click handler reads the tapped position straight from this
     * list.
     */
    ArrayList<StateListModel> modelArrayList;
    ImageView remove_search_iv;
    String state_id = "", state_name = "";

    /**
     * Opened and closed around the query in getLocalData rather than kept open for the activity's
     * lifetime.
     */
    DBAdapter _adapter = null;
    /**
     * Raw query result, one LinkedHashMap per row, read by column name when the models are built.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        activity = this;
        context = this;

        _adapter=new DBAdapter(this);

        back_img = (ImageView) findViewById(R.id.back_img);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        toolbar_tv.setText("Events List");
        search_et=(EditText)findViewById(R.id.search_et);
        remove_search_iv=(ImageView)findViewById(R.id.remove_search_iv);
        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);

        modelArrayList=new ArrayList<StateListModel>();
        recyclerView = (RecyclerView) findViewById(R.id.country_code_rv);
        error_tv = (TextView) findViewById(R.id.error_tv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        // An empty adapter is attached first so the RecyclerView has one before getLocalData swaps
        // in the filled one.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
        // Runs the database query synchronously on the main thread, before the click and text
        // listeners are attached.
        getLocalData();
        recycleOnClick();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception from filtering is swallowed, which leaves the list and the clear
                // icon as they were.
                try {
                    // The filter receives the lowercased text (device locale) together with the
                    // length of the unmodified field text.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textlength = search_et.getText().length();
                    adapter.filter(text,textlength);
                    // Empty text hides the clear icon and any other text shows it. Typing "ba"
                    // shows it; deleting both characters hides it again.
                    if(text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }
    /**
     * Loads events whose delete_status is '0' and status is '1', highest id first. The LEFT JOINs
     * keep an event even when its circuit, lake or tourney server_id has no match, and leave the
     * joined name columns null in that case. Each model gets only id, user_id, event_name,
     * event_id, server_id, single_person and event_day; a column absent from a row gives a null
     * field.
     */
    private void getLocalData() {
        _adapter.open();
        arrayList = _adapter.getAllRecordsByQuery("SELECT events.id,events.user_id,event_id,event_name,event_startdate,event_enddate," +
                "event_time,events.lake,events.circuit, events.location,events.server_id,single_person,events.tourney_type,event_day," +
                "events.status,events.date_created, circuit.circuit_name, lake.lake_name, tourney.tourney_name FROM events " +
                "LEFT JOIN circuit ON circuit.server_id = events.circuit " +
                "LEFT JOIN lake ON lake.server_id = events.lake " +
                "LEFT JOIN tourney ON tourney.server_id = events.tourney_type " +
                "where events.delete_status='0' AND events.status ='1' ORDER BY events.id DESC");
        Log.v("devlog","arrayList : "+arrayList);
        // Logged before the clear below, so this prints the previous contents, which are empty on
        // the first load.
        Log.v("devlog : ","modelArrayList : "+modelArrayList);
        _adapter.close();
        // Cleared in place, so the list object is still the one handed to the first adapter in
        // onCreate.
        this.modelArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            StateListModel model = new StateListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            // The displayed name comes from event_name, while the event_id column is stored as
            // name_id.
            model.setName(arrayList.get(i).get("event_name"));
            model.setName_id(arrayList.get(i).get("event_id"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            model.setSingle_person(arrayList.get(i).get("single_person"));
            model.setEvent_day(arrayList.get(i).get("event_day"));
            modelArrayList.add(model);
        }
        // The RecyclerView is refreshed by installing a new adapter over the same list, not by a
        // change notification.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
    }
    private void apiCalling() {
        // With a connection it only prepares an empty parameter map. Without one it shows a toast,
        // fills the error view and hides the list.
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            // Arguments are in left, top, right, bottom order, so the wifi image sits above the
            // error text.
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void getSuccessResponce(JSONObject responseJson, int backTag) {
        try {
            String message = responseJson.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getErrorResponce(String response, int backTag) {
    }
    private void recycleOnClick() {
        // RecyclerOnClickListener turns touches into item callbacks; only a single tap does
        // anything here.
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(this, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Hides the soft keyboard if some view holds focus, such as search_et after
                    // typing. Failures are ignored, so the selection still goes ahead.
                    View v = getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
                // Constant.event_id receives the local row id, while event_server_id receives the
                // server id; both come from the row at the tapped position.
                Constant.event_name = modelArrayList.get(position).getName();
                Constant.event_day = modelArrayList.get(position).getEvent_day();
                Constant.event_id = modelArrayList.get(position).getId();
                Constant.event_server_id = modelArrayList.get(position).getServer_id();
                Constant.single_person = modelArrayList.get(position).getSingle_person();
                // The Intent is empty; RESULT_OK alone tells the caller that Constant now holds a
                // selection.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back_img:
                onBackPressed();
                break;
            // Clearing the text fires afterTextChanged, which refilters with "" and hides this
            // icon.
            case R.id.remove_search_iv:
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
            default:
                break;
        }
    }
}
