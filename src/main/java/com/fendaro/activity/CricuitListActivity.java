/*
 * Shows the user's active circuits from the local "circuit" table in a searchable list, and lets
 * the user add, rename or delete a circuit through server calls. The local table changes only
 * after a call succeeds. onCreate wires the views and calls getLocalData, which reloads
 * modelArrayList and attaches a fresh adapter. Adding runs FAB → showDialog → apiCalling (code 4)
 * → insertData. Renaming and deleting start from itemClick, which stores the row index in pos,
 * then run through the bottom sheet into editApiCalling (code 17) → updateData or deleteAPI (code
 * 18) → deleteOffline. Every reply arrives in getSuccessResponce, and the edit and delete steps
 * all read the shared pos, name and alertDialog fields.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.CricuitListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.CricuitListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives row clicks from the adapter through RecyclerInterface and server replies through
 * getSuccessResponce; onClick handles the back, FAB and clear-search views registered with this
 * activity as listener.
 */
public class CricuitListActivity extends SuperActivity implements RecyclerInterface {

    ImageView back_img, remove_search_iv;
    TextView toolbar_tv;
    EditText search_et;

    Context context;
    Activity activity;

    RecyclerView recyclerView;
    TextView error_tv;

    /**
     * Rows currently shown, rebuilt by getLocalData after every insert, update or delete; pos
     * indexes into this list.
     */
    ArrayList<CricuitListModel> modelArrayList;

    FloatingActionButton fab_button;


    /**
     * Request parameters, replaced with a new map before each server call.
     */
    HashMap<String, String> urlParameter;
    VollyApiActivity vollyApiActivity;
    CricuitListAdapter adapter;
    /**
     * The add or edit dialog currently open, kept so a successful reply can dismiss it; on a
     * failed reply it stays open so the user can retry.
     */
    AlertDialog alertDialog;
    /**
     * Index of the row whose option menu was opened last; it stays -1 until itemClick sets it, and
     * editShowDialog, editApiCalling, updateData, deleteAPI and deleteOffline all read it.
     */
    int pos = -1;
    /**
     * Local database helper; each use opens it and closes it again around a single query or write.
     */
    DBAdapter _adapter = null;
    /**
     * Raw rows from the last query, one column-name-to-value map per row.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();

    /**
     * Trimmed circuit name typed in the add or edit dialog; insertData and updateData fall back to
     * it when the reply carries no row.
     */
    String name = "";

    /**
     * Binds the views, sets up scrolling and search behaviour, then loads the list from the local
     * table, with no server fetch on open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricuit_list);

        activity = CricuitListActivity.this;
        context = CricuitListActivity.this;
        _adapter = new DBAdapter(CricuitListActivity.this);

        back_img = findViewById(R.id.back_img);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);


        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);

        modelArrayList = new ArrayList<>();

        fab_button = findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);

        if (CommonUtility.getGlobalString(activity, "role_id").equalsIgnoreCase("1")) {
            fab_button.show();
        } else {
            fab_button.show();
        }


        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);

        // Hides the add button while the list scrolls down (dy > 0) and shows it again on any
        // upward scroll (dy < 0), so it does not cover rows being read.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && fab_button.getVisibility() == View.VISIBLE) {
                    fab_button.hide();
                } else if (dy < 0 && fab_button.getVisibility() != View.VISIBLE) {
                    if (CommonUtility.getGlobalString(activity, "role_id").equalsIgnoreCase("1")) {
                        fab_button.show();
                    } else {
                        fab_button.show();
                    }
                }
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The query is lowercased in the device locale before filtering, and its
                    // length goes along with it, so "Bass" reaches the adapter as "bass" and 4.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int number_of_letters = search_et.getText().length();

                    // adapter is set by getLocalData, which runs at the end of onCreate, so typing
                    // can only reach this after the first load.
                    adapter.filter(text, number_of_letters);
                    // The clear icon is visible only while the field holds text, and clearing it
                    // through remove_search_iv hides it again through this same watcher.
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });


        // Runs last because getLocalData needs recyclerView and modelArrayList to exist already.
        getLocalData();
    }

    /**
     * Reloads the list from SQLite and replaces the adapter, which also drops any search filter
     * applied to the old adapter.
     */
    private void getLocalData() {
        _adapter.open();
        // Only rows with delete_status '0' and status '1' are shown, newest id first;
        // deleteOffline relies on this by setting delete_status to 1 instead of removing the row.
        arrayList = _adapter.getAllRecordsByQuery("Select * from circuit where delete_status='0' AND status ='1' ORDER BY id DESC");
        Log.v("devlog", "arrayList : " + arrayList);
        Log.v("devlog : ", "modelArrayList : " + modelArrayList);
        _adapter.close();

        // The list is cleared before refilling, so repeated loads never duplicate rows.
        modelArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            CricuitListModel model = new CricuitListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            // The model's circuit number comes from the circuit_id column and its display name
            // from circuit_name.
            model.setCricuit_no(arrayList.get(i).get("circuit_id"));
            model.setName(arrayList.get(i).get("circuit_name"));
            modelArrayList.add(model);
        }

