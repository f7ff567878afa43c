package com.fendaro;

import static org.junit.Assert.assertEquals;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.LoginActivity;
import com.fendaro.activity.SplashActivity;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutSession() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashOpensDashboardWithStoredSession() {
        CommonUtility.setGlobalString(app, "user_id", "7");
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
