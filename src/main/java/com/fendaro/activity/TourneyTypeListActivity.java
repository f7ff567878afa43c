/*
 * Shows the locally stored tourneys in a searchable list and lets the user add, rename or delete
 * them through server requests whose results are copied into the local "tourney" table. onCreate
 * wires the views and calls getLocalData, which reads active, non-deleted rows through DBAdapter,
 * maps them to models and sets a fresh list adapter. Add, edit and delete each send a
 * VollyApiActivity request tagged with a request code (6, 19 or 17). getSuccessResponce switches
 * on that code and, when the status is "1", writes the change to the database and reloads the
 * list. The pos field, set when an item's more-option is tapped, selects the row that edit and
 * delete act on, so it has to be set before those paths run.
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

import com.fendaro.Adapter.TourneyTypeListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.TourneyTypeListModel;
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
 * This instance is passed as the click listener for its views, as the item callback to the list
 * adapter (itemClick) and as the result callback to each request (getSuccessResponce and
 * getErrorResponce).
 */
public class TourneyTypeListActivity extends SuperActivity implements RecyclerInterface {

    Activity activity;
    Context context;
    ImageView back_img, remove_search_iv;
    TextView toolbar_tv, error_tv;
    EditText search_et;
    RecyclerView recyclerView;
    TourneyTypeListAdapter adapter;
    ArrayList<TourneyTypeListModel> modelArrayList;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    FloatingActionButton fab_button;
    AlertDialog alertDialog;
    /**
     * Index into modelArrayList of the row chosen through the more-option; it stays -1 until
     * itemClick sets it, and edit, update and delete all index the list with it.
     */
    int pos = -1;
    /**
     * Opened and closed around each database access rather than held open.
     */
    DBAdapter _adapter = null;
    /**
     * Raw rows from the last getLocalData query, one column-to-value map per row.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Trimmed text from the last add or edit dialog confirmation; insertData and updateData fall
     * back to it when the response has no row object.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourney_type_list);

        activity = this;
        context = this;
        _adapter = new DBAdapter(TourneyTypeListActivity.this);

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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setVisibility(View.VISIBLE);

        // Hides the add button while the list scrolls down (dy > 0) and shows it again on scroll
        // up; the visibility checks keep hide and show from being repeated on every scroll event.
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
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The lowercased text and its length are handed to the adapter, which does the
                    // filtering itself.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int len = search_et.getText().length();
                    // Any exception thrown while filtering is caught and dropped below, so a
                    // failing filter leaves the list as it was.
                    adapter.filter(text, len);
                    // The clear icon is visible only while the search box holds text.
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The first list comes from the local database only; no fetch from the server is made
        // here.
        getLocalData();
    }

    private void getLocalData() {
        _adapter.open();
        // Only rows with delete_status '0' and status '1' are listed, newest id first;
        // deleteOffline sets delete_status to '1', which is how a deleted row leaves the list.
        String query = "Select * from tourney where delete_status='0' AND status ='1' ORDER BY id DESC";
        arrayList = _adapter.getAllRecordsByQuery(query);
        Log.v("devlog", "arrayList : $arrayList");
        Log.v("devlog : ", "modelArrayList : " + modelArrayList);
        _adapter.close();
        // Cleared before refilling so that repeated reloads after add, edit or delete do not pile
        // up duplicates.
        modelArrayList.clear();
        for (int j = 0; j < arrayList.size(); j++) {
            TourneyTypeListModel tourneyListModel = new TourneyTypeListModel();
            tourneyListModel.setId(arrayList.get(j).get("id"));
            tourneyListModel.setServer_id(arrayList.get(j).get("server_id"));
            tourneyListModel.setUser_id(arrayList.get(j).get("user_id"));
            // The table's tourney_id and tourney_name columns feed the model's type number and
            // type name.
            tourneyListModel.setTourney_type_no(arrayList.get(j).get("tourney_id"));
            tourneyListModel.setTourney_type_name(arrayList.get(j).get("tourney_name"));
            modelArrayList.add(tourneyListModel);
        }
        // A new adapter is built on each reload and bound to the same list object, so positions
        // reported by the adapter index modelArrayList.
        adapter = new TourneyTypeListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the list with six fixed sample models and shows them, instead of rows from the
     * database.
     */
    private void setDummyData() {
        TourneyTypeListModel tourneyListModel = new TourneyTypeListModel();
        tourneyListModel.setId("1");
        tourneyListModel.setTourney_type_no("1236547890");
        tourneyListModel.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel);

