package com.fendaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.database.DBAdapter;
import com.fendaro.database.DataBaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.FishingServer;

/**
 * Starts the server's stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FishingServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = FishingServer.start(0);
        System.setProperty("fendaro.base_url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app keeps its database helper and the picker hand-offs in statics; the next test
        // gets a new application and database.
        Field instance = DataBaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DataBaseHelper helper = (DataBaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
        DBAdapter.isDBOpen = false;
        for (Field field : Constant.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(null, "");
            }
        }
    }

    /** Runs the main looper until the condition holds, while Volley's thread talks to the server. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String waitForToast() {
        ShadowToast.reset();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(app, activityClass));
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent.setClass(app, activityClass));
        return controller.setup().get();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the row at that adapter position, as a finger would (down, then up). */
    protected void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the caller's picker field, opens the picker it starts, taps the picker's row at that
     * position and hands the result back to the caller, as Android does.
     */
    protected Activity pick(Activity caller, int fieldId, int position) {
        click(caller, fieldId);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = start(activityClass(request.intent), request.intent);
        waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.country_code_rv)).getChildCount() > position);
        tapRow(picker.findViewById(R.id.country_code_rv), position);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    protected Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates a verified account on the stand-in, as its owner would through sign-up and OTP. */
    protected void verifiedAccount(String email, String password) {
        Map<String, String> reply = post("user/signup", "first_name", "Ann", "last_name", "Lee", "email", email, "password", password);
        post("verifyotp", "userid", reply.get("userid"), "otp", server.lastCode(email));
    }

    /** Creates a verified account on the stand-in and logs it in through the login screen. */
    protected void signIn(String email, String password) {
        verifiedAccount(email, password);
        Activity login = start(com.fendaro.activity.LoginActivity.class);
        type(login, R.id.email_et, email);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        assertTrue(!CommonUtility.getGlobalString(app, "token").isEmpty());
    }

    /** The token pair of the app's session, or of another account logged in on the stand-in. */
    protected String[] session() {
        return new String[]{"token", CommonUtility.getGlobalString(app, "token"), "auth_token", CommonUtility.getGlobalString(app, "auth_token")};
    }

    protected String[] otherSession(String email) {
        verifiedAccount(email, "secret1");
        Map<String, String> login = post("user/login", "email_id", email, "password", "secret1");
        return new String[]{"token", login.get("token"), "auth_token", login.get("auth_token")};
    }

    /** Calls the stand-in with that token pair, as another device of that user would. */
    protected Map<String, String> postAs(String[] session, String endpoint, String... keyValues) {
        String[] all = Arrays.copyOf(session, session.length + keyValues.length);
        System.arraycopy(keyValues, 0, all, session.length, keyValues.length);
        return post(endpoint, all);
    }

    /** The row at that position of the screen's list, scrolled into view. */
    protected View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(position);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the more-options icon of that row, then that entry (edit_tv or delete_tv) of the sheet. */
    protected void fromSheet(Activity screen, int listId, int position, int entry) {
        assertTrue(row(screen, listId, position).findViewById(R.id.option_img).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(entry).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the stand-in directly, as another device would; returns the reply's data fields. */
    protected Map<String, String> post(String endpoint, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + endpoint).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            String text = new String(connection.getInputStream().readAllBytes(), "UTF-8");
            org.json.JSONObject data = new org.json.JSONObject(text).getJSONObject("data");
            Map<String, String> fields = new HashMap<>();
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, data.optString(key));
            }
            return fields;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows of the app's local database. */
    protected List<Map<String, String>> rows(String sql, String... args) {
        SQLiteDatabase db = DataBaseHelper.getInstance(app).getReadableDatabase();
        List<Map<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
