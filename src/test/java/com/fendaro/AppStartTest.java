/*
 * Checks where SplashActivity sends the user with and without a stored user id, and that the local
 * database reports names already taken and exports a copy of its file. Each test runs on the fresh
 * application and local test server that AppTestBase sets up before it and tears down after it.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.LoginActivity;
import com.fendaro.activity.SplashActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.database.DataBaseHelper;

import org.junit.Test;

import java.io.File;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutSession() {
        SplashActivity splash = start(SplashActivity.class);
        // The next started activity is read as an Intent, so its component's class name is what is
        // compared.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashOpensDashboardWithStoredSession() {
        // Only user_id is stored here, with no token, and that alone makes Splash choose the
        // Dashboard.
        CommonUtility.setGlobalString(app, "user_id", "7");
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void localStoreFindsTakenValuesAndExportsItsFile() {
        DBAdapter db = new DBAdapter(app).open();
        ContentValues circuit = new ContentValues();
        circuit.put("circuit_name", "Spring");
        db.insertData("circuit", circuit);
        // checkUniqueValue returns false for a value the column already holds and true for one it
        // doesn't.
        assertFalse(db.checkUniqueValue("circuit", "circuit_name", "Spring", ""));
        assertTrue(db.checkUniqueValue("circuit", "circuit_name", "Fall", ""));

        DataBaseHelper.getInstance(app).exportDB1(app);
        File copy = new File(Environment.getExternalStorageDirectory(), "fishing.sqlite");
        // exportDB1 copies the database file to the root of external storage under the same name;
        // equal lengths show the whole file was copied.
        assertEquals(app.getDatabasePath("fishing.sqlite").length(), copy.length());
    }
}
