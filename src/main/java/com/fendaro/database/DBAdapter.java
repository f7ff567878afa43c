/*
 * Wraps the bundled SQLite file behind the shared DataBaseHelper, offering counts, single-value
 * and max lookups, inserts, updates, deletes, and conversion of cursor rows into column-name maps.
 * open must be called before any query because it sets mDb. The static isDBOpen flag lets the
 * helper's openDataBase run once per process; later opens only fetch the helper's readable
 * database. Most methods splice table names, fields and where text straight into SQL, so callers
 * must quote or escape values themselves, for example with escapeString or
 * DatabaseUtils.sqlEscapeString.
 */
package com.fendaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class DBAdapter {
    protected static final String TAG = "DataAdapter";
    protected static final boolean DEBUG = false;

    /**
     * Static, so it is shared by all adapters; nothing in this class sets it back to false.
     */
    public static boolean isDBOpen = false;

    private final Context mContext;

    private SQLiteDatabase mDb;
    /**
     * Comes from getInstance, so every adapter shares one helper.
     */
    private DataBaseHelper mDbHelper;

    public boolean dropdatabase() {
        // Deletes the database file by name; isDBOpen keeps its value.
        return mContext.deleteDatabase("fishing.sqlite");
    }

    public DBAdapter(Context context) {
        this.mContext = context;
        mDbHelper = DataBaseHelper.getInstance(context);
    }

    /**
     * Copies the bundled file from assets if it is missing; a copy IOException is turned into an
     * Error.
     */
    public DBAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public DBAdapter open() throws SQLException {
        try {
            if (!isDBOpen) {
                mDbHelper.openDataBase();
                isDBOpen = true;
            }

            // mDb is the handle every query method below uses.
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    // The shared database stays open; closing is a no-op.
    public void close() {

    }

    /**
     * For ("partners", "id", "status='1'") this runs "SELECT count(id) from partners where
     * status='1'". An empty where means no filter; a null where throws.
     */
    public int getRecordCount(String tablename, String field, String where) {
        int number = 0;
        String selectQuery = "";

        try {
            selectQuery = "SELECT count(" + field + ") from " + tablename;
            if (!where.equals("")) selectQuery += " where " + where;

            Cursor cursor = mDb.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            number = cursor.getInt(0);

            cursor.close();
            return number;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + selectQuery + " " + mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Builds an OR chain on id from the array: {"3","5"} gives "WHERE id = 3 OR id = 5", with
     * values unquoted. An empty array leaves the query ending in WHERE, and the resulting
     * SQLException is rethrown.
     */
    public ArrayList<String> getMultipleValue(String tablename, String field, String items[]) {
        String wherequery = "";
        String selectQuery = "", value = "";
        ArrayList<String> records = new ArrayList<String>();

        try {
            selectQuery = "SELECT " + field + " from " + tablename + " WHERE ";
            if (!items.equals("")) {

                for (int i = 0; i < items.length; i++) {
                    String strig = "id = " + items[i];
                    if ((i + 1) == items.length && i != 0) {
                        wherequery += " OR " + strig;
                    } else if (i == 0) {
                        wherequery = strig;
                    } else {
                        wherequery += " OR " + strig;
                    }
                }

                selectQuery += wherequery;
            }
            Cursor cursor = mDb.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            // The value is read before the cursor moves, so each row's value is added once.
            while (!cursor.isAfterLast()) {
                value = GetColumnValue(cursor, field);
                cursor.moveToNext();
                records.add(value);

            }
            cursor.close();
            System.out.println("value=" + value);
            return records;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Reads only the first row. With no rows, getString throws inside GetColumnValue and "" is
     * returned. The column is looked up by the field text, so an expression such as
     * "max(update_date)" works because SQLite names an unaliased result column by its expression.
     */
    public String getSingleValue(String tablename, String field, String where) {
        String selectQuery = "", value = "";
        try {
            selectQuery = "SELECT " + field + " from " + tablename;
            if (!where.equals("")) selectQuery += " where " + where;

            Cursor cursor = mDb.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            value = GetColumnValue(cursor, field);
            cursor.close();
            return value;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Returns the column's maximum plus one: a maximum of 41 gives 42. An empty table yields a
     * NULL maximum, which getInt reads as 0, giving 1.
     */
    public int getAutoIncrementId(String tablename, String field) {
        String selectQuery = "";
        int number = 0;
        try {
            selectQuery = "SELECT max(" + field + ") from " + tablename;

            Cursor cursor = mDb.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            number = cursor.getInt(0);
            cursor.close();

        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + selectQuery + " " + mSQLException.toString());
            throw mSQLException;
        }
        return number + 1;
    }

    /**
     * Returns the new row id, or -1 when insert fails or throws; the long is narrowed to int.
     */
    public int insertData(String tablename, ContentValues values) {
        long rowId = -1;
        try {
            rowId = mDb.insert(tablename, null, values);
        } catch (Exception mSQLException) {
            mSQLException.printStackTrace();
            Log.v("tushar", "Insert Data Error : " + mSQLException.toString());
            return -1;
        }
        return (int) rowId;
    }

    /**
     * Returns the number of rows changed, or -1 on an exception. where is full SQL text with no
     * bound arguments, and a null where updates every row in the table.
     */
    public int updateData(String tablename, ContentValues values, String where) {
        try {
            return mDb.update(tablename, values, where, null);
        } catch (Exception mSQLException) {
            Log.v("tushar", "update Data Error : " + mSQLException.toString());
            return -1;
        }
    }

    /**
     * Returns rows deleted, or -1 on an exception; a null whereStr deletes every row.
     */
    public int deleteData(String table, String whereStr) {

        try {
            Log.v("neeraj", "whereStr: " + whereStr);
            return mDb.delete(table, whereStr, null);
        } catch (Exception mSQLException) {
            Log.v("neeraj", "deleteData: " + mSQLException.toString());
            return -1;
        }
    }

    /**
     * An unknown column makes getColumnIndex return -1, getString then throws, and "" is returned;
     * a NULL cell gives null.
     */
    public static String GetColumnValue(Cursor cursor, String field) {
        try {
            return cursor.getString(cursor.getColumnIndex(field));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keys come in the map's iteration order, the same order getHashMapValueArray walks, so the
     * two lists line up for an unchanged map.
     */
    public static ArrayList<String> getHashMapKeyArray(HashMap<String, String> keyvalues) {
        Set<String> keys = keyvalues.keySet();
        ArrayList<String> itemKey = new ArrayList<String>();
        for (String key : keys) {
            itemKey.add(key);
        }
        return itemKey;

    }

    public static ArrayList<String> getHashMapValueArray(HashMap<String, String> keyvalues) {
        Set<String> keys = keyvalues.keySet();
        ArrayList<String> itemValue = new ArrayList<String>();

        for (String key : keys) {
            // Each value is escaped and wrapped in single quotes, ready to drop into SQL.
            itemValue.add(DatabaseUtils.sqlEscapeString(keyvalues.get(key)));
        }
        return itemValue;

    }

    public static void ShowMessageBox(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centers the toast on the screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns an empty list both when no row matches and when the query fails, since errors are
     * only logged. LinkedHashMap keeps the query's column order. selectionArgs bind the query's ?
     * marks.
     */
    public ArrayList<LinkedHashMap<String, String>> getAllRecordsByQuery(String SQL, String... selectionArgs) {
        Log.v("tushar", "get_listing query: " + SQL);
        String selectQuery = "";
        ArrayList<LinkedHashMap<String, String>> listRecords = new ArrayList<LinkedHashMap<String, String>>();
        try {
            selectQuery = SQL;

            Cursor cursor = mDb.rawQuery(selectQuery, selectionArgs);
            cursor.moveToFirst();
            // Column names are read once; each row becomes a map filled in that order. An empty
            // result leaves the cursor after the last row, so the loop never runs.
            String[] columNames = cursor.getColumnNames();
            LinkedHashMap<String, String> hashTableValue = null;

            while (!cursor.isAfterLast()) {
                hashTableValue = new LinkedHashMap<String, String>();

                for (int i = 0; i < columNames.length; i++) {
                    String columnName = columNames[i];
                    String value = GetColumnValue(cursor, columnName);

                    hashTableValue.put(columnName, value);

                }
                listRecords.add(hashTableValue);

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.v("tushar", "getAllRecordsByQuery Error: " + e);
            e.printStackTrace();
        }
        return listRecords;
    }

    /**
     * Same conversion as getAllRecordsByQuery, but into HashMaps with no guaranteed key order and
     * with no bound arguments.
     */
    public ArrayList<HashMap<String, String>> getHashMapAllRecordsByQuery(String SQL) {
        Log.v("tushar", "SQL Query : " + SQL);
        String selectQuery = "";
        ArrayList<HashMap<String, String>> listRecords = new ArrayList<HashMap<String, String>>();
        try {
            selectQuery = SQL;

            Cursor cursor = mDb.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            String[] columNames = cursor.getColumnNames();
            HashMap<String, String> hashTableValue = null;

            while (!cursor.isAfterLast()) {
                hashTableValue = new HashMap<String, String>();

                for (int i = 0; i < columNames.length; i++) {
                    String columnName = columNames[i];
                    String value = GetColumnValue(cursor, columnName);

                    hashTableValue.put(columnName, value);

                }
                listRecords.add(hashTableValue);

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listRecords;
    }

    /**
     * Doubles single quotes for use inside an SQL '...' literal, so O'Neil becomes O''Neil; it
     * adds no surrounding quotes, and null input throws.
     */
    public static String escapeString(String strString) {
        return strString.replaceAll("'", "''");
    }

    public boolean checkUniqueValue(String tablename, String fieldName, String fieldValue, String where) {
        boolean returnvalue = false;

        fieldValue = escapeString(fieldValue);

        String Where = (where.equals("")) ? fieldName + "='" + fieldValue + "'" : fieldName + "='" + fieldValue + "' and " + where;

        if (this.getRecordCount(tablename, fieldName, Where) == 0) {
            returnvalue = true;
        }
        return returnvalue;
    }

    //get Latest update Date
    public String getLastUpdateDate(String table) {
        // Returns the maximum as text, or "" when the query gives no row.
        return getSingleValue(table, "max(update_date)", "");
    }

    public String getLastUpdateDate(String table, String field, String Where) {
        return getSingleValue(table, "max(" + field + ")", Where);
    }

    public String getLastUpdateDate(String table, String field) {
        return getSingleValue(table, "max(" + field + ")", "");
    }

    public int getMaxColumnDataFromTable(final String COLUMN_NAME, final String TABLE_NAME) {
        final String MY_QUERY = "SELECT MAX(" + COLUMN_NAME + ") FROM " + TABLE_NAME;
        SQLiteStatement statement = mDb.compileStatement(MY_QUERY);
        // The single result is read as a long and narrowed to int.
        int retVal = (int) statement.simpleQueryForLong();
        statement.close();
        return retVal;
    }

    /**
     * Returns the first column of the first row of any query; a query returning no rows makes
     * getInt throw.
     */
    public int count(String sql) {

        Cursor cursor = mDb.rawQuery(sql, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        System.out.println("NUMBER IN DB: " + icount);
        return icount;

    }

    /**
     * Empties seven tables but keeps their schemas and the file itself, unlike dropdatabase.
     */
    public void deleteDatabase() {
        mDb.execSQL("DELETE FROM teams");
        mDb.execSQL("DELETE FROM events");
        mDb.execSQL("DELETE FROM circuit");
        mDb.execSQL("DELETE FROM lake");
        mDb.execSQL("DELETE FROM tourney");
        mDb.execSQL("DELETE FROM partners");
        mDb.execSQL("DELETE FROM score_master");

    }

    public void deleteUserLoggedTime() {
    }

}
