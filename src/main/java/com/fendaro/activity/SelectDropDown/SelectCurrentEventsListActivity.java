/*
 * Fetches current and previous events from the server, shows them in a searchable list and returns
 * the tapped event to the caller. onCreate wires the views and calls apiCalling, which either
 * sends a request tagged with flag 12 or, when offline, hides the list behind an error message.
 * getSuccessResponce turns a status "1" reply into StateListModel rows and binds a new adapter,
 * while the search watcher filters whichever adapter is current. A tap stores the event's name and
 * id in Constant's static fields and finishes with RESULT_OK and an empty Intent.
 */
package com.fendaro.activity.SelectDropDown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class SelectCurrentEventsListActivity extends SuperActivity {
    Context context;
    Activity activity;

    ImageView back_img,remove_search_iv;
    TextView toolbar_tv;
    RecyclerView recyclerView;
    TextView error_tv;
    EditText search_et;

    VollyApiActivity vollyApiActivity;

    ArrayList<StateListModel> modelArrayList;
    StateListAdapter adapter;

    HashMap<String,String> urlParameter;

    String state_id = "",state_name = "";

    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_state_list);

        activity = this;
        context = this;

        _adapter = new DBAdapter(this);

        back_img = findViewById(R.id.back_img);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        toolbar_tv.setText("Events List");

        search_et = findViewById(R.id.search_et);

        remove_search_iv = findViewById(R.id.remove_search_iv);
        remove_search_iv.setOnClickListener(this);

        back_img.setOnClickListener(this);

        modelArrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);


        // An empty adapter is bound first so the list has one before the network reply replaces
        // it.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);


        // The request is sent before any listeners are attached, and the list stays empty until a
        // success reply is handled.
        apiCalling();
        recycleOnClick();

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
                    // The adapter field is read at each edit, so text typed before the reply
                    // arrives filters the empty adapter. Input is lowercased with the device
                    // locale, and the length is sent too, for example "Cup" gives "cup" and 3.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int text_length = search_et.getText().length();

                    adapter.filter(text,text_length);
                    // The clear icon is visible only while the field holds text.
                    if (text.equalsIgnoreCase("")){
                        remove_search_iv.setVisibility(View.GONE);
                    }
                    else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){

                }
            }
        });
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.remove_search_iv:
                // Fires the watcher with empty text, which resets the filter and hides the icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    /**
     * With no connection this shows a toast and an error text with the wifi drawable above it,
     * then hides the list. Nothing is retried.
     */
    private void apiCalling() {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            // Credentials come from stored global strings. The "" + prefix forces a String, so a
            // stored null is sent as the text "null".
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            // event_id is fixed at "1" for this request.
            urlParameter.put("event_id", "1");

            // Flag 12 tags this request, and getSuccessResponce acts only on that same flag, so
            // the two numbers must change together.
            vollyApiActivity = new VollyApiActivity(activity, this, urlParameter, "leaderboard/geteventlist", 12);

        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();

            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Status "1" fills the list and "4" logs the user out with the server message. Anything else
     * shows the message and a "No Data Found" state, including a missing status, which optString
     * turns into "".
     */
    @Override
    public void getSuccessResponce(JSONObject response, int flag) {
        String message = "";
        try {
            // When "data" is absent, optJSONObject returns null. The getJSONArray call below then
            // throws, and the catch leaves the list as it was.
            JSONObject js = response.optJSONObject("data");
            message = response.optString("message");


            if (flag == 12) {
                if (response.optString("status").equalsIgnoreCase("1")) {
                    JSONArray jsonArray = js.getJSONArray("currentpreviousevent");

                    // Cleared before refilling so a repeated reply replaces the rows instead of
                    // appending them.
                    modelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        StateListModel listModel = new StateListModel();
                        // Only the id and name are filled. optString gives "" for a missing key,
                        // so a row without cpname shows blank.
                        listModel.setId(""+jsonObject1.optString("cpevent_id"));
                        listModel.setName(""+jsonObject1.optString("cpname"));

                        modelArrayList.add(listModel);
                    }


                    // A new adapter is bound because the list still holds the empty one from
                    // onCreate.
                    adapter = new StateListAdapter(activity, modelArrayList);
                    recyclerView.setAdapter(adapter);

                }

                else if (response.optString("status").equalsIgnoreCase("4")){
                    logoutFromApp(context, message);
                }

                else {

                    showToast(message);

                    // The error state reuses error_tv. Its compound drawable is changed only on
                    // the offline path.
                    error_tv.setVisibility(View.VISIBLE);
                    error_tv.setText("No Data Found");
                    recyclerView.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String responce, int flag) {

    }

    private void recycleOnClick() {
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(activity, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    //hide keyboard
                    View focusedView = activity.getCurrentFocus();
                    // The keyboard is hidden only when a view has focus, and errors are swallowed
                    // so the pick still completes.
                    if (focusedView != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }

                }catch (Exception e){

                }

                // The returned id is the model id, which here holds the server's cpevent_id, not a
                // server_id field.
                Constant.event_name = modelArrayList.get(position).getName();
                Constant.event_id = modelArrayList.get(position).getId();

                // The Intent is empty; the selection is carried only by Constant.event_name and
                // Constant.event_id.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onLongItemClick(View view, final int position) {
            }
        }));
    }

}
