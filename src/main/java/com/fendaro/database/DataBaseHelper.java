/*
 * Manages a prebuilt SQLite file shipped in the app assets. createDataBase copies it into the
 * app's database directory when no file exists there, and openDataBase opens that file directly,
 * keeping the handle in mDataBase. getInstance keeps one instance per process, built from the
 * application context. onCreate and onUpgrade are empty, so the schema comes only from the bundled
 * file. The export methods copy the file to external storage, and deleteDatabase empties tables
 * through a DBAdapter.
 */
package com.fendaro.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static String TAG = "DataBaseHelper";

    /**
     * Static, and set by the constructor to the database directory with a trailing slash; every
     * path below joins it with DB_NAME, so a constructor must have run first.
     */
    private static String DB_PATH = "";

    private static String DB_NAME = "fishing.sqlite";//the extension may be .sqlite or .db

    private SQLiteDatabase mDataBase;

    private final Context mContext;

    private static DataBaseHelper sInstance;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    @SuppressLint("SdCardPath")
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);

        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        this.mContext = context;

    }

    public static DataBaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the shared instance from holding on to an activity.
            sInstance = new DataBaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Checks only whether the file exists, so an existing file is never replaced by the asset.
     */
    public void createDataBase() throws IOException {
        //If the database does not exist, copy it from the assets.
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Opening and closing through the helper creates the databases directory and an empty
            // file at the path, which copyDataBase then overwrites.
            getReadableDatabase();
            close();
            try {
                //Copy the database from assests
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // The copy's IOException is turned into an Error.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private static void deleteDataBaseFile() {

        File file = new File(DB_PATH + DB_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    //Check that the database exists here: /data/data/your package/databases/Da Name
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    //Copy the database from assets
    private void copyDataBase() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }

    //Open the database, so we can query it
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY makes a missing file come back as a new empty database rather than
        // an error.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    /**
     * Copies the file at DB_PATH to the root of external storage under the same name; IO errors
     * are only printed.
     */
    public void exportDB1(Context context) {

        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;

        String currentDBPath = "" + DB_PATH + DB_NAME;
        String backupDBPath = DB_NAME;
        File currentDB = new File("", currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(context, "DB Exported!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file only when external storage is writable and the source exists; any exception
     * is swallowed silently.
     */
    public void exportDB(Context context) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "" + "//data//com.fendaro//databases//" + DB_NAME;
                String backupDBPath = "" + DB_NAME;
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empties the tables through a DBAdapter; the file itself stays in place.
     */
    public static void deleteDatabase(Context context) {
        DBAdapter db = new DBAdapter(context);
        db.open();
        db.deleteDatabase();
        db.close();
    }
}
