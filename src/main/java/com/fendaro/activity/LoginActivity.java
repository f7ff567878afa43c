/*
 * Signs a user in with email and password and, when the server asks for it, collects a four-digit
 * OTP. A tap on the login button runs validateFields, then loginApiCall sends the request as
 * service 1, and the reply comes back through getSuccessResponce, which branches on that service
 * number. A status "1" login reply stores the profile in global strings and opens
 * DashboardActivity. A status "4" reply keeps the returned userid and opens a bottom sheet whose
 * four digit boxes feed verifyApiCalling as service 2. The static email field written by
 * validateFields is read again by loginApiCall, so a resend reuses the last validated address.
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

public class LoginActivity extends SuperActivity implements View.OnClickListener, View.OnFocusChangeListener {
    Activity activity;
    Context context;
    Button login_btn;
    EditText email_et, password_et;
    /**
     * Static, so these values are shared by every instance and outlive the activity; in this class
     * only email and login_type are written.
     */
    public static String google_id = "";
    public static String email = "";
    public static String firstName = "";
    public static String gender = "";
    public static String lastName = "";
    public static String profile = "";
    public static String fb_id = "";
    public static String login_type = "";
    private String regid = "";
    TextView sing_up_tv, version_tv, forgotpass_tv;
    /**
     * Rebuilt as a fresh map for every request, so parameters from the login call never leak into
     * the OTP call or the other way round.
     */
    HashMap<String, String> urlParameter;
    /**
     * A new object is made for each request and nothing else here starts the call; the reply
     * arrives at getSuccessResponce with the number passed as the last constructor argument.
     */
    VollyApiActivity vollyApiActivity;
    private BottomSheetDialog dialog;
    /**
     * These point into the current OTP bottom sheet and are reassigned each time
     * showUserVerificationPopup builds a new one.
     */
    EditText et_code_digit_1, et_code_digit_2, et_code_digit_3, et_code_digit_4;
    /**
     * Filled from the "userid" of a status "4" login reply and sent back with the OTP, so
     * verification needs a prior status "4" reply.
     */
    String userid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
     * Binds the login views, routes the three tappable views to onClick, and shows a version
     * string written into the code.
     */
    private void initlization() {
        login_btn = (Button) findViewById(R.id.login_btn);
        email_et = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        forgotpass_tv = (TextView) findViewById(R.id.forgotpass_tv);
        sing_up_tv = (TextView) findViewById(R.id.sing_up_tv);
        version_tv = (TextView) findViewById(R.id.version_tv);

        login_btn.setOnClickListener(this);
        forgotpass_tv.setOnClickListener(this);
        sing_up_tv.setOnClickListener(this);
        version_tv.setText("Version " + "1.1.6");
    }

    /**
     * Must run after validateFields, because the email comes from the static field that validation
     * fills, while the password is read again and trimmed from its box. Service number 1 sends the
     * reply to the login branch of getSuccessResponce.
     */
    private void loginApiCall() {
        urlParameter = new HashMap<>();
        urlParameter.put("email_id", "" + email);
        urlParameter.put("password", "" + password_et.getText().toString().trim());
        urlParameter.put("device_id", "" + CommonUtility.getAndroidDeviceID(activity));
        urlParameter.put("device_type", "" + "android");
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "user/login", 1);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty email, email
     * format through Constant.emailValidator, empty password, then length. For example, a password
     * of "abc12" passes the empty check but fails the length check because 5 < 6. The trimmed
     * email is stored in the static field even when validation fails.
     */
    private boolean validateFields() {

        email = email_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();

        // Because the text is trimmed first, an entry of only spaces counts as empty here.
        if (email.length() == 0 || email == null || email.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter valid email id,", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Constant.emailValidator(email)) {
            Toast.makeText(this, "Please enter valid email.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() == 0 || password == null || password.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6) {
            Toast.makeText(this, getResources().getString(R.string.limit_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Branches on the view id; each branch hides the keyboard first, and login_type is set only
     * after validation passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                Utils.hideKeyboard(this);
                if (validateFields()) {
                    login_type = "email";
                    loginApiCall();
                }
                break;
            case R.id.forgotpass_tv:
                Utils.hideKeyboard(this);
                startActivity(new Intent(activity, ForgotPasswordActivity.class));
                // A transition of (0, 0) switches off the enter and exit animations, and the other
                // screen changes here do the same.
                overridePendingTransition(0, 0);
                break;
            case R.id.sing_up_tv:
                Utils.hideKeyboard(this);
                startActivity(new Intent(activity, SignUpActivity.class));
                overridePendingTransition(0, 0);
                break;
        }
    }


    /**
     * Styles characters 20 to 22 of the text, since the span end of 23 is exclusive. The string
     * must be at least 23 characters long or setSpan throws IndexOutOfBoundsException. Its onClick
     * is empty, so the span only changes the colour and removes the underline.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        ClickableSpan cl = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black_like));
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(cl, 20, 23, 0);
        return ssb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The "status" field picks the branch. optString turns a numeric 1 into "1", so numeric and
     * string statuses both match. Any exception is printed and otherwise ignored, for example
     * getJSONObject failing when a status "4" reply has no "data". In that case the screen stays
     * as it is.
     */
    @Override
    public void getSuccessResponce(JSONObject jsonObj, int serviceNo) {
        try {
            JSONObject dataObj = jsonObj.optJSONObject("data");
            String message = "" + jsonObj.optString("message");
            switch (serviceNo) {
                case 1:
                    if (jsonObj.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        CommonUtility.setGlobalString(activity, "user_id", CommonUtility.checkString(dataObj.optString("user_id")));
                        CommonUtility.setGlobalString(activity, "firstname", CommonUtility.checkString(dataObj.optString("firstname")));
                        CommonUtility.setGlobalString(activity, "lastname", CommonUtility.checkString(dataObj.optString("lastname")));
                        CommonUtility.setGlobalString(activity, "email", CommonUtility.checkString(dataObj.optString("email")));
                        CommonUtility.setGlobalString(activity, "role", CommonUtility.checkString(dataObj.optString("role")));
                        CommonUtility.setGlobalString(activity, "role_id", CommonUtility.checkString(dataObj.optString("role_id")));
                        CommonUtility.setGlobalString(activity, "token", CommonUtility.checkString(dataObj.optString("token")));
                        CommonUtility.setGlobalString(activity, "auth_token", CommonUtility.checkString(dataObj.optString("auth_token")));

                        // finish() takes this screen off the back stack, so pressing back on the
                        // dashboard does not return to the login form.
                        startActivity(new Intent(activity, DashboardActivity.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObj.optString("status").equalsIgnoreCase("4")) {
                        JSONObject data = jsonObj.getJSONObject("data");
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        // This branch reads the key "userid", while the success branch reads
                        // "user_id"; the value is kept for the OTP request.
                        userid = "" + data.optString("userid");
                        showUserVerificationPopup();

                    } else {
                        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Replies to the OTP request. On status "1" the reply closes the sheet if it is
                // showing and stores the returned profile. Status "4" does nothing, and any other
                // status shows the message.
                case 2:
                    // Only the success branch reads "data", so a failure reply without it still
                    // shows its message.
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (jsonObj.optString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        // The server's "userid" is saved under the same "user_id" global key as
                        // the login path, so later readers see one key whichever path ran.
                        CommonUtility.setGlobalString(activity, "user_id", CommonUtility.checkString(data.optString("userid")));
                        CommonUtility.setGlobalString(activity, "name", CommonUtility.checkString(data.optString("name")));
                        CommonUtility.setGlobalString(activity, "email", CommonUtility.checkString(data.optString("email")));
                        CommonUtility.setGlobalString(activity, "phone", CommonUtility.checkString(data.optString("phone")));
                        CommonUtility.setGlobalString(activity, "photo", CommonUtility.checkString(data.optString("photo")));
                    } else if (jsonObj.optString("status").equalsIgnoreCase("4")) {


                    } else {
                        showToast(message);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String error, int serviceNo) {
    }

    /**
     * Builds a new bottom sheet on every call and replaces the dialog field. A second status "4"
     * reply, such as after a resend, therefore gets fresh digit boxes. Because the sheet is not
     * cancelable, only the cross, resend, or a successful verify closes it.
     */
    private void showUserVerificationPopup() {

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.popup_verify);

        et_code_digit_1 = dialog.findViewById(R.id.et_code_digit_1);
        et_code_digit_2 = dialog.findViewById(R.id.et_code_digit_2);
        et_code_digit_3 = dialog.findViewById(R.id.et_code_digit_3);
        et_code_digit_4 = dialog.findViewById(R.id.et_code_digit_4);

        et_code_digit_1.setOnFocusChangeListener(this);
        et_code_digit_2.setOnFocusChangeListener(this);
        et_code_digit_3.setOnFocusChangeListener(this);
        et_code_digit_4.setOnFocusChangeListener(this);

        TextView resend_tv = dialog.findViewById(R.id.resend_tv);
        // LinkMovementMethod lets the text receive taps on its ClickableSpan. The span's onClick
        // is empty, so the view's own listener below does the resend.
        resend_tv.setMovementMethod(LinkMovementMethod.getInstance());
        resend_tv.setText(addClickableResentOTP("Resend OTP"));
        resend_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending closes this sheet and sends the whole login request again with the
                // stored email and current password; a new status "4" reply reopens the sheet.
                dialog.dismiss();
                loginApiCall();
            }
        });

        // The first box only moves forward: one character in it sends focus to box 2, and clearing
        // it keeps focus here.
        et_code_digit_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (et_code_digit_1.getText().toString().length() == 1) {
                    et_code_digit_2.requestFocus();
                }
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

                // The middle boxes move both ways. One character moves focus forward, and any
                // other length moves it back. For example, deleting the digit in box 3 leaves
                // length 0, so box 2 gets focus with its cursor at the end.
                if (et_code_digit_2.getText().toString().length() == 1) {
                    et_code_digit_3.requestFocus();
                } else {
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

                if (et_code_digit_3.getText().toString().length() == 1) {
                    et_code_digit_4.requestFocus();
                } else {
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

                // The last box only moves backward, when its length is no longer exactly one.
                if (et_code_digit_4.getText().toString().length() != 1) {
                    et_code_digit_3.requestFocus();
                    et_code_digit_3.setSelection(et_code_digit_3.getText().length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        ImageView ibCross = dialog.findViewById(R.id.ib_cross);
        tvMsg.setText("Please Enter OTP.");

        Button verifyTv = (Button) dialog.findViewById(R.id.verify_tv);
        verifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sending is blocked only when all four boxes are empty. Digits in some boxes,
                // such as "1" and "2" in the first two, are sent as the shorter code "12".
                if (et_code_digit_1.getText().toString().isEmpty() && et_code_digit_2.getText().toString().isEmpty() && et_code_digit_3.getText().toString().isEmpty() && et_code_digit_4.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please enter OTP.", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.hideKeyboard(activity);
                    verifyApiCalling();

                }
            }
        });
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Cancelable is set before show() so the sheet can never be swiped or backed away.
        dialog.setCancelable(false);
        dialog.show();
        // These flags are cleared after show() so the sheet's window can take focus and raise the
        // soft keyboard for the digit boxes. Its width is then widened to the full screen, with
        // the height wrapping the content.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * Whenever a digit box gains focus, the cursor moves to the end of its text, so typing after a
     * box has been refocused adds after any digit already there.
     */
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
     * Joins the four trimmed digits in box order, so "4", "7", "0" and "2" become the otp "4702".
     * The code is sent with the userid from the status "4" reply as service 2.
     */
    private void verifyApiCalling() {


        urlParameter = new HashMap<>();
        urlParameter.put("userid", "" + userid);
        urlParameter.put("otp", "" + et_code_digit_1.getText().toString().trim() + et_code_digit_2.getText().toString().trim() + et_code_digit_3.getText().toString().trim() + et_code_digit_4.getText().toString().trim());
        vollyApiActivity = null;
        vollyApiActivity = new VollyApiActivity(activity, this, urlParameter, "verifyotp", 2);

    }

    /**
     * The span covers the whole string and is drawn underlined in black_like. Its onClick is
     * empty, so taps reach the resend listener set on the TextView.
     */
    private SpannableStringBuilder addClickableResentOTP(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        ClickableSpan cl = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black_like));
                ds.setUnderlineText(true);
            }
        };
        ssb.setSpan(cl, 0, str.length(), 0);
        return ssb;
    }
}
