/*
 * Loads one partner row from the local SQLite database, chosen by the id in the launching intent,
 * and fills the edit form with it. The state field opens a separate picker screen. On submit, only
 * the first and last name are checked, the form is posted to the "members/update" endpoint under
 * screen code 21, and only a success status in the response rewrites the local row and closes the
 * screen. The row's server_id, read in setData, links the remote and local writes, so setData must
 * run before any submit.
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
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.SelectDropDown.StateActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class EditMemberActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {
    Activity activity;
    Context context;
    ImageView back_img;
    EditText password_et, confirm_password_et, name_et, last_name_et, email_et, phone_et;
    EditText state_et, city_et, country_et;

    /**
     * Hold the last choice returned by the state picker; only state_name reaches the form, through
     * state_et.
     */
    String state_name = "", state_id = "";
    Button submit_btn;
    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;
    /**
     * Status column of the loaded row; updateData writes "1" whatever this holds.
     */
    String status = "";

    private String regid = "";

    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the state picker's result.
     */
    int SELECT_STATE = 2;
    /**
     * memberId is the local row id from the intent. server_id is the remote id read from that row,
     * used both as the "id" request parameter and in the local update's where clause; it stays ""
     * when no row matches.
     */
    String memberId = "", server_id = "";
    /**
     * Static, so values written here stay readable from other classes after this activity
     * finishes.
     */
    public static String firstName = "";
    public static String email = "", profile = "";
    /**
     * Receives updateData's affected-row count, or -1 when the update throws.
     */
    int lastInsertedID = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member);

        activity = this;
        context = this;
        _adapter = new DBAdapter(EditMemberActivity.this);


        // Must be read before initlization, because setData selects the row by this id.
        memberId = CommonUtility.checkString(getIntent().getStringExtra("memberId"));
        initlization();
    }

    private void initlization() {
        back_img = findViewById(R.id.back_img);


        name_et = findViewById(R.id.name_et);
        last_name_et = findViewById(R.id.last_name_et);
        email_et = findViewById(R.id.email_et);
        phone_et = findViewById(R.id.phone_et);
        country_et = findViewById(R.id.country_et);
        state_et = findViewById(R.id.state_et);
        city_et = findViewById(R.id.city_et);
        password_et = findViewById(R.id.password_et);
        confirm_password_et = findViewById(R.id.confirm_password_et);

        submit_btn = (Button) findViewById(R.id.submit_btn);

        back_img.setOnClickListener(EditMemberActivity.this);

        country_et.setOnClickListener(EditMemberActivity.this);
        state_et.setOnClickListener(EditMemberActivity.this);
        city_et.setOnClickListener(EditMemberActivity.this);

        submit_btn.setOnClickListener(EditMemberActivity.this);

        // Runs only after every view is bound, since it writes into them.
        setData();
    }

    private void setData() {
        // open sets the adapter's database handle; close below does nothing, so the shared
        // connection stays open.
        _adapter.open();
        // sqlEscapeString quotes the id as an SQL literal. Only an active, undeleted row (status
        // '1', delete_status '0') loads; with no match the form stays empty.
        arrayList = _adapter.getAllRecordsByQuery("Select * from partners where delete_status='0' AND status ='1' AND id=" + DatabaseUtils.sqlEscapeString(memberId));
        Log.v("tushar", "arrayList : " + arrayList);
        if (arrayList != null && arrayList.size() > 0) {

            // Concatenating with "" turns a null value from a NULL column into the text "null".
            server_id = "" + arrayList.get(0).get("server_id");

            name_et.setText("" + arrayList.get(0).get("first_name"));
            last_name_et.setText("" + arrayList.get(0).get("last_name"));
            email_et.setText("" + arrayList.get(0).get("email_id"));
            phone_et.setText("" + arrayList.get(0).get("phone"));
            country_et.setText("" + arrayList.get(0).get("country"));
            state_et.setText("" + arrayList.get(0).get("state"));
            city_et.setText("" + arrayList.get(0).get("city"));

            status = arrayList.get(0).get("status");

        }

        _adapter.close();
    }


    private void apiCall() {
        // Offline, only a toast is shown; nothing is sent and the local row is untouched.
        if (Constant.isNetworkAvailable(context)) {

            urlParameter = new HashMap<>();

            // The remote id from the local row is sent, not the local memberId.
            urlParameter.put("id", "" + server_id);
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("first_name", "" + name_et.getText().toString().trim());
            urlParameter.put("last_name", "" + last_name_et.getText().toString().trim());
            urlParameter.put("email_id", "" + email_et.getText().toString().trim());
            urlParameter.put("phone", "" + phone_et.getText().toString().trim());
            urlParameter.put("country", "" + country_et.getText().toString().trim());
            urlParameter.put("state", "" + state_et.getText().toString().trim());
            urlParameter.put("city", "" + city_et.getText().toString().trim());
            urlParameter.put("device_type", "android");

            vollyApiActivity = null;
            // The code 21 is what getSuccessResponce switches on to recognise this update's
            // response.
            vollyApiActivity = new VollyApiActivity(context, EditMemberActivity.this, urlParameter, "members/update", 21);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only an empty first or last name stops submission; the other fields are sent as typed.
     */
    private boolean validateFields() {
        String name_et_str = name_et.getText().toString().trim();
        String last_name_et_str = last_name_et.getText().toString().trim();
        String email_et_str = email_et.getText().toString().trim();
        email = phone_et.getText().toString().trim();
        String country_et_str = country_et.getText().toString().trim();
        String state_et_str = state_et.getText().toString().trim();

        // Trimming first means blank input such as "   " has length 0 and is rejected.
        if (name_et_str == null || name_et_str.length() == 0 || name_et_str.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter first name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (last_name_et_str == null || last_name_et_str.length() == 0 || last_name_et_str.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter last name.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View view) {
        // Country and city taps only hide the keyboard; only the state field opens a picker.
        switch (view.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.country_et:
                Utils.hideKeyboard(activity);

                break;
            case R.id.state_et:
                Utils.hideKeyboard(activity);

                Intent intent = new Intent(activity, StateActivity.class);
                startActivityForResult(intent, SELECT_STATE);
                // Zero resources for both animations switch off the transition to the picker.
                overridePendingTransition(0, 0);
                break;
            case R.id.city_et:
                Utils.hideKeyboard(activity);
                break;
            case R.id.submit_btn:
                Utils.hideKeyboard(activity);

                // apiCall runs only when validation passes, so an empty name never reaches the
                // server.
                if (validateFields()) {
                    apiCall();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs only after the server reports success. It rewrites the local row with the form values,
     * forces status "1" and delete_status "0", stamps date_created with the current time, then
     * closes the screen.
     */
    private void updateData() {
        String where_str = "";

        _adapter.open();

        ContentValues updatedValues = new ContentValues();
        updatedValues.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        updatedValues.put("first_name", "" + name_et.getText().toString().trim());
        updatedValues.put("last_name", "" + last_name_et.getText().toString().trim());
        updatedValues.put("city", "" + city_et.getText().toString().trim());
        updatedValues.put("state", "" + state_et.getText().toString().trim());
        updatedValues.put("country", "" + country_et.getText().toString().trim());
        updatedValues.put("email_id", "" + email_et.getText().toString().trim());
        updatedValues.put("phone", "" + phone_et.getText().toString().trim());
        updatedValues.put("date_created", "" + CommonUtility.getCurrentDateTime());
        updatedValues.put("status", "1");
        updatedValues.put("delete_status", "0");

        // server_id is spliced in unquoted: "57" gives "server_id=57", which matches every local
        // row carrying that server id.
        where_str = "server_id=" + server_id;

        lastInsertedID = _adapter.updateData("partners", updatedValues, where_str);

        _adapter.close();

        // Closes the screen only after the local write has run.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the state field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_STATE) {
                // The picker hands back its choice through static fields on Constant rather than
                // the result intent. Clearing them after reading keeps a stale choice from being
                // read on a later return.
                state_id = Constant.state_id;
                state_name = Constant.state_name;
                state_et.setText(Constant.state_name);

                Constant.state_id = "";
                Constant.state_name = "";
            }
        }

    }

    @Override
    public void getSuccessResponce(JSONObject mainObject, int screen_code) {
        try {

            // The same server message is used for every toast below.
            String status_msg = mainObject.optString("message");

            switch (screen_code) {
                case 21:

                    // Status "1" is success, "4" logs the user out with the message, and any other
                    // status just shows the message.
                    if (mainObject.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(activity, "" + status_msg, Toast.LENGTH_SHORT).show();

                        // The value is discarded. If "data" is absent, optJSONObject returns null
                        // and the chained call throws; the catch below then skips updateData.
                        mainObject.optJSONObject("data").optJSONObject("row");

                        updateData();

                    } else if (mainObject.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, status_msg);
                    } else {

                        Toast.makeText(activity, "" + status_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void itemClick(int position, String type) {

    }

    /**
     * Network errors show nothing and leave the form as it is.
     */
    @Override
    public void getErrorResponce(String error_type, int screen_code) {

    }

}
