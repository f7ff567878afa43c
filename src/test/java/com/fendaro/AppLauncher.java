package com.fendaro;

import android.app.Activity;
import android.content.Intent;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: opens SplashActivity, follows it to the screen it
 * opens and prints that screen. An example launcher, not a test; run it with
 * mvn -q test -Dtest=AppLauncher -Dfendaro.base_url=http://127.0.0.1:8080/leaderboardapp/
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("Server: " + VollyApiActivity.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached screen: " + screen.getClass().getSimpleName());
    }
}
