/*
 * Shows the user's active, non-deleted events from the local SQLite database in a searchable list,
 * and lets a row be opened, edited or deleted. Each onResume reruns the query, which joins events
 * to circuit, lake and tourney names, turns the rows into EventsListModel objects and builds a new
 * adapter. The search box's text is applied to that adapter when it is built and again on every
 * keystroke. Tapping a row copies its fields into Constant statics and opens
 * ManageTeamListActivity. A delete is confirmed, sent to the server with request code 18, and only
 * a successful reply soft-deletes the local row and reloads the list, with pos and deleteId
 * carrying the chosen row across those steps.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Adapter.EventsListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.EventsListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.update.EditEventActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

public class EventsListActivity extends SuperActivity implements RecyclerInterface {
    HashMap<String, String> urlParameter;
    ArrayList<EventsListModel> modelArrayList;
    EventsListAdapter adapter;
    Activity activity;
    Context context;
    RecyclerView recyclerView;
    EditText search_et;
    ImageView back_img, remove_search_iv;
    TextView error_tv, toolbar_tv;
    FloatingActionButton fab_button;
    /**
     * Position of the row whose options menu was opened last. It stays -1 until the first
     * "more_option_click", and the edit and delete paths index modelArrayList with it.
     */
    int pos = -1;
    /** Local id of the event whose delete request was sent; its reply soft-deletes that row. */
    String deleteId = "";
    VollyApiActivity vollyApiActivity;
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        activity = this;
        context = this;
        _adapter = new DBAdapter(this);

        back_img = findViewById(R.id.back_img);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);
        // The close icon and the back and add buttons all route to this activity's onClick, which
        // tells them apart by view id.
        remove_search_iv.setOnClickListener(this);

        back_img.setOnClickListener(this);
        modelArrayList = new ArrayList();
        fab_button = findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);

        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        // Positive dy means the list scrolls toward later rows, so the add button hides while
        // scrolling down and shows again on any upward scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && fab_button.getVisibility() == View.VISIBLE) {
                    fab_button.hide();
                } else if (dy < 0 && fab_button.getVisibility() != View.VISIBLE) {
                    fab_button.show();
                }
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The query is lowercased with the device locale and passed with the raw
                    // length, and the adapter does the matching.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int len = search_et.getText().length();
                    adapter.filter(text, len);
                    if (text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    } else {
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that returning from the add or edit screens always shows the
        // current table contents.
        getLocalData();
    }
    /**
     * Runs the query, copies each row map into a model, and replaces the adapter; the database is
     * opened and closed around the single read.
     */
    private void getLocalData() {
        _adapter.open();
        // LEFT JOINs keep events whose circuit, lake or tourney has no matching server_id, with
        // the joined name simply absent; only rows with delete_status '0' and status '1' are
        // shown, newest local id first.
        String sSql = "SELECT events.id,events.user_id,event_id,event_name,event_startdate,event_enddate,event_time,events.lake,events.circuit, events.location,events.server_id,single_person,events.tourney_type,event_day,events.status,events.date_created, circuit.circuit_name, lake.lake_name, tourney.tourney_name FROM events LEFT JOIN circuit ON circuit.server_id = events.circuit LEFT JOIN lake ON lake.server_id = events.lake LEFT JOIN tourney ON tourney.server_id = events.tourney_type where events.delete_status='0' AND events.status ='1' ORDER BY events.id DESC";
        arrayList = _adapter.getAllRecordsByQuery(sSql);
        Log.v("morgan", "arrayList : " + arrayList);
        _adapter.close();
        // The list is cleared before refilling so repeated resumes do not append duplicates.
        modelArrayList.clear();
        for (int k = 0; k < arrayList.size(); k++) {
            EventsListModel model = new EventsListModel();
            model.setId(arrayList.get(k).get("id"));
            model.setUser_id(arrayList.get(k).get("user_id"));
            model.setName(arrayList.get(k).get("event_name"));
            model.setEvent_no(arrayList.get(k).get("event_id"));
            model.setEvent_day(arrayList.get(k).get("event_day"));
            model.setStart_date(arrayList.get(k).get("event_startdate"));
            model.setEnd_date(arrayList.get(k).get("event_enddate"));
            // Circuit, lake and tourney are each stored twice on the model: the raw id column and,
            // beside it, the name from the joined table.
            model.setCricuit_id(arrayList.get(k).get("circuit"));
            model.setCricuit_name(arrayList.get(k).get("circuit_name"));
            model.setEvent_id(arrayList.get(k).get("lake"));
            model.setEvent_lake(arrayList.get(k).get("lake_name"));
            model.setTourney_id(arrayList.get(k).get("tourney_type"));
            model.setTourney_type(arrayList.get(k).get("tourney_name"));
            model.setServer_id(arrayList.get(k).get("server_id"));

            model.setSingle_person(arrayList.get(k).get("single_person"));
            try {
                // Empty and "0000-00-00" dates keep the raw value set above; other dates are
                // rewritten, e.g. "2021-07-22" becomes "07-22-2021".
                if (!arrayList.get(k).get("event_startdate").trim().equalsIgnoreCase("") && !arrayList.get(k).get("event_startdate").trim().equalsIgnoreCase("0000-00-00")) {
                    model.setStart_date(CommonUtility.convertDateFormat(arrayList.get(k).get("event_startdate"), "yyyy-MM-dd", "MM-dd-yyyy"));
                }
                if (!arrayList.get(k).get("event_enddate").trim().equalsIgnoreCase("") && !arrayList.get(k).get("event_enddate").trim().equalsIgnoreCase("0000-00-00")) {
                    model.setEnd_date(CommonUtility.convertDateFormat(arrayList.get(k).get("event_enddate"), "yyyy-MM-dd", "MM-dd-yyyy"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            modelArrayList.add(model);
        }
        // A new adapter holding the full list is built on each load, and the search box's text is
        // applied to it again.
        adapter = new EventsListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);
        adapter.filter(search_et.getText().toString().toLowerCase(Locale.getDefault()), search_et.getText().length());
    }
    private void setDummyData() {
        EventsListModel model = new EventsListModel();
        model.setId("1");
        model.setName("Event 1");
        model.setEvent_no("1236547890");
        model.setStart_date("22/07/2021");
        model.setEnd_date("22/07/2021");
        model.setCricuit_name("NA");
        model.setEvent_lake("997220");
        model.setTourney_type("997220");
        modelArrayList.add(model);

        EventsListModel model1 = new EventsListModel();
        model1.setId("2");
        model1.setName("Event 2");
        model1.setEvent_no("1236547890");
        model1.setStart_date("22/07/2021");
        model1.setEnd_date("22/07/2021");
        model1.setCricuit_name("NA");
        model1.setEvent_lake("997220");
        model1.setTourney_type("997220");
        modelArrayList.add(model1);

        EventsListModel model2 = new EventsListModel();
        model2.setId("3");
        model2.setName("Event 3");
        model2.setEvent_no("1236547890");
        model2.setStart_date("22/07/2021");
        model2.setEnd_date("22/07/2021");
        model2.setCricuit_name("NA");
        model2.setEvent_lake("997220");
        model2.setTourney_type("997220");
        modelArrayList.add(model2);

        EventsListModel model3 = new EventsListModel();
        model3.setId("4");
        model3.setName("Event 4");
        model3.setEvent_no("1236547890");
        model3.setStart_date("22/07/2021");
        model3.setEnd_date("22/07/2021");
        model3.setCricuit_name("NA");
        model3.setEvent_lake("997220");
        model3.setTourney_type("997220");
        modelArrayList.add(model3);

        EventsListModel model4 = new EventsListModel();
        model4.setId("5");
        model4.setName("Event 5");
        model4.setEvent_no("1236547890");
        model4.setStart_date("22/07/2021");
        model4.setEnd_date("22/07/2021");
        model4.setCricuit_name("NA");
        model4.setEvent_lake("997220");
        model4.setTourney_type("997220");
        modelArrayList.add(model4);

        EventsListModel model5 = new EventsListModel();
        model5.setId("6");
        model5.setName("Event 6");
        model5.setEvent_no("1236547890");
        model5.setStart_date("22/07/2021");
        model5.setEnd_date("22/07/2021");
        model5.setCricuit_name("NA");
        model5.setEvent_lake("997220");
        model5.setTourney_type("997220");
        modelArrayList.add(model5);

        adapter = new EventsListAdapter(activity, modelArrayList, this);
        recyclerView.setAdapter(adapter);

    }
    private void apiCalling() {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pco_wifi, 0, 0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccessResponce(JSONObject jsonObject, int requestcode) {
        try {
            String message = jsonObject.optString("message");
            if (requestcode == 18) {
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    showToast(message);
                    deleteOffline();
                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context,message);
                } else {
                    showToast(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.fab_button:
                // The keyboard is hidden before leaving so it does not stay open over the add
                // screen.
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, AddEventActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.remove_search_iv:
                // Clearing the text fires afterTextChanged, which resets the filter to the full
                // list and hides this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    @Override
    public void itemClick(int position, String click_type) {
        if (click_type.equalsIgnoreCase("more_option_click")) {
            // The position is stored because the dialog's edit and delete handlers run later and
            // read it from pos.
            pos = position;
            editOptionDialog();
        } else if (click_type.equalsIgnoreCase("item_click")) {
            // These statics are the way later screens get the selected event; the server id
            // travels only this way, not as an extra.
            Constant.event_name = modelArrayList.get(position).getName();
            Constant.event_id = modelArrayList.get(position).getId();
            Constant.event_day = modelArrayList.get(position).getEvent_day();
            Constant.event_server_id = modelArrayList.get(position).getServer_id();
            Constant.single_person = modelArrayList.get(position).getSingle_person();
            Intent i = new Intent(activity, ManageTeamListActivity.class);

            i.putExtra("event_id", modelArrayList.get(position).getId());

            i.putExtra("event_day", modelArrayList.get(position).getEvent_day());
            i.putExtra("single_person", modelArrayList.get(position).getSingle_person());
            startActivity(i);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void getErrorResponce(String err, int request) {

    }

    /**
     * Bottom sheet offering edit or delete for the row at pos. It cannot be dismissed by tapping
     * outside, so it closes only through the cross, edit or delete.
     */
    public void editOptionDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_grp_edit);
        TextView edit_tv = dialog.findViewById(R.id.edit_tv);
        TextView delete_tv = dialog.findViewById(R.id.delete_tv);


        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, EditEventActivity.class);
                // The local id is passed as a string under "eventId"; the empty-string prefix
                // makes the extra a String whatever getId returns.
                i.putExtra("eventId", ""+modelArrayList.get(pos).getId());
                startActivity(i);
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed right after the confirmation dialog is opened, so only
                // the confirmation remains on screen.
                askForDelete();
                dialog.dismiss();
            }
        });
        ImageView cross_iv = dialog.findViewById(R.id.ib_cross);
        cross_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        // Clearing these flags lets the sheet's window take focus and interact with the input
        // method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Attributes are copied from the shown window and then widened to full width with content
        // height; this runs after show so the window exists.
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Confirmation step before deleting; it is not cancelable, so the user must pick Yes or No,
     * and only Yes reaches deleteAPI.
     */
    public void askForDelete() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
            AlertDialog alert = builder.create();
            alert.show();
    }
    /**
     * Sends the delete for the row at pos when the network is available, using the stored user id
     * and tokens. The server gets the row's server id, while the local id is kept in deleteId for
     * the reply.
     */
    public void deleteAPI() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
            urlParameter.put("userid", "" + CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("id", "" + modelArrayList.get(pos).getServer_id());
            deleteId = modelArrayList.get(pos).getId();
            vollyApiActivity = null;
            // Request code 18 is the value getSuccessResponce checks to route the reply to
            // deleteOffline.
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "events/delete", 18);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Marks the row as deleted and no longer offline instead of removing it. Because the list
     * query requires delete_status '0', the reload right after drops it from view. For example,
     * deleteId "7" gives the filter "id=7".
     */
    private void deleteOffline() {
        _adapter.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_offline", "0");
        contentValues.put("delete_status", "1");
        String where = "id=" + deleteId;
        _adapter.updateData("events", contentValues, where);
        _adapter.close();
        getLocalData();
    }
}
