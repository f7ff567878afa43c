/*
 * Menu screen that shows the stored user's name and email and sends each menu entry to its own
 * screen. All taps go through one onClick, which hides the keyboard and then starts the target
 * activity with no transition animation. Back and leaderboard both just return to the previous
 * screen. Logout, after confirmation, clears the stored values and the local database, then
 * restarts at LoginActivity as a fresh task.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Utils;
import com.fendaro.database.DataBaseHelper;
import com.fendaro.network.SuperActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONObject;

public class MenuActivity extends SuperActivity implements View.OnClickListener {

    ImageView back_img;
    Activity activity;
    TextView about_tv;
    TextView version_tv;
    TextView leaderboard_tv;
    TextView members_tv;
    TextView events_tv;
    TextView manage_team_tv;
    TextView cricuit_tv;
    TextView event_lake_tv;
    TextView tourney_type_tv;
    TextView logout_tv;
    Context context;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    private String regid = "";
    CircleImageView iv_profile_pic;
    TextView tv_username, tv_email, tv_edit_profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        activity = this;
        context = this;
        initlization();
    }

    private void initlization() {
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        iv_profile_pic = (CircleImageView) findViewById(R.id.iv_profile_pic);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_edit_profile = (TextView) findViewById(R.id.tv_edit_profile);
        // Name is built from the stored firstname and lastname joined by a space, so with both
        // empty the view shows a single space.
        tv_username.setText(CommonUtility.getGlobalString(activity, "firstname") + " " + CommonUtility.getGlobalString(activity, "lastname"));
        tv_email.setText(CommonUtility.getGlobalString(activity, "email"));
        
        leaderboard_tv = findViewById(R.id.leaderboard_tv);
        members_tv = findViewById(R.id.members_tv);
        events_tv = findViewById(R.id.events_tv);
        manage_team_tv = findViewById(R.id.manage_team_tv);
        cricuit_tv = findViewById(R.id.cricuit_tv);
        event_lake_tv = findViewById(R.id.event_lake_tv);
        tourney_type_tv = findViewById(R.id.tourney_type_tv);
        logout_tv = findViewById(R.id.logout_tv);
        about_tv = findViewById(R.id.about_tv);
        version_tv = findViewById(R.id.version_tv);

        // The version label is a fixed string set here, not read from the package.
        version_tv.setText("Version " + "1.1.6");
        leaderboard_tv.setOnClickListener(this);
        members_tv.setOnClickListener(this);
        events_tv.setOnClickListener(this);
        manage_team_tv.setOnClickListener(this);
        cricuit_tv.setOnClickListener(this);
        event_lake_tv.setOnClickListener(this);
        tourney_type_tv.setOnClickListener(this);
        logout_tv.setOnClickListener(this);
        about_tv.setOnClickListener(this);
        tv_edit_profile.setOnClickListener(this);
    }

    /**
     * Single handler for all menu entries registered in initlization; each entry hides the soft
     * keyboard before acting so it doesn't stay open over the next screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_tv:
                Utils.hideKeyboard(activity);
                Intent intent = new Intent(activity, TermsConditionsActivity.class);
                // The comeFrom extra carries the value about_us to TermsConditionsActivity.
                intent.putExtra("comeFrom", "about_us");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_edit_profile:
                Utils.hideKeyboard(activity);
                // The edit-profile link opens ChangePasswordActivity.
                startActivity(new Intent(activity, ChangePasswordActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            // Leaderboard is handled exactly like the back arrow, by going back to the previous
            // screen instead of starting an activity.
            case R.id.leaderboard_tv:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.members_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, MemberListActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.events_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, EventsListActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.manage_team_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, AddManageTeamActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.cricuit_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, CricuitListActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.event_lake_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, EventLakeListActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.tourney_type_tv:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, TourneyTypeListActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.logout_tv:
                // The keyboard is hidden before the logout confirmation is shown.
                Utils.hideKeyboard(this);
                askForLogout();
                break;
        }
    }

    private void getStatusAPI() {
        urlParameter = new HashMap<String, String>();
        urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
    }

    /**
     * On "Yes" the stored user_id is blanked, all other stored values are cleared and the local
     * database is deleted, so no member or session data survives. LoginActivity then starts with
     * NEW_TASK and CLEAR_TASK, which removes every activity in the task, including this menu,
     * before finish runs. "No" only cancels the dialog.
     */
    public void askForLogout() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommonUtility.setGlobalString(context, "user_id", "");
                        CommonUtility.clear(context);
                        // The database is deleted before the login screen starts, so the next user
                        // begins with an empty local store.
                        DataBaseHelper.deleteDatabase(activity);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void getSuccessResponce(JSONObject response, int requestcode) {
        try {
            String message = "" + response.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String message, int requestcode) {

    }
}
