/*
 * Shows the lakes kept in the local "lake" table and lets the user search, add, rename and delete
 * them. Changes go to the server first through VollyApiActivity, which reports back to
 * getSuccessResponce under the request code it was given. Only a status "1" reply then writes the
 * change into the local table, and getLocalData reloads the list from it. Three fields tie the
 * steps together: pos (the row picked in the list), name (the text last entered in a dialog) and
 * alertDialog (the add or edit dialog currently open).
 */
package com.fendaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.EventLakeListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.EventLakeListModel;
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

public class EventLakeListActivity extends SuperActivity implements RecyclerInterface {

    /**
     * Index into modelArrayList of the row whose menu was opened; it stays -1 until itemClick sets
     * it, and editApiCalling, updateData, deleteAPI and deleteOffline all read the row at this
     * index.
     */
    int pos = -1;
    ImageView back_img, remove_search_iv;
    TextView toolbar_tv, error_tv;
    RecyclerView recyclerView;
    Context context;
    Activity activity;
    ArrayList<EventLakeListModel> modelArrayList;
    EventLakeListAdapter adapter;
    EditText search_et;
    AlertDialog alertDialog;
    FloatingActionButton fab_button;
    DBAdapter _adapter = null;
    /**
     * Raw rows returned by the last database query, one column-name-to-value map per row, which
     * getLocalData turns into models.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<LinkedHashMap<String, String>>();
    /**
     * Trimmed name from the last add or edit dialog; insertData and updateData fall back to it
     * when the server reply carries no row.
     */
    String name = "";
    VollyApiActivity vollyApiActivity;
    /**
     * Rebuilt for every request, so parameters from an earlier call never carry over.
     */
    HashMap<String, String> urlParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the DBAdapter are set up before getLocalData runs at the end, because that
        // method needs both the database and the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_lake_list);
        activity = this;
        context = this;
        _adapter = new DBAdapter(activity);
        back_img = findViewById(R.id.back_img);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);
        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);
        modelArrayList = new ArrayList<>();

        fab_button = findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);

        // Both branches call show, so the add button appears whatever role_id is stored.
        if (CommonUtility.getGlobalString(activity, "role_id").equalsIgnoreCase("1")) {
            fab_button.show();
        } else {
            fab_button.show();
        }

        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the list moved toward later items, so the add button hides
                // while scrolling down and comes back when scrolling up.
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
                    // The search text is lowercased with the device locale before it goes to the
                    // adapter's filter, along with the length of the typed text.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textlength = search_et.getText().length();
                    // Before getLocalData has built the adapter this throws, and the empty catch
                    // block below absorbs it.
                    adapter.filter(text, textlength);
                    // The clear icon shows only while there is something to clear; emptying the
                    // field also passes "" to the filter.
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

        getLocalData();
    }

    private void getLocalData() {
        // load active lakes from the local database
        _adapter.open();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Select * from ");
        stringBuilder.append("lake");
        // Only rows that are not soft-deleted (delete_status '0') and are active (status '1') are
        // listed, newest local id first; deleteOffline hides a lake by setting delete_status to 1.
        stringBuilder.append(" where delete_status='0' AND status ='1' ORDER BY id DESC");
        arrayList = _adapter.getAllRecordsByQuery(stringBuilder.toString());
        Log.v("devlog", "arrayList : " + "$arrayList");
        Log.v("devlog : ", "categoryoffLineRes : " + modelArrayList);
        _adapter.close();

        // The model list is cleared before rebuilding, so repeated reloads after each add, edit or
        // delete do not duplicate rows.
        modelArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            EventLakeListModel model = new EventLakeListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            // The table's lake_id column goes into the event lake number, and lake_name into the
            // displayed name.
            model.setEvent_lake_no(arrayList.get(i).get("lake_id"));
            model.setEvent_lake_name(arrayList.get(i).get("lake_name"));
            modelArrayList.add(model);
        }

        // A new adapter is built on every reload and bound to the same model list.
        adapter = new EventLakeListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the list with six fixed sample lakes and binds a new adapter to them, bypassing the
     * database.
     */
    private void setDummyData() {
        EventLakeListModel model = new EventLakeListModel();
        model.setId("1");
        model.setEvent_lake_no("1236547890");
        model.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model);

        EventLakeListModel model1 = new EventLakeListModel();
        model1.setId("2");
        model1.setEvent_lake_no("1236547890");
        model1.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model1);

        EventLakeListModel model2 = new EventLakeListModel();
        model2.setId("3");
        model2.setEvent_lake_no("1236547890");
        model2.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model2);

        EventLakeListModel model3 = new EventLakeListModel();
        model3.setId("4");
        model3.setEvent_lake_no("1236547890");
        model3.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model3);

        EventLakeListModel model4 = new EventLakeListModel();
        model4.setId("5");
        model4.setEvent_lake_no("1236547890");
        model4.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model4);

        EventLakeListModel model5 = new EventLakeListModel();
        model5.setId("6");
        model5.setEvent_lake_no("1236547890");
        model5.setEvent_lake_name("Sample Lake");
        modelArrayList.add(model5);

        adapter = new EventLakeListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the new lake name to "lake/add" when a network is available; request code 5 routes the
     * reply to the case 5 branch of getSuccessResponce. With no network only a toast is shown and
     * the add dialog stays open.
     */
    private void apiCalling(String name) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            // Concatenating with "" turns a null stored value into the text "null" rather than
            // passing null.
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("lake_name", "" + name);
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "lake/add", 5);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the edited name to "lake/update" for the row at pos, identified by its server id and
     * marked with status 1; request code 18 routes the reply to the update branch.
     */
    private void editApiCalling(String name) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("lake_name", "" + name);
            urlParameter.put("status", "1");
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "lake/update", 18);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getErrorResponce(String errorMsg, int method) {

    }

    /**
     * Handles replies for all three request codes. Status "1" is success, status "4" logs the user
     * out with the server message, and any other status (or a missing one, which optString returns
     * as "") only toasts the message.
     */
    @Override
    public void getSuccessResponce(JSONObject responce, int method) {
        try {
            String message = responce.optString("message");
            switch (method) {
                case 5:
                    if (responce.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        // If the reply has no "data" object, the next line throws. The catch at
                        // the bottom absorbs it, so the dialog stays open and nothing is saved.
                        JSONObject object = responce.optJSONObject("data");
                        JSONObject row = object.optJSONObject("row");

                        // The dialog is dismissed only after a successful add, so on failure the
                        // user keeps what they typed.
                        if (alertDialog != null) {
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }
                        // A "data" object without "row" passes null here, which makes insertData
                        // use the typed name instead.
                        insertData(row);
                    } else if (responce.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        showToast(message);
                    }
                    break;
                case 18:
                    if (responce.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        JSONObject object = responce.optJSONObject("data");
                        JSONObject row = object.optJSONObject("row");

                        if (alertDialog != null) {
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }
                        // Updates the local copy of the row at pos, so pos must still point at the
                        // row chosen before the edit dialog opened.
                        updateData(row);
                    } else if (responce.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, message);
                    } else {
                        showToast(message);
                    }
                    break;
                case 16:
                    if (responce.optString("status").equalsIgnoreCase("1")) {
                        showToast(message);
                        // The server delete is mirrored locally as a soft delete of the row at
                        // pos.
                        deleteOffline();
                    } else if (responce.optString("status").equalsIgnoreCase("4")) {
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

    /**
     * Inserts one lake row for the current user_id. When the server row is present, its id becomes
     * server_id and its lake_id, lake_name and date_created are copied in. Otherwise the typed
     * name, the current time, an empty server_id and is_offline "1" are stored. Both cases store
     * status "1" and delete_status "0", so the new row passes getLocalData's filter and appears
     * after the reload.
     */
    private void insertData(JSONObject row) {
        _adapter.open();
        ContentValues cv = new ContentValues();
        cv.put("user_id", ("" + CommonUtility.getGlobalString(activity, "user_id")));
        if (row != null) {
            cv.put("lake_id", "" + row.optString("lake_id"));
            cv.put("lake_name", ("" + row.optString("lake_name")));
            cv.put("status", "1");
            cv.put("delete_status", "0");
            cv.put("date_created", ("" + row.optString("date_created")));
            cv.put("server_id", ("" + row.optString("id")));
        } else {
            cv.put("lake_id", "");
            cv.put("lake_name", ("" + name));
            cv.put("status", "1");
            cv.put("delete_status", "0");
            cv.put("date_created", "" + CommonUtility.getCurrentDateTime());
            cv.put("server_id", ("" + ""));
            cv.put("is_offline", ("" + "1"));
        }
        _adapter.insertData("lake", cv);
        _adapter.close();
        getLocalData();
    }

    /**
     * Overwrites the local record that was edited with the returned row, or with the typed name
     * when the reply has no row.
     */
    private void updateData(JSONObject row) {
        _adapter.open();
        ContentValues cv = new ContentValues();
        // user_id is rewritten on every update, whether or not a row came back.
        cv.put("user_id", ("" + CommonUtility.getGlobalString(activity, "user_id")));
        if (row != null) {
            cv.put("lake_id", "" + row.optString("lake_id"));
            cv.put("lake_name", ("" + row.optString("lake_name")));
            cv.put("status", "1");
            cv.put("delete_status", "0");
            cv.put("date_created", ("" + row.optString("date_created")));
            cv.put("server_id", ("" + row.optString("id")));
        } else {
            // Without a server row only the name (and user_id above) change; lake_id, server_id
            // and the other columns keep their old values.
            cv.put("lake_name", ("" + name));
        }
        // Matches on the server id, not the local id: a row with server_id "17" gives the clause
        // "server_id=17". The value is concatenated without quotes.
        String whereClause = "server_id=" + modelArrayList.get(pos).getServer_id();
        _adapter.updateData("lake", cv, whereClause);
        _adapter.close();
        getLocalData();
    }

    /**
     * One listener serves the back arrow, the add button and the clear-search icon, all registered
     * with this in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.fab_button:
                Utils.hideKeyboard(activity);
                showDialog();
                break;
            case R.id.remove_search_iv:
                // Setting empty text fires afterTextChanged, which resets the filter and hides
                // this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    /**
     * Opens the add dialog and stores it in alertDialog, replacing any earlier one, so a later
     * success reply dismisses this one. Pressing add with a blank or whitespace-only name only
     * toasts; otherwise the request is sent and the dialog stays open until the reply.
     */
    private void showDialog() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_event_lake, null);
        alertdialog.setView(view);
        alertDialog = alertdialog.create();
        TextView name_et = view.findViewById(R.id.name_et);
        TextView addBtn = view.findViewById(R.id.add_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = name_et.getText().toString().trim();
                if (!name.equalsIgnoreCase("")) {
                    apiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter event lake name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Same flow as showDialog but uses the edit layout, pre-fills the name of the row at pos and
     * sends through editApiCalling; pos must be valid before this is called.
     */
    private void editShowDialog() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_edit_event_lake, null);
        alertdialog.setView(view);
        alertDialog = alertdialog.create();
        TextView name_et = view.findViewById(R.id.name_et);
        TextView addBtn = view.findViewById(R.id.add_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        // Prefixing with "" shows the text "null" if the model has no name.
        name_et.setText("" + modelArrayList.get(pos).getEvent_lake_name());
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = name_et.getText().toString().trim();
                if (!name.equalsIgnoreCase("")) {
                    editApiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter event lake name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    @Override
    public void itemClick(int pos1, String data) {
        if (data.equalsIgnoreCase("more_option_click")) {
            pos = pos1;
            editOptionDialog();
        }
    }

    /**
     * Bottom sheet offering edit or delete for the row at pos. Each choice opens its follow-up
     * dialog and closes the sheet.
     */
    public void editOptionDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_grp_edit);

        //init the views
        TextView
                editTv = dialog.findViewById(R.id.edit_tv),
                deleteTv = dialog.findViewById(R.id.delete_tv);

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editShowDialog();
                dialog.dismiss();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForDelete();
                dialog.dismiss();
            }
        });

        ImageView ib_cross = dialog.findViewById(R.id.ib_cross);
        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back and outside touches do not close the sheet; only the cross, edit or delete entries
        // do.
        dialog.setCancelable(false);
        dialog.show();

        // Clearing these flags lets the sheet's window take focus and interact with the input
        // method. The sheet is then stretched to full width with wrap-content height. This runs
        // after show, once the window exists.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * Confirmation step before a server delete: Yes calls deleteAPI, No closes the dialog, and the
     * dialog cannot be dismissed any other way.
     */
    public void askForDelete() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        deleteAPI();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the server id of the row at pos to "lake/delete" along with the user id and tokens;
     * request code 16 routes the reply to the delete branch, which then calls deleteOffline.
     */
    public void deleteAPI() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "lake/delete", 16);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Soft-deletes by local id rather than server id. delete_status "1" removes the row from
     * getLocalData's query, and is_offline is reset to "0". The list is then reloaded, so indexes
     * shift and pos may point at a different row afterward.
     */
    private void deleteOffline() {
        _adapter.open();
        ContentValues cv = new ContentValues();
        cv.put("is_offline", "0");
        cv.put("delete_status", "1");
        String whereClause = "id=" + modelArrayList.get(pos).getId();

        _adapter.updateData("lake", cv, whereClause);
        _adapter.close();
        getLocalData();
    }
}
