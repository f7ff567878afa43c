package com.fendaro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fendaro.Utils.CommonUtility;

/**
 * Entry screen: opens the Dashboard when a user is logged in, the login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtility.getGlobalString(this, "user_id").equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, DashboardActivity.class));
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
