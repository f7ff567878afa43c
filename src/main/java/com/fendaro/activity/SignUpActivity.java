/*
 * Registers a new account from name, email and password fields, then handles email verification
 * with a four-digit code in a bottom sheet. A tap on the sign-up button runs validateFields, then
 * apiCall posts to "user/signup" with request code 2. For status "3", getSuccessResponce stores
 * the returned userid and opens the code popup. The popup's verify button posts that userid and
 * the joined digits to "verifyotp", and its resend link posts the userid to "resendotp" with code
 * 3. The dialog, the digit fields and userid are shared fields that later calls read, so the popup
 * must be built before verifyApiCalling runs.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class SignUpActivity extends SuperActivity implements View.OnClickListener, View.OnFocusChangeListener {
    Activity activity;
    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;
    Button signup_btn;
    ImageView back_img;
    TextView sing_in_tv, sing_up_tv;
    Context context;
    private String regid = "";
    /**
     * Stays empty until a signup reply with status "3" fills it. resentApiCall and
     * verifyApiCalling send whatever it holds.
     */
    String userid = "";
    /**
     * The four single-character code fields of the current popup. They are rebound each time
     * showUserVerificationPopup builds a new dialog.
     */
    EditText et_code_digit_1, et_code_digit_2, et_code_digit_3, et_code_digit_4;
    private BottomSheetDialog dialog;
    int SELECT_INDUSTRY = 2, SELECT_OCCUPATION = 3;
    EditText f_name_et, l_name_et, email_et, password_et, confirm_password_et;
    /**
     * Static, so the values outlive this activity instance. This class writes only email, in
     * validateFields, and login_type, on sign-up.
     */
    public static String firstName = "", lastName = "", email = "", gender = "", profile = "", fb_id = "", google_id = "", login_type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        activity = this;
        context = this;
        showLog("regid : " + regid);
        initlization();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the form views and routes their clicks to onClick. It must run after setContentView.
     */
    private void initlization() {
        signup_btn = (Button) findViewById(R.id.signup_btn);
        back_img = (ImageView) findViewById(R.id.back_img);
        sing_in_tv = (TextView) findViewById(R.id.sing_in_tv);
        f_name_et = (EditText) findViewById(R.id.f_name_et);
        l_name_et = (EditText) findViewById(R.id.l_name_et);
        email_et = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        confirm_password_et = (EditText) findViewById(R.id.confirm_password_et);

        sing_up_tv = (TextView) findViewById(R.id.sing_up_tv);
        signup_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
        sing_in_tv.setOnClickListener(this);
        sing_up_tv.setOnClickListener(this);
    }

    /**
     * Sends the trimmed form values plus a device identifier from CommonUtility and a fixed
     * device_type. Request code 2 routes the reply to the first case of getSuccessResponce.
     */
    private void apiCall() {
        urlParameter = new HashMap<>();
        urlParameter.put("first_name", "" + f_name_et.getText().toString().trim());
        urlParameter.put("last_name", "" + l_name_et.getText().toString().trim());
        urlParameter.put("email", "" + email_et.getText().toString().trim());
        urlParameter.put("password", "" + password_et.getText().toString().trim());
        urlParameter.put("id", "" + CommonUtility.getAndroidDeviceID(activity));
        urlParameter.put("device_type", "android");
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "user/signup", 2);
    }

    /**
     * Asks for a new code for the stored userid. Code 3 routes the reply to the branch that
     * reopens the popup.
     */
    private void resentApiCall() {
        urlParameter = new HashMap<>();
        urlParameter.put("userid", "" + userid);
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "resendotp", 3);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast. As a side
     * effect it stores the trimmed email in the static email field, even when a later check fails.
     * Password length is counted after trimming, so " abc12 " has five characters and is rejected.
     */
    private boolean validateFields() {
        String first_name = f_name_et.getText().toString().trim();
        String last_name = l_name_et.getText().toString().trim();
        email = email_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String confirm_password = confirm_password_et.getText().toString().trim();
        if (first_name.length() == 0 || first_name == null || first_name.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter first name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (last_name.length() == 0 || last_name == null || last_name.equalsIgnoreCase("")) {
            Toast.makeText(this,  "Please enter last name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (email.length() == 0 || email == null || email.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter email id.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Constant.emailValidator(email)) {
            Toast.makeText(this, "Please enter valid email.", Toast.LENGTH_SHORT).show();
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
        } else if (!password.equals(confirm_password)) {
            Toast.makeText(this, getResources().getString(R.string.chk_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the sign-in link simply return to the previous screen.
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.sing_in_tv:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.signup_btn:
                Utils.hideKeyboard(activity);
                if (validateFields()) {
                    // Set before the request is sent, so it reads "email" even if the signup later
                    // fails.
                    login_type="email";
                    apiCall();
                }
                break;
        }
    }

    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ClickableSpan termsAndCondition = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black_like));
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(termsAndCondition, 20, 23, 0);
        return ssb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getSuccessResponce(JSONObject response, int RequestCodeId) {
        try {
            // Only the status "3" branch of code 2 reads this object.
            JSONObject jsonObject = response.optJSONObject("data");
            String message = response.optString("message");
            // Request codes must match apiCall (2), resentApiCall (3) and verifyApiCalling (2).
            // For code 2, status "1" closes this screen. For code 3, status "1" reopens the OTP
            // popup for the new code. In both, status "3" reopens the OTP popup, and any other
            // status only shows the message.
            switch (RequestCodeId) {
                case 2:
                    if (response.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        finish();
                    } else if (response.optString("status").equalsIgnoreCase("3")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        // Kept for verifyApiCalling and resentApiCall, as LoginActivity does.
                        userid = "" + jsonObject.optString("userid");
                        showUserVerificationPopup();
                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (response.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        showUserVerificationPopup();
                    } else if (response.optString("status").equalsIgnoreCase("3")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        showUserVerificationPopup();
                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on every call, in place of one still showing, and rebinds the digit
     * fields to it. Because the dialog is not cancelable, only the cross or the resend link
     * closes it.
     */
    private void showUserVerificationPopup() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.popup_verify);
        // Looked up on the dialog, not the activity, because these views belong to the
        // popup_verify layout.
        et_code_digit_1 = (EditText) dialog.findViewById(R.id.et_code_digit_1);
        et_code_digit_2 = (EditText) dialog.findViewById(R.id.et_code_digit_2);
        et_code_digit_3 = (EditText) dialog.findViewById(R.id.et_code_digit_3);
        et_code_digit_4 = (EditText) dialog.findViewById(R.id.et_code_digit_4);
        // Focus changes go to onFocusChange, which keeps the cursor after any digit already in the
        // field.
        et_code_digit_1.setOnFocusChangeListener(this);
        et_code_digit_2.setOnFocusChangeListener(this);
        et_code_digit_3.setOnFocusChangeListener(this);
        et_code_digit_4.setOnFocusChangeListener(this);
        TextView resend_tv = (TextView) dialog.findViewById(R.id.resend_tv);
        // LinkMovementMethod lets the styled span take touches, but the span's own onClick is
        // empty. The resend request is sent from the view's click listener below.
        resend_tv.setMovementMethod(LinkMovementMethod.getInstance());
        resend_tv.setText(addClickableResentOTP("Resend OTP"));
        resend_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first. A status "1" or "3" reply to the resend then builds a fresh
                // popup.
                dialog.dismiss();
                resentApiCall();
            }
        });
        // Each watcher moves focus along the row: filling a field jumps to the next, and emptying
        // fields two to four jumps back. For example, typing 4 in the first field gives it length
        // 1, so focus goes to the second. Deleting the second field's digit leaves length 0, so
        // focus returns to the first with the cursor at its end.
        et_code_digit_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first field has no backward step, since no field precedes it.
                if (et_code_digit_1.getText().toString().length() == 1)
                    et_code_digit_2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code_digit_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_code_digit_2.getText().toString().length() == 1)
                    et_code_digit_3.requestFocus();
                else {
                    et_code_digit_1.requestFocus();
                    et_code_digit_1.setSelection(et_code_digit_1.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code_digit_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_code_digit_3.getText().toString().length() == 1)
                    et_code_digit_4.requestFocus();
                else {
                    et_code_digit_2.requestFocus();
                    et_code_digit_2.setSelection(et_code_digit_2.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code_digit_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the last digit moves focus back to the previous one
                if (et_code_digit_4.getText().toString().length() != 1) {
                    et_code_digit_3.requestFocus();
                    et_code_digit_3.setSelection(et_code_digit_3.getText().length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        ImageView ib_cross = (ImageView) dialog.findViewById(R.id.ib_cross);
        tv_msg.setText("Please Enter OTP.");
        Button verify_tv = (Button) dialog.findViewById(R.id.verify_tv);
        verify_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks only when all four fields are empty. A partly filled code, such as 1 and
                // 2 with two blanks, is sent as "12".
                if (et_code_digit_1.getText().toString().isEmpty() &&
                        et_code_digit_2.getText().toString().isEmpty() &&
                        et_code_digit_3.getText().toString().isEmpty() &&
                        et_code_digit_4.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please enter OTP.", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.hideKeyboard(activity);
                    verifyApiCalling();
                }
            }
        });
        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Clearing these flags lets the digit fields take focus and bring up the soft keyboard
        // inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Starts from a copy of the window's current attributes, so only the size changes: full
        // screen width and a height that fits the content.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        p.copyFrom(window.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_code_digit_1:
                if (hasFocus) {
                    et_code_digit_1.setSelection(et_code_digit_1.getText().length());
                }
                break;
            case R.id.et_code_digit_2:
                if (hasFocus) {
                    et_code_digit_2.setSelection(et_code_digit_2.getText().length());
                }
                break;
            case R.id.et_code_digit_3:
                if (hasFocus) {
                    et_code_digit_3.setSelection(et_code_digit_3.getText().length());
                }
                break;
            case R.id.et_code_digit_4:
                if (hasFocus) {
                    et_code_digit_4.setSelection(et_code_digit_4.getText().length());
                }
                break;
        }
    }

    /**
     * Joins the four trimmed digits in order, so 1, 2, 3 and 4 give "1234", and sends them with
     * the stored userid. It shares request code 2 with apiCall, so getSuccessResponce handles both
     * replies the same way.
     */
    private void verifyApiCalling() {
        urlParameter = new HashMap<>();
        urlParameter.put("userid", "" + userid);
        urlParameter.put("otp", "" + et_code_digit_1.getText().toString().trim() + et_code_digit_2.getText().toString().trim() + et_code_digit_3.getText().toString().trim() + et_code_digit_4.getText().toString().trim());
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(activity, this, urlParameter, "verifyotp", 2);
    }

    /**
     * Styles the whole string as one underlined span in black_like. Clicking the span does nothing
     * by itself.
     */
    private SpannableStringBuilder addClickableResentOTP(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ClickableSpan resendOTP = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black_like));
                ds.setUnderlineText(true);
            }
        };
        ssb.setSpan(resendOTP, 0, str.length(), 0);
        return ssb;
    }

    @Override
    public void getErrorResponce(String response, int RequestCodeId) {

    }
}
