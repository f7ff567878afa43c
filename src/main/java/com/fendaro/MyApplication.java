/*
 * Process-wide startup: replaces three system typeface families with bundled Roboto fonts,
 * prepares the database through DataBaseHelper, then builds a DBAdapter that is kept in a field.
 */
package com.fendaro;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fendaro.Utils.FontsOverride;
import com.fendaro.database.DBAdapter;
import com.fendaro.database.DataBaseHelper;

public class MyApplication extends MultiDexApplication {
    DataBaseHelper _helper = null;
    DBAdapter _adapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        FontsOverride.setDefaultFont(this, "SERIF", "Roboto-Bold.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "Roboto-Regular.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "Roboto-Medium.ttf");

        _helper = new DataBaseHelper(this);
        try {
            // Any failure here is only logged, so startup goes on and the DBAdapter is still
            // created.
            _helper.createDataBase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        _adapter = new DBAdapter(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached first, hence the call comes after
        // super.
        MultiDex.install(base);
    }
}
