/*
 * Sends a password reset request for the entered value and moves on to the reset screen when the
 * server accepts it. On the button press the field is trimmed and checked for content, then posted
 * as "email_id" to "user/forgetpassword" with request code 17. A status "1" reply opens
 * ResetPasswordActivity with the same value as its "email" extra and finishes this screen. The
 * "Back to Sign In" label and the back arrow both leave the screen.
 */
package com.fendaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class ForgotPasswordActivity extends SuperActivity {
    HashMap<String, String> urlParameter;
    EditText mobile_number_et;
    Button forgot_password_btn;
    ImageView back_img;
    TextView sing_in_tv;
    VollyApiActivity vollyApiActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    private void init() {
        mobile_number_et = findViewById(R.id.mobile_number_et);
        forgot_password_btn = findViewById(R.id.forgot_password_btn);
        back_img = findViewById(R.id.back_img);
        sing_in_tv = findViewById(R.id.sing_in_tv);
        forgot_password_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
        sing_in_tv.setOnClickListener(this);
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps.
        sing_in_tv.setMovementMethod(LinkMovementMethod.getInstance());
        sing_in_tv.setText(addClickablePart("Back to Sign In"));
    }

    /**
     * Trimming first means a field holding only spaces fails too, and the user gets the
     * enter_mobile message.
     */
    private boolean validateFields() {
        String email = mobile_number_et.getText().toString().trim();
        if (email.length() == 0 || email == null || email.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void forgotPasswordApiCall() {
        urlParameter = new HashMap<String, String>();
        urlParameter.put("email_id", "" + mobile_number_et.getText().toString().trim());
        vollyApiActivity = null;
        // Request code 17 is the value getSuccessResponce checks for this reply.
        vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "user/forgetpassword", 17);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_password_btn:
                Utils.hideKeyboard(this);
                if (validateFields()) {
                    forgotPasswordApiCall();
                }
                break;
            case R.id.back_img:
                Utils.hideKeyboard(this);
                finish();
                break;
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int requestcode) {
        try {
            Log.v("morgan", "JSONObject" + jsonObject);
            jsonObject.optJSONObject("data");
            String message = jsonObject.optString("message");
            if (requestcode == 17) {
                // On status "1" the trimmed field value is forwarded, so the reset screen gets the
                // same string that was sent; finishing removes this screen from the back stack.
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    showToast(message);
                    Intent i = new Intent(this, ResetPasswordActivity.class);
                    i.putExtra("email", "" + mobile_number_et.getText().toString().trim());
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                } else {
                    showToast(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String err, int request) {

    }

    /**
     * Makes part of str a blue, underlined link that acts like Back.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onBackPressed();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        };
        // The span covers characters 8 to 14 (the end index 15 is exclusive), which in "Back to
        // Sign In" is exactly "Sign In".
        ssb.setSpan(clickableSpan, 8, 15, 0);
        return ssb;
    }
}
