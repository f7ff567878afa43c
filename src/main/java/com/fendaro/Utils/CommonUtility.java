/*
 * Session values live in one private SharedPreferences file and read back as "" for a missing key,
 * which is how callers detect a logged-out state. getAllRecords posts the stored user id, token
 * and auth_token to "getallrecords"; on a reply with status "1" and a data object it walks seven
 * arrays in a fixed order and hands each row to saveRecord. saveRecord upserts by server_id and
 * swaps referenced server ids for local ones through localId. A failed request or a refused reply
 * changes nothing.
 */
package com.fendaro.Utils;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Interface.JsonResponce;
import com.fendaro.database.DataBaseHelper;
import com.fendaro.database.TablesName;
import com.fendaro.network.NetworkConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Session values, formatting helpers and the download of the user's records.
 */
public class CommonUtility {

    /**
     * Every helper here uses this one file, so clear() also removes the login token and user id.
     */
    private static final String PREFS = "fendaro_prefs";

    public static String getGlobalString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setGlobalString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Turns null and the "null" that JSONObject.optString gives for a JSON null into "".
     */
    public static String checkString(String value) {
        // The trim happens before the test, so " NULL " also gives "", and any other value comes
        // back trimmed, e.g. " Ann " gives "Ann".
        if (value == null || value.trim().equalsIgnoreCase("null")) {
            return "";
        }
        return value.trim();
    }

    /**
     * Re-formats a date, e.g. "07-04-2026" from "MM-dd-yyyy" to "yyyy-MM-dd" gives "2026-07-04".
     * A value that does not parse comes back unchanged.
     */
    public static String convertDateFormat(String value, String fromPattern, String toPattern) {
        try {
            // Locale.US keeps month names and digits independent of the device language. parse
            // reads from the start and ignores trailing text; a null value throws, is caught, and
            // null comes back.
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * "10.5" gives "10.50"; a value that is not a number comes back unchanged, null as "".
     */
    public static String roundTwoDecimals(String value) {
        try {
            // Double.parseDouble also takes exponents, so "1e3" gives "1000.00"; null throws on
            // trim and falls through to checkString, which gives "".
            return String.format(Locale.US, "%.2f", Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return checkString(value);
        }
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getAndroidDeviceID(Context context) {
        return checkString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static boolean isNetworkAvailable(Context context) {
        return new NetworkConsumer(context).isNetworkAvailable();
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        // Matches on the full class name. Since API 26 getRunningServices lists only the calling
        // app's own services, which is all this check needs.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads the user's circuits, lakes, tourney types, members, events, teams and scores and
     * writes them into the local tables, matched on server_id. Rows still marked is_offline=1 are
     * left for SendDataSyncService. Teams and scores get the local ids of their event and partners.
     */
    public static void getAllRecords(final Context context, boolean loader) {
        HashMap<String, String> urlParameter = new HashMap<>();
        // The server reads the user under the key "userid", unlike the "user_id" preference the
        // value comes from.
        urlParameter.put("userid", "" + getGlobalString(context, "user_id"));
        urlParameter.put("token", "" + getGlobalString(context, "token"));
        urlParameter.put("auth_token", "" + getGlobalString(context, "auth_token"));
        new VollyApiActivity(context, new JsonResponce() {
            @Override
            public void getSuccessResponce(JSONObject jsonObject, int requestCode) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (!jsonObject.optString("status").equalsIgnoreCase("1") || data == null) {
                    return;
                }
                SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
                // Order matters: events and members are written before teams and scores, so the
                // server ids those later rows point to can already be found locally.
                String[][] tables = {{"circuit", TablesName.CIRCUIT}, {"lake", TablesName.EVENT_LAKE}, {"tourney", TablesName.TOURNEY},
                        {"members", TablesName.PARTNERS}, {"events", TablesName.EVENTS}, {"teams", TablesName.TEAMS}, {"score", TablesName.SCORE_MASTER}};
                for (String[] table : tables) {
                    JSONArray rows = data.optJSONArray(table[0]);
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        saveRecord(db, table[1], rows.optJSONObject(i));
                    }
                }
            }

            @Override
            public void getErrorResponce(String error, int requestCode) {
            }
        }, urlParameter, "getallrecords", 0, loader);
    }

    private static void saveRecord(SQLiteDatabase db, String table, JSONObject row) {
        String serverId = row.optString("id");
        ContentValues values = new ContentValues();
        // LIMIT 0 returns no rows, only the table's column names, so JSON keys with no matching
        // column are ignored. "id" is held back so the server's id never overwrites the local key;
        // it goes into server_id instead.
        Cursor columns = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        for (String column : columns.getColumnNames()) {
            if (row.has(column) && !column.equals("id")) {
                values.put(column, checkString(row.optString(column)));
            }
        }
        columns.close();
        // Reference columns arrive as server ids and are rewritten to local ids, e.g. a team's
        // event_id "57" becomes the local id of the event whose server_id is "57", or "" if none
        // is stored yet. The events table is skipped, since there event_id is the event's own
        // value, and "" and "0" (what "0?" matches) stay unchanged.
        for (String column : new String[]{"event_id", "first_partner_id", "second_partner_id", "partner_one_id", "partner_two_id"}) {
            boolean isEvent = column.equals("event_id");
            if (values.containsKey(column) && !table.equals(TablesName.EVENTS) && !values.getAsString(column).matches("0?")) {
                values.put(column, localId(db, isEvent ? TablesName.EVENTS : TablesName.PARTNERS, values.getAsString(column)));
            }
        }
        values.put("server_id", serverId);
        values.put("is_offline", "0");
        // A local row still flagged is_offline=1 is left untouched, so a change not yet sent is
        // not overwritten by the server copy; with no match, the values, which carry no id, go in
        // as a new row.
        Cursor local = db.rawQuery("SELECT id, is_offline FROM " + table + " WHERE server_id=?", new String[]{serverId});
        if (!local.moveToFirst()) {
            db.insert(table, null, values);
        } else if (!"1".equals(local.getString(1))) {
            db.update(table, values, "id=?", new String[]{local.getString(0)});
        }
        local.close();
    }

    /**
     * The local id of the row with that server id, or "" when there is none.
     */
    private static String localId(SQLiteDatabase db, String table, String serverId) {
        Cursor cursor = db.rawQuery("SELECT id FROM " + table + " WHERE server_id=?", new String[]{serverId});
        String id = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return id;
    }
}
