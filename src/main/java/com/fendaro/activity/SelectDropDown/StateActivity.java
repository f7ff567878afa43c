/*
 * Lets the user pick a state from a searchable list and hands the choice back to the previous
 * screen. onCreate binds the views to an empty adapter, then getLocalData reads every row of the
 * local states table and swaps in an adapter over them before the tap and search handlers are
 * attached. Typing filters through the current adapter field; tapping a row writes its name and id
 * into Constant.state_name and Constant.state_id and finishes with RESULT_OK. getSuccessResponce
 * can also rebuild the same list from a server reply under request code 3.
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

public class StateActivity extends SuperActivity {

    ImageView back_img,remove_search_iv;
    TextView toolbar_tv;
    Activity activity;
    Context context;
    /**
     * Rows shown by the adapter; both getLocalData and getSuccessResponce clear and refill this
     * same list, and row taps read from it by position.
     */
    ArrayList<StateListModel> modelArrayList;
    RecyclerView recyclerView;
    TextView error_tv;
    /**
     * Swapped for a new instance whenever the list is rebuilt; the search watcher reads the field
     * at each keystroke, so it filters the latest one.
     */
    StateListAdapter adapter;
    EditText search_et;
    String state_id = "", state_name = "";
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    VollyApiActivity vollyApiActivity;
    HashMap<String,String> urlParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        activity = this;
        context = this;
        _adapter = new DBAdapter(StateActivity.this);
        back_img=(ImageView)findViewById(R.id.back_img);
        toolbar_tv=(TextView)findViewById(R.id.toolbar_tv);
        toolbar_tv.setText("State List");
        search_et=(EditText)findViewById(R.id.search_et);
        remove_search_iv=(ImageView)findViewById(R.id.remove_search_iv);

        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);
        modelArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.country_code_rv);
        error_tv = (TextView) findViewById(R.id.error_tv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
        // The query returns its rows directly, so the list is filled before the tap and search
        // handlers below are set up.
        getLocalData();

        recycleOnClick();


        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Lowercased with the default locale; an empty field passes "" and 0 to the
                    // filter and hides the clear icon.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int length=search_et.getText().length();
                    adapter.filter(text,length);
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    }else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){}
            }
        });

    }

    /**
     * Copies every row of the states table into StateListModel objects and rebinds the
     * RecyclerView to a fresh adapter over them.
     */
    private void getLocalData() {
        // The database is opened just for this query and closed once the rows are held in
        // arrayList.
        _adapter.open();
        arrayList = _adapter.getAllRecordsByQuery("Select * from states");
        Log.v("devlog","arrayList : "+arrayList);
        // Logged before the rebuild below, so it shows the previous contents, which is an empty
        // list on the first call from onCreate.
        Log.v("devlog : ","modelArrayList : "+modelArrayList);
        _adapter.close();
        modelArrayList.clear();

        // Each row map supplies "id" and "name"; if a column has another name, LinkedHashMap.get
        // returns null and the model gets a null field.
        for (int n = 0; n < arrayList.size(); n++) {
            StateListModel model = new StateListModel();
            model.setId(arrayList.get(n).get("id"));
            model.setName(arrayList.get(n).get("name"));
            modelArrayList.add(model);
        }
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);

    }
    private void apiCalling() {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();

        } else {
            // Offline: the list is hidden and error_tv shows a wifi icon with a message.
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSuccessResponce(JSONObject responce, int methodType) {
        try {
            JSONArray jsonArray;
            JSONObject jsonObject1;
            String reason_string = responce.optString("message");
            // Only replies with methodType 3 are parsed; the state array is read from the
            // top-level "details" key.
            if (methodType == 3) {
                if (responce.optString("status").equalsIgnoreCase("1")) {
                    // getJSONArray throws if "details" is absent, and the catch below only prints
                    // it, leaving the local rows in place.
                    jsonArray = responce.getJSONArray("details");
                    modelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        StateListModel model = new StateListModel();
                        model.setId("" + jsonObject1.optString("state_id"));
                        model.setName(""+jsonObject1.optString("state_name"));
                        modelArrayList.add(model);
                    }
                    adapter = new StateListAdapter(activity, modelArrayList);
                    recyclerView.setAdapter(adapter);

                }else if (responce.optString("status").equalsIgnoreCase("4")) {
                    // Status "4" passes the server message to logoutFromApp.
                    logoutFromApp(context,reason_string);

                }else {
                    // Other statuses only show the message; the list and error view stay as they
                    // were.
                    showToast(reason_string);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void getErrorResponce(String stringResponce, int methodType) {

    }
    /**
     * Turns a row tap into a selection: hide the keyboard, store the picked state, return
     * RESULT_OK and close.
     */
    private void recycleOnClick() {
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(StateActivity.this, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Kept in its own try so a keyboard failure does not block the selection.
                try{
                    View view1 = StateActivity.this.getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                }catch (Exception e){

                }
                // The result Intent is empty, so the chosen state is available only through these
                // static Constant fields.
                Constant.state_name = modelArrayList.get(position).getName();
                Constant.state_id = modelArrayList.get(position).getId();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.remove_search_iv:
                // Clearing the text fires afterTextChanged with "", which resets the filter and
                // hides this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }


    }
}
