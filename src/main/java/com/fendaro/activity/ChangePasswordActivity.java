/*
 * Lets a signed-in user change their password. The three fields are checked in order, and only
 * then are the current and new passwords sent to the "change_password" endpoint with request code
 * 13. The stored user id and auth token are sent along with them. The reply comes back through
 * getSuccessResponce. Status "1" closes the screen, and status "4" wipes the stored session and
 * restarts at LoginActivity. Any other status only shows the server's "msg" text.
 */
package com.fendaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Utils;
import com.fendaro.network.SuperActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordActivity extends SuperActivity implements View.OnClickListener {

    TextView title_tv;
    ImageView back_img;
    Button change_password_btn;
    EditText confirm_password_et, new_password_tv, existing_password_tv;

    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        init();
    }

    private void init() {
        existing_password_tv = (EditText) findViewById(R.id.existing_password_tv);
        new_password_tv = (EditText) findViewById(R.id.new_password_tv);
        confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);

        title_tv = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);
        change_password_btn = (Button) findViewById(R.id.change_password_btn);

        change_password_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(this);
                finish();
                break;

            case R.id.change_password_btn: {
                if (validateFields()) {

                    changePasswordApiCall();
                }
            }
            break;
            default:
                break;
        }
    }

    private void changePasswordApiCall() {

        // A fresh map for each attempt, so no values carry over from an earlier press.
        urlParameter =new HashMap<>();

        // The user id and auth token read from global storage go out under the keys "userid" and
        // "mobile_auth_token" expected by this endpoint.
        urlParameter.put("userid", CommonUtility.getGlobalString(this, "user_id"));
        urlParameter.put("mobile_auth_token", CommonUtility.getGlobalString(this, "auth_token"));

        urlParameter.put("current_password", "" + existing_password_tv.getText().toString().trim());
        // The confirmation field is not sent; it only serves the local check in validateFields.
        urlParameter.put("password", "" + new_password_tv.getText().toString().trim());

        vollyApiActivity = null;
        // Request code 13 is the only code getSuccessResponce acts on.
        vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "change_password", 13);

    }

    /**
     * Checks stop at the first failure and show one toast: existing password present, new password
     * present, new password at least 6 characters, then confirmation equal. For example, "abc12"
     * fails the length rule with 5 characters, while "abc123" passes it.
     */
    private boolean validateFields() {
        String existing_password = existing_password_tv.getText().toString().trim();
        String new_password = new_password_tv.getText().toString().trim();
        String confirm_password = confirm_password_et.getText().toString().trim();

        if (existing_password.length() == 0 || existing_password == null || existing_password.equalsIgnoreCase("")) {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.enter_existing_mobile), Toast.LENGTH_SHORT).show();
            return false;
        } else if (new_password.length() == 0 || new_password == null || new_password.equalsIgnoreCase("")) {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.enter_new_pass), Toast.LENGTH_SHORT).show();
            return false;
        } else if (new_password.length() < 6) {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.chk_6_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!confirm_password.equals(new_password)) {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.chk_password), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int request_code) {
        if (request_code == 13) {
            try {
                showLog("CHANGE_PASSWORD_ID : " + jsonObject);

                // Status values arrive as strings; any value other than "1" or "4" lands in the
                // final branch.
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    showToast(jsonObject.optString("msg"));

                    finish();

                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {

                    showToast(jsonObject.optString("msg"));

                    // The user id is blanked and the stored global values cleared, so the next
                    // launch treats the user as signed out.
                    CommonUtility.setGlobalString(this, "user_id", "");
                    CommonUtility.clear(this);

                    Intent in = new Intent(this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts LoginActivity on an empty stack, so Back
                    // cannot return to screens of the ended session.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    finish();

                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request leaves the fields filled and the screen open, so the user can press the
     * button again.
     */
    @Override
    public void getErrorResponce(String message, int request_code) {

    }
}
