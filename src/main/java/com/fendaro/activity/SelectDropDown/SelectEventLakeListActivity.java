/*
 * Shows active lakes from the local database in a searchable list and returns the tapped one to
 * the caller. onCreate wires the views, loads the rows synchronously through getLocalData,
 * attaches the tap handler and installs a watcher that filters the current adapter on each edit.
 * The choice is written to Constant.event_lake_name and Constant.event_lake_id, and the screen
 * then finishes with RESULT_OK and an Intent without extras, so the caller must read those static
 * fields after the result arrives.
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

/**
 * Lake rows are shown with the shared state-list layout and StateListAdapter, and each lake is
 * stored as a StateListModel with lake_name as its name.
 */
public class SelectEventLakeListActivity extends SuperActivity {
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

    /**
     * Created in onCreate; getLocalData opens it for a single query and closes it again.
     */
    DBAdapter _adapter = null;
    /**
     * One LinkedHashMap per lake row, keyed by column name, replaced by each getLocalData call.
     */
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
        toolbar_tv.setText("Event Lake List");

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




        // Placeholder adapter over the still-empty list, so the RecyclerView is never without an
        // adapter; getLocalData replaces it.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);



        // The database read returns before the listeners are attached, so taps and searches always
        // see the loaded rows.
        getLocalData();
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
                    // Lowercased with the default locale. The length is passed with it, so "Lake"
                    // becomes "lake" and 4.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int text_length = search_et.getText().length();

                    // Reads the adapter field at call time, so the filter runs on the adapter
                    // bound in getLocalData.
                    adapter.filter(text,text_length);

                    // An empty query hides the clear icon and any other text shows it. Errors
                    // anywhere in this block are swallowed.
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

    /**
     * Loads lakes whose delete_status is '0' and status is '1', ordered by id descending, maps
     * each row to a model and rebinds the list. With zero rows the list is blank and no message is
     * shown.
     */
    private void getLocalData() {

        _adapter.open();

        String query = "Select * from lake where delete_status='0' AND status ='1' ORDER BY id DESC";

        // Each returned row is a map of column names to values, read below with the same names as
        // the lake table's columns.
        arrayList = _adapter.getAllRecordsByQuery(query);

        Log.v("marlow", "arrayList : " + arrayList);
        Log.v("marlow : ","modelArrayList : "+ modelArrayList);
       // Released before conversion, because the loop works only on the maps already returned.
       _adapter.close();

        // Reset first so a repeated load does not duplicate lakes.
        modelArrayList.clear();

        for (int i = 0; i < arrayList.size(); i++) {
            StateListModel listModel1 = new StateListModel();

            // Missing columns come back as null from the map and are stored unchanged.
            listModel1.setId(arrayList.get(i).get("id"));
            listModel1.setUser_id(arrayList.get(i).get("user_id"));

            listModel1.setName(arrayList.get(i).get("lake_name"));
            listModel1.setName_id(arrayList.get(i).get("lake_id"));
            // server_id is what the tap handler returns as the lake id, so it must be filled for a
            // usable selection.
            listModel1.setServer_id(arrayList.get(i).get("server_id"));

            modelArrayList.add(listModel1);

        }

        // The new adapter supersedes the placeholder from onCreate.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.remove_search_iv:
                // Clearing the text runs the watcher with "" and 0, restoring the full list and
                // hiding the icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    private void apiCalling() {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();

        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccessResponce(JSONObject response, int flag) {
        String message = "";
        try {
            message = response.optString("message");





            if (flag==3){
                if (response.optString("status").equalsIgnoreCase("1")){

                    JSONArray jsonArray = response.getJSONArray("details");

                    modelArrayList.clear();
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        StateListModel listModel = new StateListModel();
                        listModel.setId(""+jsonObject1.optString("state_id"));
                        listModel.setName(""+jsonObject1.optString("state_name"));
                        modelArrayList.add(listModel);
                    }

                    adapter = new StateListAdapter(activity, modelArrayList);
                    recyclerView.setAdapter(adapter);


                }

                else if (response.optString("status").equalsIgnoreCase("4")){
                    logoutFromApp(context, message);
                }

                else {
                    showToast(message);
                }
            }




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String responce, int flag) {

    }

    /**
     * The touch listener turns a tap into a selection and closes the screen; long presses are
     * ignored.
     */
    private void recycleOnClick() {
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(activity, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    //hide keyboard
                    View focusedView = activity.getCurrentFocus();
                    // Dismisses the keyboard only if a view holds focus, and failures are ignored
                    // so the pick still completes.
                    if (focusedView != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }

                }catch (Exception e){

                }

                // position indexes modelArrayList directly. The lake name and its server_id, not
                // the local id, become the shared selection.
                Constant.event_lake_name = modelArrayList.get(position).getName();
                Constant.event_lake_id = modelArrayList.get(position).getServer_id();

                // The result carries no data; RESULT_OK just tells the caller that Constant holds
                // the chosen lake.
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