        TourneyTypeListModel tourneyListModel2 = new TourneyTypeListModel();
        tourneyListModel2.setId("2");
        tourneyListModel2.setTourney_type_no("1236547890");
        tourneyListModel2.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel2);

        TourneyTypeListModel tourneyListModel3 = new TourneyTypeListModel();
        tourneyListModel3.setId("3");
        tourneyListModel3.setTourney_type_no("1236547890");
        tourneyListModel3.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel3);

        TourneyTypeListModel tourneyListModel4 = new TourneyTypeListModel();
        tourneyListModel4.setId("4");
        tourneyListModel4.setTourney_type_no("1236547890");
        tourneyListModel4.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel4);

        TourneyTypeListModel tourneyListModel5 = new TourneyTypeListModel();
        tourneyListModel5.setId("5");
        tourneyListModel5.setTourney_type_no("1236547890");
        tourneyListModel5.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel5);

        TourneyTypeListModel tourneyListModel6 = new TourneyTypeListModel();
        tourneyListModel6.setId("6");
        tourneyListModel6.setTourney_type_no("1236547890");
        tourneyListModel6.setTourney_type_name("Sample Tourney");
        modelArrayList.add(tourneyListModel6);

        adapter = new TourneyTypeListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the add request from the stored token and auth token plus the typed name; its result
     * comes back through getSuccessResponce under code 6. Without a network only a toast is shown
     * and the dialog stays open.
     */
    private void apiCalling(String tourneyName) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("tourney_name", "" + tourneyName);
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "tourney/add", 6);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as the add request, but also sends status "1" and the server_id of the row at
     * pos, so pos must already point at a valid row; the result returns under code 19.
     */
    private void editApiCalling(String tourneyName) {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("tourney_name", "" + tourneyName);
            urlParameter.put("status", "1");
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "tourney/update", 19);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status "1" means success, "4" logs the user out with the server message, and any other
     * status shows the message. The dialog is dismissed only on success, so after a failed add or
     * edit the typed name remains for another try.
     */
    @Override
    public void getSuccessResponce(JSONObject jsonObject, int requestCode) {
        try {
            String msg = jsonObject.optString("message");
            switch (requestCode) {
                case 6: /*tourney add */
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        showToast(msg);
                        // If the response has no "data" object this chain throws; the catch at the
                        // end of the method prints the trace, and nothing is stored and the dialog
                        // stays open. A present "data" without "row" gives null, which insertData
                        // handles.
                        JSONObject jsonOBJ = jsonObject.optJSONObject("data").optJSONObject("row");
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        insertData(jsonOBJ);
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, msg);
                    } else { /* error */
                        showToast(msg);
                    }
                    break;
                case 17: /*tourney delete */
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        showToast(msg);
                        // The server has confirmed the delete, so the local row is marked deleted
                        // and the list is reloaded.
                        deleteOffline();
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, msg);
                    } else { /* error */
                        showToast(msg);
                    }
                    break;
                case 19: /*tourney update*/
                    if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                        showToast(msg);
                        // Same extraction as the add case: a missing "data" object ends in the
                        // catch below, while a missing "row" passes null on to updateData.
                        JSONObject jsonOBJ = jsonObject.optJSONObject("data").optJSONObject("row");
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        /* update local DB with response data */
                        updateData(jsonOBJ);
                    } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                        logoutFromApp(context, msg);
                    } else { /* error */
                        showToast(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the created tourney locally. With a row, the server's "id" becomes server_id, so a
     * row whose id is "12" is saved with server_id "12". Without a row, it stores the typed name
     * with an empty server_id and is_offline "1".
     */
    private void insertData(JSONObject jsonOBJ) {
        _adapter.open();
        ContentValues cv1 = new ContentValues();
        cv1.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        if (jsonOBJ != null) {
            cv1.put("tourney_id", "" + jsonOBJ.optString("tourney_id"));
            cv1.put("tourney_name", "" + jsonOBJ.optString("tourney_name"));
            cv1.put("status", "1");
            cv1.put("delete_status", "0");
            cv1.put("date_created", "" + jsonOBJ.optString("date_created"));
            cv1.put("server_id", "" + jsonOBJ.optString("id"));
        } else {
            cv1.put("tourney_id", "");
            cv1.put("tourney_name", "" + name);
            cv1.put("status", "1");
            cv1.put("delete_status", "0");
            cv1.put("date_created", "" + CommonUtility.getCurrentDateTime());
            cv1.put("server_id", "");
            cv1.put("is_offline", "1");
        }
        /* insert into data base*/
        _adapter.insertData("tourney", cv1);
        _adapter.close();
        // Reloads so the new row shows; since the query orders by id descending, a row with a
        // higher id appears first.
        getLocalData();
    }

    /**
     * Overwrites the local row for an edited tourney with the fields from the server response, or
     * with the typed name when it has no row, then reloads the list.
     */
    private void updateData(JSONObject jsonOBJ) {
        _adapter.open();
        ContentValues cv = new ContentValues();
        cv.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        if (jsonOBJ != null) {
            cv.put("tourney_id", "" + jsonOBJ.optString("tourney_id"));
            cv.put("tourney_name", "" + jsonOBJ.optString("tourney_name"));
            cv.put("status", "1");
            cv.put("delete_status", "0");
            cv.put("date_created", "" + jsonOBJ.optString("date_created"));
            cv.put("server_id", "" + jsonOBJ.optString("id"));
        } else {
            // With no row in the response, only the name column changes and the other columns keep
            // their values.
            cv.put("tourney_name", "" + name);
        }
        // The row is matched on the server_id the request was sent for, so the local id plays no
        // part. The value is joined into the clause unquoted.
        String where = "server_id" + "=" + modelArrayList.get(pos).getServer_id();
        _adapter.updateData("tourney", cv, where);
        _adapter.close();
        // Reloading rebuilds the models, so the edited name appears in the list.
        getLocalData();
    }

    /**
     * Request errors are ignored here: no message is shown and any open dialog stays as it is.
     */
    @Override
    public void getErrorResponce(String msg, int requestCode) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.fab_button:
                // The keyboard is hidden first so that it does not stay over the dialog.
                Utils.hideKeyboard(activity);
                showDialog();
                break;
            case R.id.remove_search_iv:
                // Clearing the text fires afterTextChanged, which re-filters with an empty query
                // and hides this icon again.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    /**
     * Each call builds a new dialog and stores it in alertDialog, so a success response dismisses
     * the dialog that was opened most recently. The add button does not close it; it closes only
     * after a successful response.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_tourney, null);
        builder.setView(view);
        alertDialog = builder.create();
        final TextView name_et = (TextView) view.findViewById(R.id.name_et);
        TextView add_btn = (TextView) view.findViewById(R.id.add_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = name_et.getText().toString().trim();
                // A name that is empty after trimming gets a toast and sends no request.
                if (!name.equalsIgnoreCase("")) {
                    apiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter tourney name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own drawn background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Works like showDialog but uses the edit layout, prefills the name of the row at pos and
     * sends an update request instead of an add.
     */
    private void editShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_edit_tourney, null);
        builder.setView(view);
        alertDialog = builder.create();
        final TextView name_et = (TextView) view.findViewById(R.id.name_et);
        TextView add_btn = (TextView) view.findViewById(R.id.add_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        name_et.setText("" + modelArrayList.get(pos).getTourney_type_name());
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = name_et.getText().toString().trim();
                if (!name.equalsIgnoreCase("")) {
                    editApiCalling(name);
                } else {
                    Toast.makeText(context, "Please enter tourney type name", Toast.LENGTH_SHORT).show();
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
     * Only the "more_option_click" order is handled; it records the position before opening the
     * menu, because the edit and delete paths read pos.
     */
    @Override
    public void itemClick(int position, String order) {
        if (order.equalsIgnoreCase("more_option_click")) {
            pos = position;
            editOptionDialog();
        }
    }

    public void editOptionDialog() {
        // The sheet is not cancelable, so it closes only through edit, delete or the cross button,
        // each of which dismisses it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_grp_edit);
        TextView edit_tv = (TextView) dialog.findViewById(R.id.edit_tv);
        TextView delete_tv = (TextView) dialog.findViewById(R.id.delete_tv);
        edit_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editShowDialog();
                dialog.dismiss();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                askForDelete();
                dialog.dismiss();
            }
        });
        ImageView ib_cross = (ImageView) dialog.findViewById(R.id.ib_cross);
        ib_cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Called after show, once the window exists; clearing these flags lets the sheet's window
        // take focus and the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // The sheet spans the full width and takes only the height its content needs.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Asks for confirmation before deleting; only "Yes" sends the delete request, and "No" only
     * closes the dialog.
     */
    public void askForDelete() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAPI();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the server_id of the row at pos along with the user id and tokens; for example pos 2
     * sends the third model's server_id. The result returns under code 17, and without a network
     * only a toast is shown.
     */
    public void deleteAPI() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "tourney/delete", 17);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Soft-deletes the row: delete_status "1" removes it from the getLocalData query, and
     * is_offline is set to "0". Unlike updateData, the row is matched on the local id of the model
     * at pos, not on server_id.
     */
    private void deleteOffline() {
        _adapter.open();
        ContentValues cv1 = new ContentValues();
        cv1.put("is_offline", "0");
        cv1.put("delete_status", "1");
        String where = "id" + "=" + modelArrayList.get(pos).getId();
        _adapter.updateData("tourney", cv1, where);
        _adapter.close();
        getLocalData();
    }
}
