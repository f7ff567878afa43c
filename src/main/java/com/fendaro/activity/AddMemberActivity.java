/*
 * Collects a new member's details, saves them as a local row in the "partners" table, and then
 * tries to send them to the server. On submit, validateFields gates insertData and then apiCall.
 * When the device is offline, the locally stored row stays marked offline and the screen closes.
 * When online, the "members/add" response arrives in getSuccessResponce, and on success updateData
 * writes the server's ids into that same row. The row is found through lastInsertedID, which is
 * the only link between the insert and the later update.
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

public class AddMemberActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {

    /**
     * Static fields are shared by every instance of this screen; in the shown code only email is
     * written, by validateFields on each submit.
     */
    public static String profile = "", email = "", firstName = "";
    Activity activity;
    Context context;
    EditText name_et, last_name_et, email_et, phone_et, country_et, state_et, city_et, password_et, confirm_password_et;
    ImageView back_img;
    Button submit_btn;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    /**
     * Filled from the state picker's result in onActivityResult; only state_et's text goes into
     * the saved row and request.
     */
    String state_name = "", state_id = "";
    private String regid = "";
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult for StateActivity and matched again in
     * onActivityResult.
     */
    int SELECT_STATE = 2;
    /**
     * -1 means no local row has been stored by this screen instance yet; after the first insert it
     * holds the value insertData returned, which both update paths use as the row id.
     */
    int lastInsertedID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        activity = this;
        context = this;

        // One adapter per screen; insertData and updateData each open and close it around their
        // own write.
        _adapter = new DBAdapter(this);

        initlization();
    }

    private void initlization() {
        back_img = (ImageView) findViewById(R.id.back_img);
        name_et = (EditText) findViewById(R.id.name_et);
        last_name_et = (EditText) findViewById(R.id.last_name_et);
        email_et = (EditText) findViewById(R.id.email_et);
        phone_et = (EditText) findViewById(R.id.phone_et);
        country_et = (EditText) findViewById(R.id.country_et);
        state_et = (EditText) findViewById(R.id.state_et);
        city_et = (EditText) findViewById(R.id.city_et);
        password_et = (EditText) findViewById(R.id.password_et);
        confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        // Only these four views get click handling; the other fields are plain text input.
        back_img.setOnClickListener(this);
        country_et.setOnClickListener(this);
        state_et.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    private void apiCall() {

        // The local row has already been written by insertData before this check, so both branches
        // start from a stored row.
        if (Constant.isNetworkAvailable(context)) {

            urlParameter = new HashMap<>();

            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("first_name", "" + name_et.getText().toString().trim());
            urlParameter.put("last_name", "" + last_name_et.getText().toString().trim());
            urlParameter.put("email_id", "" + email_et.getText().toString().trim());
            urlParameter.put("phone", "" + phone_et.getText().toString().trim());
            urlParameter.put("country", "" + country_et.getText().toString().trim());
            urlParameter.put("state", "" + state_et.getText().toString().trim());
            urlParameter.put("city", "" + city_et.getText().toString().trim());

            // The "id" parameter carries the device id; the account is identified by token and
            // auth_token.
            urlParameter.put("id", "" + CommonUtility.getAndroidDeviceID(activity));

            urlParameter.put("device_type", "android");

            vollyApiActivity = null;
            // Request code 8 is the value getSuccessResponce checks before touching the local row.
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "members/add", 8);

        } else {
            // Offline: the member has already been stored locally
            Toast.makeText(context, "Member added successfully", Toast.LENGTH_SHORT).show();

            finish();
        }


    }

    /**
     * Only first and last name are required after trimming; email, phone, location and the
     * password fields are not checked here, so blank values are saved and sent as empty strings.
     */
    private boolean validateFields() {
        String firstName = name_et.getText().toString().trim();
        String lastName = last_name_et.getText().toString().trim();
        AddMemberActivity.email = email_et.getText().toString().trim();
        String country = country_et.getText().toString().trim();
        String state_value = state_et.getText().toString().trim();

        if (firstName.length() == 0 || firstName == null || firstName.equalsIgnoreCase("")) {
            Toast.makeText(AddMemberActivity.this, "Please enter first name.", Toast.LENGTH_SHORT).show();
            return false;

        } else if (lastName == null || lastName.length() == 0 || lastName.equalsIgnoreCase("")) {
            Toast.makeText(AddMemberActivity.this, "Please enter last name.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;

            case R.id.country_et: {
                Utils.hideKeyboard(activity);

            }
            break;

            case R.id.state_et: {
                Utils.hideKeyboard(activity);

                // The picker hands its choice back through static fields on Constant, not through
                // the result Intent.
                Intent i = new Intent(activity, StateActivity.class);
                startActivityForResult(i, SELECT_STATE);
                overridePendingTransition(0, 0);
                break;
            }

            case R.id.submit_btn:
                Utils.hideKeyboard(activity);
                if (validateFields()) {
                    // A second press of submit, after a failed or unanswered request, rewrites
                    // the same row with the form as it is now instead of saving a duplicate.
                    insertData();
                    apiCall();
                }
                break;
        }
    }

    /**
     * Writes the form as a partners row flagged is_offline 1, with member_id and server_id left
     * blank until the server assigns them.
     */
    private void insertData() {
        _adapter.open();

        ContentValues values = new ContentValues();

        values.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        values.put("member_id", "");
        values.put("first_name", "" + name_et.getText().toString().trim());
        values.put("last_name", "" + last_name_et.getText().toString().trim());
        values.put("city", "" + city_et.getText().toString().trim());
        values.put("state", "" + state_et.getText().toString().trim());
        values.put("country", "" + country_et.getText().toString().trim());
        values.put("email_id", "" + email_et.getText().toString().trim());
        values.put("phone", "" + phone_et.getText().toString().trim());
        values.put("date_created", "" + CommonUtility.getCurrentDateTime());
        values.put("status", "1");
        values.put("delete_status", "0");

        values.put("is_offline", "1");
        values.put("server_id", "");

        // The first call inserts and remembers the row; later calls on the same screen rewrite
        // that row by id.
        if (lastInsertedID < 0) {
            lastInsertedID = _adapter.insertData("partners", values);
        } else {
            _adapter.updateData("partners", values, "id=" + lastInsertedID);
        }
        _adapter.close();
    }

    /**
     * Marks the row created by insertData as synced by copying member_id, date_created and id from
     * the server row and setting is_offline to 0. The screen closes afterwards, so this runs at
     * most once per screen.
     */
    private void updateData(JSONObject jsonObject) {
        _adapter.open();

        ContentValues values = new ContentValues();

        values.put("member_id", "" + jsonObject.optString("member_id"));
        values.put("date_created", "" + jsonObject.optString("date_created"));
        values.put("server_id", "" + jsonObject.optString("id"));

        values.put("is_offline", "0");

        String where = "id=" + lastInsertedID;
        _adapter.updateData("partners", values, where);
        _adapter.close();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves state_et and the stored state values unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_STATE) {
                state_id = Constant.state_id;
                state_name = Constant.state_name;

                state_et.setText(Constant.state_name);

                // The static values are reset after reading, so a later pick that returns nothing
                // cannot reuse this choice.
                Constant.state_id = "";
                Constant.state_name = "";
            }
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int request_code) {
        try {
            String message = jsonObject.optString("message");
            if (request_code == 8) {
                // Status "1" means the member was created; "4" ends the session; any other status
                // only shows the server message and keeps the screen open, so a retry rewrites the
                // same local row.
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    // optJSONObject returns null for a missing key, so an absent data or row
                    // object throws here; the catch below logs it, and the row stays marked
                    // offline.
                    JSONObject jObj = jsonObject.optJSONObject("data").optJSONObject("row");
                    updateData(jObj);

                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                    // Hands the server's message to the logout helper inherited from
                    // SuperActivity.
                    logoutFromApp(context, message);

                } else {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no handling here, a failed request leaves the screen open and the local row still
     * flagged is_offline 1.
     */
    @Override
    public void getErrorResponce(String message, int request_code) {

    }

    @Override
    public void itemClick(final int position, final String data) {

    }
}
