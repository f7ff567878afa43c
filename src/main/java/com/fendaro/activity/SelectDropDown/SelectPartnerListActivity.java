/*
 * Shows a searchable list of partners from the local partners table and hands back the tapped one
 * through static Constant fields. onCreate reads the PARTNER extra, binds the views and an empty
 * adapter, then starts GetDataAsyncTask. The task's background step runs getLocalData to build a
 * new modelArrayList; onPostExecute, back on the main thread, wraps that list in a new adapter.
 * When the extra is "2" the list begins with an extra "Unassigned" row. The search watcher and
 * click handler read the adapter and modelArrayList fields when they fire, so they act on whatever
 * the task installed.
 */
package com.fendaro.activity.SelectDropDown;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class SelectPartnerListActivity extends SuperActivity {

    ImageView back_img;
    TextView toolbar_tv;
    RecyclerView recyclerView;
    /**
     * Swapped for a new instance in onPostExecute; until then it wraps the empty list created in
     * onCreate.
     */
    StateListAdapter adapter;
    Activity activity;
    Context context;
    HashMap<String, String> urlParameter;
    TextView error_tv;
    VollyApiActivity vollyApiActivity;
    EditText search_et;
    /**
     * Replaced, not cleared, by getLocalData on the worker thread.
     */
    ArrayList<StateListModel> modelArrayList;
    ImageView remove_search_iv;
    String state_id = "", state_name = "";

    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * PARTNER extra after CommonUtility.checkString; getLocalData compares it case-insensitively
     * with "2".
     */
    String  forPartner="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        activity = this;
        context = this;
        forPartner=CommonUtility.checkString(getIntent().getStringExtra("PARTNER"));

        _adapter=new DBAdapter(this);

        back_img = (ImageView) findViewById(R.id.back_img);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        toolbar_tv.setText("Partners List");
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
        // The list stays empty until the task finishes, because the filled adapter arrives only in
        // onPostExecute.
        adapter = new StateListAdapter(activity, modelArrayList);
        recyclerView.setAdapter(adapter);
        // Starts the load. AsyncTask allows only one execute per instance, so any reload needs a
        // new GetDataAsyncTask.
        new GetDataAsyncTask().executeNetworkCall();
        recycleOnClick();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textlength = search_et.getText().length();
                    adapter.filter(text,textlength);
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
     * Runs on the AsyncTask worker thread and touches no views. It reads partners whose
     * delete_status is '0' and status is '1', highest id first, into a new modelArrayList.
     */
    private void getLocalData() {
        _adapter.open();
        arrayList = _adapter.getAllRecordsByQuery("Select * from partners where delete_status='0' AND status ='1' ORDER BY id DESC");
        Log.v("devlog","arrayList : "+arrayList);
        Log.v("devlog : ","modelArrayList : "+modelArrayList);
        _adapter.close();
        // A new list, so the adapter on screen keeps its own until onPostExecute replaces it.
        this.modelArrayList = new ArrayList<StateListModel>();

        // Only when the extra is "2" does the list get a leading "Unassigned" row, whose id and
        // server_id are "0". Picking that row sets partner_1_id and partner_1_server_id to "0".
        if (forPartner!=null && forPartner.equalsIgnoreCase("2")){
            StateListModel model = new StateListModel();
            model.setId("0");
            model.setUser_id("");
            model.setName("Unassigned");
            model.setName_id("");
            model.setServer_id("0");
            modelArrayList.add(model);
        }

        for (int i = 0; i < arrayList.size(); i++) {
            StateListModel model = new StateListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            // The displayed name joins first and last name with a space. A missing column appears
            // as the text null; for example, first_name "Ann" with no last_name gives "Ann null".
            model.setName(arrayList.get(i).get("first_name")+" "+arrayList.get(i).get("last_name"));
            // member_id is stored as name_id.
            model.setName_id(arrayList.get(i).get("member_id"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            modelArrayList.add(model);
        }
    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * The task shows a dialog, loads the list off the main thread, then installs it.
     */
    class GetDataAsyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject = null;
        ProgressDialog progressDialog;

        /**
         * Only calls execute(), so it must be called from the main thread and only once per task
         * instance.
         */
        public void executeNetworkCall() {
            execute();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage("Please wait...");
            // Because the dialog cannot be cancelled, it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // If the query or mapping throws, the exception is only logged and the task still
                // completes. onPostExecute then installs whatever modelArrayList holds at that
                // point: the old empty list, or a partly filled new one.
                getLocalData();

            } catch (Exception e) {
                e.printStackTrace();
                Log.v("devlog","onPostExecute V : "+e);

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Reached even after a failed load, so the dialog never stays up.
            progressDialog.dismiss();

            // Wrapping the list built in the background in a new adapter is what makes the rows
            // appear.
            adapter = new StateListAdapter(activity, modelArrayList);
            recyclerView.setAdapter(adapter);

        }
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
        // Only a single tap on a row acts; long presses are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerOnClickListener(this, recyclerView, new RecyclerOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Hides the soft keyboard if some view holds focus. Failures are ignored so
                    // that the selection still completes.
                    View v = getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
                // Writes the partner_1 fields whatever the PARTNER extra was; partner_1_id
                // receives the local row id, which is "0" for Unassigned.
                Constant.partner_1_name = modelArrayList.get(position).getName();
                Constant.partner_1_id = modelArrayList.get(position).getId();
                Constant.partner_1_server_id = modelArrayList.get(position).getServer_id();
                // The Intent is empty; the caller learns the choice only from Constant.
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