        // A new adapter is built on every reload rather than notifying the old one.
        adapter = new CricuitListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);

    }

    private void setDummyData() {
        CricuitListModel model = new CricuitListModel();
        model.setId("1");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);


        model = new CricuitListModel();
        model.setId("2");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);

        model = new CricuitListModel();
        model.setId("3");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);

        model = new CricuitListModel();
        model.setId("4");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);

        model = new CricuitListModel();
        model.setId("5");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);

        model = new CricuitListModel();
        model.setId("6");
        model.setCricuit_no("1236547890");
        model.setName("Sample Angler");
        modelArrayList.add(model);

        adapter = new CricuitListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Sends the add request for the name typed in the add dialog; the reply comes back to
     * getSuccessResponce with code 4.
     */
    private void apiCalling(String circuit_name) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            // The leading "" + turns a null preference value into the text "null" rather than
            // passing null into the map.
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("circuit_name", "" + circuit_name);
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));

            vollyApiActivity = null;
            // Building VollyApiActivity is what fires the request; the number passed is the code
            // getSuccessResponce switches on.
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "circuit/add", 4);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a rename for the row at pos, identified to the server by its server_id; the reply
     * comes back with code 17.
     */
    private void editApiCalling(String circuit_name) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("circuit_name", "" + circuit_name);
            urlParameter.put("status", "1");
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());

            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "circuit/update", 17);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles all three requests by code: 4 add, 17 update, 18 delete. In each, status "1" means
     * success, "4" logs the user out with the server's message, and any other status only shows
     * the message.
     */
    @Override
    public void getSuccessResponce(JSONObject response, int APICode) {
        try {

            String message = response.optString("message");

            switch (APICode) {
                case 4:
                    if (response.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        JSONObject data = response.optJSONObject("data");
                        JSONObject row = data.optJSONObject("row");
                        // The dialog is closed before the local write, so a reload in insertData
                        // shows the list without the dialog over it.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // The server's returned row is copied locally, so the new circuit appears
                        // only after the server accepts it.
                        insertData(row);
                    } else if (response.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        showToast(message);
                    }
                    break;

                case 17:
                    if (response.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        JSONObject data = response.optJSONObject("data");
                        JSONObject row = data.optJSONObject("row");

                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        updateData(row);
                    } else if (response.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        showToast(message);
                    }
                    break;

                case 18:
                    if (response.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        // The local row is soft-deleted only after the server confirms the delete.
                        deleteOffline();
                    } else if (response.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        showToast(message);
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String errorMsg, int APICode) {

    }

    /**
     * Inserts one circuit row for the current user and then reloads the list.
     */
    private void insertData(JSONObject row) {
        _adapter.open();
        ContentValues values = new ContentValues();
        values.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        // With a server row, the stored circuit_id, name, creation date, tourney type and
        // server_id all come from the server, whose "id" becomes server_id.
        if (row != null) {
            values.put("circuit_id", "" + row.optString("circuit_id"));
            values.put("circuit_name", "" + row.optString("circuit_name"));
            values.put("status", "1");
            values.put("delete_status", "0");
            values.put("date_created", "" + row.optString("date_created"));
            values.put("tourney_type", "" + row.optString("tourney_type"));
            values.put("server_id", "" + row.optString("id"));
        } else {
            // With no server row, the typed name is stored with the device's current time, empty
            // server_id and is_offline "1".
            values.put("circuit_id", "");
            values.put("circuit_name", "" + name);
            values.put("status", "1");
            values.put("delete_status", "0");
            values.put("date_created", "" + CommonUtility.getCurrentDateTime());
            values.put("tourney_type", "");
            values.put("server_id", "");
            values.put("is_offline", "1");
        }
        // A null row still produces an insert, using the fallback values above.
        _adapter.insertData("circuit", values);
        _adapter.close();
        // Reloading rebuilds modelArrayList, so a pos set earlier now refers to the reloaded
        // order.
        getLocalData();
    }

    /**
     * Overwrites the circuit at pos with the server's copy, or just its name when no row came
     * back, and then reloads the list.
     */
    private void updateData(JSONObject row) {
        _adapter.open();
        ContentValues values = new ContentValues();
        values.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        if (row != null) {
            values.put("circuit_id", "" + row.optString("circuit_id"));
            values.put("circuit_name", "" + row.optString("circuit_name"));
            values.put("status", "1");
            values.put("delete_status", "0");
            values.put("date_created", "" + row.optString("date_created"));
            values.put("tourney_type", "" + row.optString("tourney_type"));
            values.put("server_id", "" + row.optString("id"));
        } else {
            // Only the name changes here; every other column keeps its stored value.
            values.put("circuit_name", "" + name);
        }
        // Rows are matched on the server id the request was sent for, not the local id.
        // sqlEscapeString quotes the value, so an id of 42 gives the filter server_id='42'.
        String strFilter = "server_id=" + DatabaseUtils.sqlEscapeString(modelArrayList.get(pos).getServer_id());
        _adapter.updateData("circuit", values, strFilter);
        _adapter.close();
        // Reload so the renamed circuit shows at once; rows keep their id DESC order.
        getLocalData();
    }

    /**
     * Handles only the three views registered with this listener in onCreate; a click from any
     * other view falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.fab_button:
                Utils.hideKeyboard(activity);
                // Hiding the keyboard first keeps it from covering the dialog that opens next.
                showDialog();
                break;

            case R.id.remove_search_iv:
                // Emptying the field triggers afterTextChanged, which resets the filter and hides
                // this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }

    }

    /**
     * Opens the add dialog; each call inflates a new view and replaces alertDialog with the new
     * dialog.
     */
    private void showDialog() {
        // Cleared so an earlier dialog's name cannot reach insertData.
        name = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_add_cricuit, null);
        builder.setView(view);
        alertDialog = builder.create();


        final TextView name_et = (TextView) view.findViewById(R.id.name_et);
        TextView add_btn = (TextView) view.findViewById(R.id.add_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Surrounding spaces are trimmed, so a name made only of spaces counts as empty
                // and is refused with a toast.
                name = name_et.getText().toString().trim();
                if (!name.equalsIgnoreCase("")) {
                    apiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter circuit name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back or an outside tap closes the dialog without sending anything.
        alertDialog.setCancelable(true);
        alertDialog.show();


    }

    /**
     * Same as showDialog but uses the edit layout, starts with the name of the row at pos, and
     * sends an update instead of an add.
     */
    private void editShowDialog() {
        name = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_edit_cricuit, null);
        builder.setView(view);
        alertDialog = builder.create();


        final TextView name_et = (TextView) view.findViewById(R.id.name_et);
        TextView add_btn = (TextView) view.findViewById(R.id.add_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);

        // Prefilled from the row the menu was opened for; with an empty name field the save button
        // only shows a toast.
        name_et.setText("" + modelArrayList.get(pos).getName());

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name = name_et.getText().toString().trim();
                if (!name.equalsIgnoreCase("")) {
                    editApiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter circuit name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();


    }


    /**
     * Only the "more_option_click" type is acted on; it records the row position before opening
     * the edit/delete sheet, because both actions read pos.
     */
    @Override
    public void itemClick(int position, String type) {
        if (type.equalsIgnoreCase("more_option_click")) {
            this.pos = position;
            editOptionDialog();
        }
    }

// ----------------------------  Bottom Sheet Edit Delete Dialog Start Here  -----------------------------  //

    public void editOptionDialog() {
        // Builds the bottom sheet offering edit and delete for the row at pos.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(CricuitListActivity.this, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(R.layout.dialog_grp_edit);

        final TextView edit_tv, delete_tv;
        final ImageView ib_cross;

        edit_tv = mBottomSheetDialog.findViewById(R.id.edit_tv);
        delete_tv = mBottomSheetDialog.findViewById(R.id.delete_tv);
        ib_cross = mBottomSheetDialog.findViewById(R.id.ib_cross);

        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editShowDialog();
                mBottomSheetDialog.dismiss();
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForDelete();
                mBottomSheetDialog.dismiss();
            }
        });

        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Back and outside taps are ignored, so the sheet closes only through one of its three
        // views.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();


        // Clearing these two flags lets the sheet's window take focus and input-method input.
        mBottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mBottomSheetDialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Full screen width with height fitted to content; this is applied after show() so the
        // window exists.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    /**
     * Asks for confirmation before deleting; only "Yes" sends the request, and the dialog cannot
     * be dismissed any other way.
     */
    public void askForDelete() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CricuitListActivity.this);
        builder.setMessage("Are you sure you want to delete?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteAPI();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the delete for the row at pos by its server_id; the reply comes back with code 18.
     */
    public void deleteAPI() {
        // The connectivity check here is Constant's, while add and update use CommonUtility's.
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            // The server is told the server_id, while deleteOffline marks the local row by its
            // local id.
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(CricuitListActivity.this, CricuitListActivity.this, urlParameter, "circuit/delete", 18);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the row at pos deleted in the local table rather than removing it, then reloads the
     * list.
     */
    private void deleteOffline() {
        _adapter.open();
        ContentValues values = new ContentValues();
        values.put("is_offline", "0");
        // delete_status '1' keeps the row out of getLocalData's query, which is what removes it
        // from the list.
        values.put("delete_status", "1");
        // Matched on the local primary key; for a local id of 7 the filter becomes id='7'.
        String strFilter = "id=" + DatabaseUtils.sqlEscapeString("" + modelArrayList.get(pos).getId());
        _adapter.updateData("circuit", values, strFilter);
        _adapter.close();
        getLocalData();
    }
// ------------------------ Bottom Sheet Edit Delete Dialog End Here ---------------------- //
}
