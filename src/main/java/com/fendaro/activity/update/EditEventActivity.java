/*
 * Edits one locally stored event: the screen reads the row whose local id arrives as the "eventId"
 * intent extra and fills the form. The user changes dates, time, days, circuit, lake and tourney
 * type through pickers and selection screens, and the changes are sent to the "events/update"
 * endpoint. Only when the server answers with status "1" are the same values written to the local
 * events table, and then the screen closes. server_id, read in setData, is the key for both the
 * server request and the local update, so setData must run before any submit. The chosen circuit,
 * lake and tourney ids are shared between onActivityResult, apiCall and updateData, and the cu_*
 * fields are shared between onClick and dobDatePicker.
 */
package com.fendaro.activity.update;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.SelectDropDown.SelectCricuitListActivity;
import com.fendaro.activity.SelectDropDown.SelectEventLakeListActivity;
import com.fendaro.activity.SelectDropDown.SelectTourneyTypeListActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class EditEventActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {


    private String regid = "";
    /**
     * These static fields outlive any single instance; validateFields overwrites email with the
     * trimmed to-date text on every submit.
     */
    public static String firstName = "";
    public static String email = "";
    public static String profile = "";


    ImageView back_img;
    EditText event_name_et, event_from_date_et, event_to_date_et, event_time_et, cricuit_name_et, event_lake_name_et, tourney_type_et,location_et,event_days_et;
    Button submit_btn;
    VollyApiActivity vollyApiActivity;
    Context context;
    Activity activity;
    HashMap<String, String> urlParameter;

    BottomSheetDialog dialog;
    /**
     * The *_id values are server ids. setData seeds them from the event row, and onActivityResult
     * replaces them after a pick. They are sent as "lake", "circuit" and "tourney_type" and are
     * written to the local row only when they are non-empty.
     */
    String cricuit_id = "", cricuit_name = "", event_lake_id = "", event_lake_name = "", tourney_id = "", tourney_name = "";
    /**
     * Snapshots of the date fields taken just before a picker opens, so that dobDatePicker can
     * start the dialog on that date instead of today. date2 holds the from date, not the to date.
     */
    String date1 = "", date2 = "";

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * selection screen returned.
     */
    int SELECT_CRICUIT = 2, SELECT_EVENT_LAKE = 3, SELECT_TOURNEY_TYPE = 4;
    CheckBox is_single_person_chk;
    /**
     * max_date is not read anywhere in this class.
     */
    Date max_date;
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();

    /**
     * eventId is the local row id used to load the form. server_id is the remote id from that row
     * and is the only key used when sending and saving the update.
     */
    String eventId = "";
    String server_id = "";
    /**
     * Receives the return value of DBAdapter.updateData; nothing in this class reads it
     * afterwards.
     */
    int lastInsertedID = -1;

    /**
     * Seed values for DatePickerDialog, where the month is zero-based (0 is January). onClick
     * resets them to today before each picker opens.
     */
    int cu_year, cu_month, cu_mDay;
    /**
     * Set only when a start date is picked. setData declares a local with the same name, so
     * loading the form leaves this field untouched.
     */
    String o_date1 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event);
        activity = EditEventActivity.this;
        context = EditEventActivity.this;

        _adapter = new DBAdapter(this);

        // The id is later wrapped by DatabaseUtils.sqlEscapeString, so it reaches the query as a
        // quoted SQL string literal.
        eventId = CommonUtility.checkString(getIntent().getStringExtra("eventId"));


        initlization();

    }

    /**
     * Binds the views, routes every clickable field to onClick, and then loads the stored event.
     * The listeners are attached before setData fills the fields.
     */
    private void initlization() {
        back_img = findViewById(R.id.back_img);
        event_name_et = findViewById(R.id.event_name_et);
        event_from_date_et = findViewById(R.id.event_from_date_et);
        event_to_date_et = findViewById(R.id.event_to_date_et);
        event_time_et = findViewById(R.id.event_time_et);
        cricuit_name_et = findViewById(R.id.cricuit_name_et);
        event_lake_name_et = findViewById(R.id.event_lake_name_et);
        tourney_type_et = findViewById(R.id.tourney_type_et);
        location_et =  findViewById(R.id.location_et);
        event_days_et =  findViewById(R.id.event_days_et);
        is_single_person_chk = findViewById(R.id.is_single_person_chk);
        submit_btn = findViewById(R.id.submit_btn);


        back_img.setOnClickListener(this);
        event_from_date_et.setOnClickListener(this);
        event_to_date_et.setOnClickListener(this);
        event_time_et.setOnClickListener(this);
        cricuit_name_et.setOnClickListener(this);
        event_lake_name_et.setOnClickListener(this);
        tourney_type_et.setOnClickListener(this);
        event_days_et.setOnClickListener(this);
        submit_btn.setOnClickListener(this);


        setData();

    }

    /**
     * Fills the form from the first matching row and keeps the database open only for this query.
     */
    private void setData() {

        _adapter.open();

        // The LEFT JOINs keep the event even when no circuit, lake or tourney row matches its
        // server id; the joined name columns are what the form shows. Only rows with delete_status
        // '0' and status '1' are loaded.
        arrayList = _adapter.getAllRecordsByQuery("SELECT events.id,events.user_id,event_id,event_name,event_startdate,event_enddate,event_time,events.lake,events.circuit, events.location,events.server_id,single_person,events.tourney_type,event_day,events.status,events.date_created, circuit.circuit_name, lake.lake_name, tourney.tourney_name FROM events LEFT JOIN circuit ON circuit.server_id = events.circuit LEFT JOIN lake ON lake.server_id = events.lake LEFT JOIN tourney ON tourney.server_id = events.tourney_type where events.delete_status='0' AND events.status ='1' AND events.id=" + DatabaseUtils.sqlEscapeString(eventId));

        Log.v("dev_log", "arrayList : " + arrayList);

        // If no row matches, every field stays empty and server_id stays "", which is the key
        // apiCall and updateData then use.
        if (arrayList != null && arrayList.size() > 0) {

            server_id = "" + arrayList.get(0).get("server_id");
            event_name_et.setText("" + arrayList.get(0).get("event_name"));
            // The raw stored text is placed in the fields first so the emptiness checks below can
            // read it. It is replaced right after by the display format.
            event_from_date_et.setText("" + arrayList.get(0).get("event_startdate"));

            event_to_date_et.setText("" + arrayList.get(0).get("event_enddate"));

            // Stored dates are yyyy-MM-dd and the form shows MM-dd-yyyy, so a stored day 2 of
            // month 11 is shown as 11-02 followed by the year. An empty stored date stays empty.
            String o_date1 = "", o_date2 = "";
            if (!event_from_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                o_date1 = CommonUtility.convertDateFormat("" + arrayList.get(0).get("event_startdate"), "yyyy-MM-dd", "MM-dd-yyyy");
            }
            if (!event_to_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                o_date2 = CommonUtility.convertDateFormat("" + arrayList.get(0).get("event_enddate"), "yyyy-MM-dd", "MM-dd-yyyy");
            }
            event_from_date_et.setText(o_date1);
            event_to_date_et.setText(o_date2);


            event_time_et.setText("" + arrayList.get(0).get("event_time"));
            cricuit_name_et.setText("" + arrayList.get(0).get("circuit_name"));
            event_lake_name_et.setText("" + arrayList.get(0).get("lake_name"));
            tourney_type_et.setText("" + arrayList.get(0).get("tourney_name"));

            // The foreign key columns keep their raw ids here, while the fields above show the
            // joined names. Submitting without a new pick resends these same ids.
            cricuit_id = "" + arrayList.get(0).get("circuit");
            event_lake_id = "" + arrayList.get(0).get("lake");
            tourney_id = "" + arrayList.get(0).get("tourney_type");
            location_et.setText("" + arrayList.get(0).get("location"));
            event_days_et.setText("" + arrayList.get(0).get("event_day"));

            // The checkbox is ticked only when the stored value is exactly "1", ignoring case. Any
            // other value leaves it unticked.
            if (arrayList.get(0).get("single_person").equalsIgnoreCase("1")) {
                is_single_person_chk.setChecked(true);
            } else {
                is_single_person_chk.setChecked(false);
            }
        }

        _adapter.close();

    }


    /**
     * Checks the fields in form order and stops at the first empty one, showing a toast for it.
     * Only emptiness after trimming is checked: date order, date format and time format are not
     * checked here.
     */
    private boolean validateFields() {
        String name = event_name_et.getText().toString().trim();
        String from_date = event_from_date_et.getText().toString().trim();
        // The to-date text is held in the static email field, and the third check reads that
        // field.
        email = event_to_date_et.getText().toString().trim();
        String cricuit_name = cricuit_name_et.getText().toString().trim();
        String event_lake_name = event_lake_name_et.getText().toString().trim();
        String tourney_type = tourney_type_et.getText().toString().trim();
        String location = location_et.getText().toString().trim();
        String event_days = event_days_et.getText().toString().trim();

        if (name.length() == 0 || name == null || name.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (from_date.length() == 0 || from_date == null || from_date.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event from date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (email.length() == 0 || email == null || email.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event to date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (event_time_et.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event time.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (cricuit_name == null || cricuit_name.length() == 0 || cricuit_name.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter circuit name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (event_lake_name == null || event_lake_name.length() == 0 || event_lake_name.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event lake name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tourney_type == null || tourney_type.length() == 0 || tourney_type.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter tourney type.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (location == null || location.length() == 0 || location.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter location.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (event_days == null || event_days.length() == 0 || event_days.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter event days.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Pickers and selection screens only fill fields. Nothing is saved until submit_btn passes
        // validation.
        switch (v.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.event_from_date_et:

                Utils.hideKeyboard(activity);
                // The current from-date text is captured so the picker can open on it. Today's
                // date from Calendar is the fallback when that text is empty.
                date1 = event_from_date_et.getText().toString().trim();
                Calendar cal = Calendar.getInstance();
                cu_year = cal.get(Calendar.YEAR);
                cu_month = cal.get(Calendar.MONTH);
                cu_mDay = cal.get(Calendar.DAY_OF_MONTH);

                dobDatePicker("start_date");
                break;
            case R.id.event_to_date_et:
                Utils.hideKeyboard(activity);
                // The to-date picker needs a from date first. It copies the from date into date2,
                // so the end-date dialog always opens on the start date, whatever the to-date
                // field already holds.
                if (!event_from_date_et.getText().toString().equalsIgnoreCase("")) {
                    date2 = event_from_date_et.getText().toString().trim();

                    cal = Calendar.getInstance();
                    cu_year = cal.get(Calendar.YEAR);
                    cu_month = cal.get(Calendar.MONTH);
                    cu_mDay = cal.get(Calendar.DAY_OF_MONTH);


                    dobDatePicker("end_date");
                } else {
                    showToast("Please select event from date first.");
                }
                break;
            case R.id.event_time_et:
                Utils.hideKeyboard(activity);
                timePopUp();
                break;
            case R.id.event_days_et:
                Utils.hideKeyboard(activity);
                selectEventDays();
                break;
            case R.id.cricuit_name_et:
                Utils.hideKeyboard(activity);
                // Each selection screen returns its choice through static fields on Constant,
                // which onActivityResult reads. overridePendingTransition(0, 0) turns off the
                // switch animation.
                startActivityForResult(new Intent(activity, SelectCricuitListActivity.class), SELECT_CRICUIT);
                overridePendingTransition(0, 0);
                break;
            case R.id.event_lake_name_et:
                Utils.hideKeyboard(activity);
                startActivityForResult(new Intent(activity, SelectEventLakeListActivity.class), SELECT_EVENT_LAKE);
                overridePendingTransition(0, 0);
                break;
            case R.id.tourney_type_et:
                Utils.hideKeyboard(activity);
                startActivityForResult(new Intent(activity, SelectTourneyTypeListActivity.class), SELECT_TOURNEY_TYPE);
                overridePendingTransition(0, 0);
                break;

            case R.id.submit_btn:
                Utils.hideKeyboard(activity);
                // Only the server request starts here. The local row is written later, from
                // getSuccessResponce, and only after the server reports success.
                if (validateFields()) {
                    apiCall();
                }
                break;
        }
    }

    /**
     * Writes the same values the server received into the local events row, then closes the
     * database and finishes the screen. date_created is reset to the current time and status is
     * set to "1" on every update.
     */
    private void updateData() {
        _adapter.open();
        ContentValues values = new ContentValues();
        values.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        values.put("event_name", "" + event_name_et.getText().toString().trim());
        // These puts store the displayed MM-dd-yyyy text. The converted puts further down replace
        // them with yyyy-MM-dd whenever a date field is non-empty.
        values.put("event_startdate", "" + event_from_date_et.getText().toString().trim());
        values.put("event_enddate", "" + event_to_date_et.getText().toString().trim());
        values.put("event_time", "" + event_time_et.getText().toString().trim());

        // An id is put only when it is non-empty, so an empty id leaves the column's existing
        // value in place.
        if (event_lake_id != null && !event_lake_id.equalsIgnoreCase("")) {
            values.put("lake", "" + event_lake_id);
        }
        if (cricuit_id != null && !cricuit_id.equalsIgnoreCase("")) {
            values.put("circuit", "" + cricuit_id);
        }
        if (tourney_id != null && !tourney_id.equalsIgnoreCase("")) {
            values.put("tourney_type", "" + tourney_id);
        }
        values.put("location", "" + location_et.getText().toString().trim());
        values.put("facebook_url", "");

        if (!event_from_date_et.getText().toString().trim().equalsIgnoreCase("")) {
            values.put("event_startdate", "" + CommonUtility.convertDateFormat(event_from_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd"));
        }

        if (!event_to_date_et.getText().toString().trim().equalsIgnoreCase("")) {
            values.put("event_enddate", "" + CommonUtility.convertDateFormat(event_to_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd"));
        }

        if (is_single_person_chk.isChecked()) {
            values.put("single_person", "1");
        } else {
            values.put("single_person", "0");
        }

        values.put("event_day", "" + event_days_et.getText().toString().trim());
        values.put("event_lake", "");

        values.put("date_created", "" + CommonUtility.getCurrentDateTime());
        values.put("status", "1");

        // The row is matched by server id, not by the local eventId. Every local row sharing that
        // server_id receives these values.
        String where_query = "server_id=" + DatabaseUtils.sqlEscapeString(server_id);
        lastInsertedID = _adapter.updateData("events", values, where_query);

        _adapter.close();
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selection screens return their choice through static
        // fields on Constant rather than through the Intent. Those fields are cleared after
        // reading, so a later cancelled pick cannot reuse a stale value.
        if (resultCode == RESULT_OK) {
            // Both the id and the display name are copied. The name goes into the text field, and
            // the id is what apiCall and updateData send.
            if (requestCode == SELECT_CRICUIT) {
                cricuit_id = Constant.cricuit_id;
                cricuit_name = Constant.cricuit_name;
                cricuit_name_et.setText(cricuit_name);

                Constant.cricuit_id = "";
                Constant.cricuit_name = "";
            } else if (requestCode == SELECT_EVENT_LAKE) {
                event_lake_id = Constant.event_lake_id;
                event_lake_name = Constant.event_lake_name;
                event_lake_name_et.setText(event_lake_name);

                Constant.event_lake_id = "";
                Constant.event_lake_name = "";
            } else if (requestCode == SELECT_TOURNEY_TYPE) {
                tourney_id = Constant.tourney_id;
                tourney_name = Constant.tourney_name;
                tourney_type_et.setText(tourney_name);

                Constant.tourney_id = "";
                Constant.tourney_name = "";
            }
        }
    }


    /**
     * Sends the edited event only when a network is available; otherwise a toast is shown and
     * nothing is sent or saved.
     */
    private void apiCall() {

        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            // "id" carries the remote server_id that was read from the local row.
            urlParameter.put("id","" + server_id);
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("event_name", "" + event_name_et.getText().toString().trim());
            // The date keys are first filled with the displayed MM-dd-yyyy text. The puts below
            // overwrite the same keys, because a HashMap keeps only the last value for a key.
            urlParameter.put("event_startdate", "" + event_from_date_et.getText().toString().trim());
            urlParameter.put("event_enddate", "" + event_to_date_et.getText().toString().trim());
            urlParameter.put("event_time", "" + event_time_et.getText().toString().trim());
            String event_startdate = "";
            String event_enddate = "";
            if (!event_from_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                event_startdate = CommonUtility.convertDateFormat("" + event_from_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd");
            }
            if (!event_to_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                event_enddate = CommonUtility.convertDateFormat("" + event_to_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd");
            }

            // After this step the server receives yyyy-MM-dd. An empty date field sends "".
            urlParameter.put("event_startdate", "" + event_startdate);
            urlParameter.put("event_enddate", "" + event_enddate);

            // The ids are sent even when empty, unlike updateData, which skips empty ids.
            urlParameter.put("lake", "" + event_lake_id);
            urlParameter.put("circuit", "" + cricuit_id);
            urlParameter.put("tourney_type", "" + tourney_id);
            urlParameter.put("location", "" + location_et.getText().toString().trim());
            urlParameter.put("status", "1");

            if (is_single_person_chk.isChecked()) {
                urlParameter.put("single_person", "1");
            } else {
                urlParameter.put("single_person", "0");
            }
            urlParameter.put("event_day", "" + event_days_et.getText().toString().trim());
            urlParameter.put("facebook_url", "");
            urlParameter.put("device_type", "android");

            vollyApiActivity = null;
            // Request code 20 is the value getSuccessResponce checks to recognise the reply to
            // this update.
            vollyApiActivity = new VollyApiActivity(context, EditEventActivity.this, urlParameter, "events/update", 20);

        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSuccessResponce(JSONObject response, int requestCode) {

        try {
            JSONObject data = response.optJSONObject("data");
            String message = response.optString("message");
            if (requestCode == 20) {
                if (response.optString("status").equalsIgnoreCase("1")) {

                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                    data.optJSONObject("row");

                    // updateData also calls finish(), so a successful reply closes the screen
                    // after the local write.
                    updateData();


                } else if (response.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                } else {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemClick(int position, String value) {
    }

    @Override
    public void getErrorResponce(String response, int requestCode) {
    }


    /**
     * valueFor picks both the seed date (date1 for "start_date", date2 for "end_date") and the
     * field that receives the result. When the seed text is empty, the cu_* values set in onClick
     * are used.
     */
    public void dobDatePicker(final String valueFor) {
        if (valueFor.equalsIgnoreCase("start_date") && date1 != null && !date1.trim().equalsIgnoreCase("")) {
            // The day, month and year of the MM-dd-yyyy text are pulled out one at a time through
            // convertDateFormat and parsed as ints.
            String mm = CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "dd");
            cu_mDay = Integer.parseInt(mm);
            mm = CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "MM");
            cu_month = Integer.parseInt(mm);
            mm = CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "yyyy");
            cu_year = Integer.parseInt(mm);
            // DatePickerDialog months are zero-based, so a month part of "03" becomes 2 before the
            // dialog is built.
            cu_month = cu_month - 1;
        } else if (valueFor.equalsIgnoreCase("end_date") && date2 != null && !date2.trim().equalsIgnoreCase("")) {

            String mm = CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "dd");
            cu_mDay = Integer.parseInt(mm);
            mm = CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "MM");
            cu_month = Integer.parseInt(mm);
            mm = CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "yyyy");
            cu_year = Integer.parseInt(mm);
            cu_month = cu_month - 1;
        }

        DatePickerDialog autoDatePickerDialog = new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {


                // The picker month is zero-based, so 1 is added. The parts are joined without
                // padding: month index 2 and day 7 give "3-7-" followed by the year.
                String date = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                Date date1 = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "MM-dd-yy");
                try {
                    // If parsing fails, date1 keeps the current date from new Date(), so the field
                    // would show today.
                    date1 = formatter.parse(date);
                } catch (Exception e) {
                }
                CharSequence dayOfmonth = DateFormat.format("EEEE", date1);

                CharSequence Name_month = DateFormat.format("MMM", date1);
                // Formatting the parsed Date gives two-digit month and day, so "3-7-" becomes
                // "03-07-" plus the four-digit year, which is the MM-dd-yyyy text the rest of the
                // class expects.
                CharSequence Name_number_month = DateFormat.format("MM", date1);

                CharSequence y = DateFormat.format("yyyy", date1);
                CharSequence dd = DateFormat.format("dd", date1);

                // Only the start date also updates o_date1. Neither branch compares the end date
                // with the start date.
                if (valueFor.equalsIgnoreCase("start_date")) {
                    event_from_date_et.setText("" + Name_number_month + "-" + dd + "-" + y);
                    o_date1 = "" + Name_number_month + "-" + dd + "-" + y;
                } else {
                    event_to_date_et.setText("" + Name_number_month + "-" + dd + "-" + y);
                }

                Calendar cal = Calendar.getInstance();
                cu_year = cal.get(Calendar.YEAR);
                cu_month = cal.get(Calendar.MONTH);
                cu_mDay = cal.get(Calendar.DAY_OF_MONTH);

                cu_month = cu_month - 1;

            }
        }, cu_year, cu_month, cu_mDay);

        autoDatePickerDialog.show();

    }

    /**
     * Opens a 24-hour time picker set to the current hour and minute and writes the result to
     * event_time_et as H:mm text.
     */
    private void timePopUp() {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        mcurrentTime.get(Calendar.SECOND);

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String hourSt = "", minSt = "";
                hourSt = "" + selectedHour;
                // Minutes from 0 to 9 are zero-padded by "%02d" and larger minutes are used as
                // they are; the hour is never padded. For example, 7 and 5 give "7:05", and 14 and
                // 30 give "14:30".
                if (selectedMinute == 0) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 1) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 2) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 3) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 4) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 5) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 6) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 7) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 8) {
                    minSt = String.format("%02d", selectedMinute);
                } else if (selectedMinute == 9) {
                    minSt = String.format("%02d", selectedMinute);
                } else {
                    minSt = "" + selectedMinute;
                }

                event_time_et.setText("" + hourSt + ":" + minSt);

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }


    /**
     * Shows a bottom sheet with three day options. A tap on an option copies that label's trimmed
     * text into event_days_et and closes the sheet, and the cross closes it without changing
     * anything.
     */
    private void selectEventDays() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.popup_days);
        ImageView ib_cross;

        ib_cross = dialog.findViewById(R.id.ib_cross);
        final TextView day_1_tv, day_2_tv,day_3_tv;
        day_1_tv = dialog.findViewById(R.id.day_1_tv);
        day_2_tv = dialog.findViewById(R.id.day_2_tv);
        day_3_tv = dialog.findViewById(R.id.day_3_tv);


        day_1_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                event_days_et.setText(day_1_tv.getText().toString().trim());

                dialog.dismiss();
            }
        });

        day_2_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                event_days_et.setText(day_2_tv.getText().toString().trim());

                dialog.dismiss();
            }
        });

        day_3_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                event_days_et.setText(day_3_tv.getText().toString().trim());

                dialog.dismiss();
            }
        });


        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // With the sheet not cancelable, a back press or an outside tap does not close it, so only
        // the four listeners above can dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        // inorder to show the keyboard automatically
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // set the layout params to be changed
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window attributes are copied from the shown dialog and changed only in width and
        // height, so the other window settings stay as they are.
        Window window = dialog.getWindow();
        // full width, height wrapping the content
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // set the layout params
        window.setAttributes(params);
    }

}
