/*
 * Shows a searchable list of tourney types from the local tourney table and hands back the tapped
 * one through static Constant fields. onCreate binds the views and attaches an empty adapter. It
 * then calls getLocalData on the main thread, which refills modelArrayList in place and installs a
 * new adapter. getSuccessResponce can also rebuild the list from a JSON "details" array, but only
 * for response tag 3. A tap stores the row's name and server id in Constant and finishes with
 * RESULT_OK.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTourneyTypeListActivity extends SuperActivity {

    ImageView back_img;
    TextView toolbar_tv;
    RecyclerView recyclerView;
    /**
     * Replaced whenever the list is rebuilt; the search watcher filters whichever instance this
     * field holds.
     */
    StateListAdapter adapter;
    Activity activity;
    Context context;
    HashMap<String, String> urlParameter;
    TextView error_tv;
    VollyApiActivity vollyApiActivity;
    EditText search_et;
    /**
     * Shared by getLocalData and getSuccessResponce; both clear it in place before refilling.
     */
    ArrayList<StateListModel> modelArrayList;
    ImageView remove_search_iv;
    String state_id = "", state_name = "";

    DBAdapter _adapter = null;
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
        toolbar_tv.setText("Tourney Type List");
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
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
        // Runs the query synchronously on the main thread before the listeners are attached.
        getLocalData();
        recycleOnClick();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Exceptions from filtering are swallowed, which leaves the list and the icon
                // unchanged.
                try {
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textlength = search_et.getText().length();
                    adapter.filter(text,textlength);
                    // Empty text hides the clear icon and any other text shows it.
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
     * Reads tourney rows whose delete_status is '0' and status is '1', highest id first.
     * tourney_name becomes the displayed name and tourney_id becomes name_id; a missing column
     * leaves that field null.
     */
    private void getLocalData() {
        _adapter.open();
        arrayList = _adapter.getAllRecordsByQuery("Select * from tourney where delete_status='0' AND status ='1' ORDER BY id DESC");
        Log.v("devlog","arrayList : "+arrayList);
        Log.v("devlog : ","modelArrayList : "+modelArrayList);
        _adapter.close();
        // Cleared in place, so the list object is still the one passed to the first adapter.
        this.modelArrayList.clear();

        for (int i = 0; i < arrayList.size(); i++) {
            StateListModel model = new StateListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            model.setName(arrayList.get(i).get("tourney_name"));
            model.setName_id(arrayList.get(i).get("tourney_id"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            modelArrayList.add(model);
        }
        // The RecyclerView is refreshed by installing a new adapter rather than by notifying the
        // old one.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
    }
    private void apiCalling() {
        // With a connection it only prepares an empty parameter map. Without one it shows a toast
        // and the error view and hides the list.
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
    public void getSuccessResponce(JSONObject responseJson, int backTag) {
        try {
            String message = responseJson.optString("message");
            // Only tag 3 is handled; any other tag leaves the list untouched.
            if (backTag == 3) {
                // status is compared as text. "1" rebuilds the list and "4" logs the user out with
                // the server message. Anything else, including a missing status (read as ""),
                // shows the message as a toast.
                if (responseJson.optString("status").equalsIgnoreCase("1")) {
                    // getJSONArray throws when details is missing or is not an array. That happens
                    // before the clear, so the current list survives and the exception is only
                    // printed.
                    JSONArray jsonArray = responseJson.getJSONArray("details");
                    modelArrayList.clear();
                    StateListModel model = null;
                    for (int i =0; i<jsonArray.length();i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        model = new StateListModel();
                        // optString returns "" for a missing key. For example, {"state_id":"5"}
                        // gives id "5" and name "".
                        model.setId(""+object.optString("state_id"));
                        model.setName(""+object.optString("state_name"));
                        modelArrayList.add(model);
                    }
                    // Installed only when the whole array parsed; a failure partway leaves the old
                    // adapter over a partly refilled list.
                    adapter = new StateListAdapter(activity, modelArrayList);
                    recyclerView.setAdapter(adapter);
                } else if (responseJson.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                } else {
                    showToast(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getErrorResponce(String response, int backTag) {
    }
    private void recycleOnClick() {
        // Only a single tap on a row acts; long presses are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(this, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Hides the soft keyboard if a view holds focus, and ignores any failure so
                    // the selection still completes.
                    View v = getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
                Constant.tourney_name = modelArrayList.get(position).getName();
                // tourney_id receives the row's server_id rather than the local id. That is the
                // key the events query joins tourney on (tourney.server_id).
                Constant.tourney_id = modelArrayList.get(position).getServer_id();
                // The Intent is empty; RESULT_OK only signals that Constant was updated.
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
            case R.id.remove_search_iv:
                // Clearing the text fires afterTextChanged, which refilters with "" and hides this
                // icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
            default:
                break;
        }
    }
}
