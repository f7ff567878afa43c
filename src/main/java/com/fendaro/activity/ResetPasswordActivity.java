/*
 * Lets a user finish a password reset. The screen shows the address passed in the "email" extra,
 * checks the OTP and new password fields, and posts them to "user/newpassword", or asks
 * "user/forgetpassword" to send a fresh code to that address. Each request is built as a
 * VollyApiActivity with this activity as its callback target and a request code: 15 for the reset,
 * 17 for the resend. getSuccessResponce branches on that code. A successful reset replaces the
 * whole task with LoginActivity.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.R;
import com.fendaro.Utils.Utils;
import com.fendaro.network.SuperActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordActivity extends SuperActivity {
    Activity activity;
    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;
    TextView email_tv,resend_otp_tv;
    EditText otp_et, password_et, confirm_password_et;
    Button reset_password_btn;
    ImageView back_img;
    Context context;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        activity=this;
        context=this;
        init();
    }

    /**
     * Binds the views and their click handlers. It must run after setContentView, or every
     * findViewById here would return null.
     */
    private void init(){
        email_tv=(TextView) findViewById(R.id.email_tv);
        otp_et=(EditText) findViewById(R.id.otp_et);
        password_et=(EditText) findViewById(R.id.password_et);
        confirm_password_et=(EditText) findViewById(R.id.confirm_password_et);
        reset_password_btn=(Button) findViewById(R.id.reset_password_btn);
        back_img=(ImageView) findViewById(R.id.back_img);
        resend_otp_tv=(TextView) findViewById(R.id.resend_otp_tv);
        reset_password_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
        // The resend request reads the address back from this view, so this text is the only
        // source of the email_id it sends.
        email_tv.setText(getIntent().getStringExtra("email"));
        clickHere();
    }
    public void clickHere() {
        resend_otp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resentOTPApi();
            }
        });
    }
    /**
     * Checks the fields in a fixed order and stops at the first failure, so one tap shows at most
     * one toast. Values are trimmed first, so "  abc12 " counts as five characters and fails the
     * six-character minimum. The same trimmed password is what resetPasswordApi sends.
     */
    private boolean validateResetFields() {
        String otp = otp_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String confirm_password = confirm_password_et.getText().toString().trim();
        if (otp.length() == 0 || otp == null || otp.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() == 0 || password == null || password.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6) {
            Toast.makeText(this, getResources().getString(R.string.chk_6_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (confirm_password.length() == 0 || confirm_password == null || confirm_password.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_confirm_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!confirm_password.equals("" + password)) {
            Toast.makeText(this, getResources().getString(R.string.chk_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Reuses the forgot-password endpoint to send a new code. Request code 17 is the case
     * getSuccessResponce uses to show the reply's message.
     */
    private void resentOTPApi(){
        urlParameter = new HashMap<>();
        urlParameter.put("email_id", "" +email_tv.getText().toString().trim());
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "user/forgetpassword", 17);
    }
    /**
     * Sends only the code and the new password, both trimmed as validateResetFields saw them. Code
     * 15 routes the reply to the reset branch.
     */
    private void resetPasswordApi(){
        urlParameter = new HashMap<>();
        urlParameter.put("code", "" +otp_et.getText().toString().trim());
        urlParameter.put("password", "" +password_et.getText().toString().trim());
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "user/newpassword", 15);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(this);
                finish();
                break;
            case R.id.reset_password_btn:
                Utils.hideKeyboard(this);
                // The request goes out only when every check has passed.
                if(validateResetFields()){
                    resetPasswordApi();
                }
                break;
        }
    }

    @Override
    public void getSuccessResponce(JSONObject response, int RequestCodeId) {
        try {
            // Both branches read "status" and "message" from the top-level object, and status "1"
            // means success.
            JSONObject jsonObject = response.optJSONObject("data");
            String message=response.optString("message");
            switch (RequestCodeId) {
                case 15:
                    Log.v("devlog","RESET_PASSWORD_ID : " + response);
                    if(response.optString("status").equalsIgnoreCase("1")){

                        showToast(""+message);
                        Intent intent=new Intent(ResetPasswordActivity.this,LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this screen and every earlier
                        // one, so pressing back from LoginActivity cannot return to the reset
                        // form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Zero for both animations makes the switch to the login screen instant.
                        overridePendingTransition(0,0);
                        finish();
                    }else {
                        showToast(""+message);
                    }
                    break;
                case 17:
                    Log.v("devlog","FORGOT_PASSWORD_ID : " + response);
                    // For the resend, success and failure differ only in the server's message, and
                    // no field is cleared either way.
                    if(response.optString("status").equalsIgnoreCase("1")){
                        showToast(""+message);
                    }else {
                        showToast(""+message);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getErrorResponce(String response, int RequestCodeId) {

    }
}
