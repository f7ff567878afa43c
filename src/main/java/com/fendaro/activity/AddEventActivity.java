/*
 * Collects a new event from a form, saves it as a row in the local "events" table, and then posts
 * the same data to the "events/save" endpoint when a network is available. Dates come from date
 * pickers in MM-dd-yyyy and are turned into yyyy-MM-dd before storage and upload. Circuit, lake
 * and tourney type are picked on separate list screens that pass their choice back through static
 * Constant fields. On submit, insertData must run before apiCall: a successful reply feeds
 * updateData, which marks the row stored under lastInsertedID as synced and closes the screen.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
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

/**
 * Acts as both the click listener for the form and the callback target of VollyApiActivity, which
 * reports the server reply through getSuccessResponce or getErrorResponce.
 */
public class AddEventActivity extends SuperActivity implements View.OnClickListener, RecyclerInterface {
    Activity activity;
    Context context;
    ImageView back_img;
    BottomSheetDialog dialog;
    /**
     * Form fields; the date, time, circuit, lake, tourney and days fields are filled by pickers or
     * list screens opened from onClick rather than by typing.
     */
    EditText event_name_et, event_from_date_et, event_to_date_et, event_time_et, cricuit_name_et, event_lake_name_et,
            tourney_type_et, location_et, event_days_et;
    CheckBox is_single_person_chk;

    Button submit_btn;
    private String regid = "";
    public static String firstName = "";
    /**
     * Static, so it outlives the activity; validateFields stores the trimmed to-date text here, so
     * after a submit it holds a date string.
     */
    public static String email = "";
    public static String profile = "";

    /**
     * The ids are what gets stored and uploaded; the names are only shown in the fields. They stay
     * empty until the matching list screen returns RESULT_OK.
     */
    String cricuit_id = "", cricuit_name = "", event_lake_id = "", event_lake_name = "", tourney_id = "",
            tourney_name = "";

    Date max_date;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    /**
     * date1 and date2 seed the start and end date pickers with the start-date text; o_date1
     * records the last start date chosen.
     */
    String date1 = "", date2 = "", o_date1 = "";
    /**
     * Year, zero-based month and day that the next DatePickerDialog opens on.
     */
    int cu_year, cu_month, cu_mDay;
    /**
     * Request codes that onActivityResult uses to tell which list screen returned.
     */
    int SELECT_CRICUIT = 2, SELECT_EVENT_LAKE = 3, SELECT_TOURNEY_TYPE = 4;
    /**
     * Created once in onCreate; each write opens it and closes it again.
     */
    DBAdapter _adapter = null;
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * -1 means no local row exists yet; after the first insert it holds the row id that later
     * submits and the sync update target.
     */
    int lastInsertedID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        activity = this;
        context = this;
        _adapter = new DBAdapter(this);
        initlization();
    }

    /**
     * Binds the views and routes every tappable field to onClick; the name and location fields get
     * no listener and are typed in directly.
     */
    private void initlization() {
        back_img = (ImageView) findViewById(R.id.back_img);
        event_name_et = (EditText) findViewById(R.id.event_name_et);
        event_from_date_et = (EditText) findViewById(R.id.event_from_date_et);
        event_to_date_et = (EditText) findViewById(R.id.event_to_date_et);
        event_time_et = (EditText) findViewById(R.id.event_time_et);
        cricuit_name_et = (EditText) findViewById(R.id.cricuit_name_et);
        event_lake_name_et = (EditText) findViewById(R.id.event_lake_name_et);
        tourney_type_et = (EditText) findViewById(R.id.tourney_type_et);
        location_et = (EditText) findViewById(R.id.location_et);
        event_days_et = (EditText) findViewById(R.id.event_days_et);
        is_single_person_chk = (CheckBox) findViewById(R.id.is_single_person_chk);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        back_img.setOnClickListener(this);
        event_from_date_et.setOnClickListener(this);
        event_to_date_et.setOnClickListener(this);
        event_time_et.setOnClickListener(this);
        cricuit_name_et.setOnClickListener(this);
        event_lake_name_et.setOnClickListener(this);
        tourney_type_et.setOnClickListener(this);
        event_days_et.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    /**
     * Checks fields in form order and stops at the first empty one, showing its own toast, so only
     * one message appears per submit. The time field is tested only for an empty trimmed string.
     * No check compares the two dates or confirms that a list selection set its id.
     */
    private boolean validateFields() {
        String event_name = event_name_et.getText().toString().trim();
        String from_date = event_from_date_et.getText().toString().trim();
        email = event_to_date_et.getText().toString().trim();
        String cricuit_name = cricuit_name_et.getText().toString().trim();
        String lake_name = event_lake_name_et.getText().toString().trim();
        String typ_name = tourney_type_et.getText().toString().trim();
        String location = location_et.getText().toString().trim();
        String event_days = event_days_et.getText().toString().trim();

        // The length test runs first, so an empty string is caught before the other two tests are
        // reached.
        if (event_name.length() == 0 || event_name == null || event_name.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (from_date.length() == 0 || from_date == null || from_date.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event from date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (email.length() == 0 || email == null || email.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event to date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (event_time_et.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event time.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (cricuit_name.length() == 0 || cricuit_name == null || cricuit_name.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter circuit name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (lake_name.length() == 0 || lake_name == null || lake_name.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event lake name.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (typ_name.length() == 0 || typ_name == null || typ_name.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter tourney type.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (location.length() == 0 || location == null || location.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter location.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (event_days.length() == 0 || event_days == null || event_days.equalsIgnoreCase("")) {
            Toast.makeText(AddEventActivity.this, "Please enter event days.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                Utils.hideKeyboard(activity);
                onBackPressed();
                break;

            case R.id.event_from_date_et:

                Utils.hideKeyboard(activity);

                // The current start-date text seeds the picker; when it is empty, the picker opens
                // on today.
                date1 = event_from_date_et.getText().toString().trim();
                final Calendar c = Calendar.getInstance();
                cu_year = c.get(Calendar.YEAR); // current year
                cu_month = c.get(Calendar.MONTH); // current month
                cu_mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                dobDatePicker("start_date");
                break;

            case R.id.event_to_date_et:

                Utils.hideKeyboard(activity);

                // An end date can only be picked once a start date exists; the end picker then
                // opens on the start date, not on the previous end date.
                if (!event_from_date_et.getText().toString().equalsIgnoreCase("")) {
                    date2 = event_from_date_et.getText().toString().trim();
                    final Calendar k = Calendar.getInstance();
                    cu_year = k.get(Calendar.YEAR); // current year
                    cu_month = k.get(Calendar.MONTH); // current month
                    cu_mDay = k.get(Calendar.DAY_OF_MONTH); // current day
                    dobDatePicker("end_date");
                } else {
                    showToast("Please select event from date first.");
                }
                break;
            case R.id.event_time_et:

                Utils.hideKeyboard(activity);

                timePopUp();
                break;
            case R.id.cricuit_name_et:

                Utils.hideKeyboard(activity);

                // Each list screen is opened for a result under its own request code, and its
                // choice is read back in onActivityResult.
                Intent cricuit_list = new Intent(activity, SelectCricuitListActivity.class);
                startActivityForResult(cricuit_list, SELECT_CRICUIT);
                // Passing 0, 0 turns off the open animation, so the list screen appears at once.
                overridePendingTransition(0, 0);
                break;

            case R.id.event_lake_name_et:

                Utils.hideKeyboard(activity);

                Intent event_lake_list = new Intent(activity, SelectEventLakeListActivity.class);
                startActivityForResult(event_lake_list, SELECT_EVENT_LAKE);
                overridePendingTransition(0, 0);
                break;
            case R.id.tourney_type_et:

                Utils.hideKeyboard(activity);

                Intent list = new Intent(activity, SelectTourneyTypeListActivity.class);
                startActivityForResult(list, SELECT_TOURNEY_TYPE);
                overridePendingTransition(0, 0);
                break;

            case R.id.event_days_et:
                Utils.hideKeyboard(activity);
                selectEventDays();
                break;
            case R.id.submit_btn:

                Utils.hideKeyboard(activity);
                // Validation gates both the local write and the upload; an invalid form changes
                // neither the database nor the server.
                boolean is_validate = false;
                is_validate = validateFields();
                if (is_validate) {

                    // store locally, then try to sync with the server. After a rejected or
                    // failed sync, pressing submit again rewrites the same local row with the
                    // form as it is now and re-sends it, without adding a second local row.
                    insertData();

                    apiCall();
                }
                break;

            default:
                break;

        }

    }

    /**
     * Builds one row from the current form and either inserts it or overwrites the row at
     * lastInsertedID. The row starts with is_offline "1", an empty server_id and an empty
     * event_id; updateData fills these after a successful upload.
     */
    private void insertData() {
        _adapter.open();
        ContentValues initialVal = new ContentValues();
        // The user id comes from a globally stored string; the "" + prefix turns a null result
        // into the text "null" instead of passing null.
        initialVal.put("user_id", "" + CommonUtility.getGlobalString(activity, "user_id"));
        initialVal.put("event_id", "");
        initialVal.put("event_name", "" + event_name_et.getText().toString().trim());
        // Placeholder in display format; the conversion below replaces it.
        initialVal.put("event_startdate", "" + event_from_date_et.getText().toString().trim());
        initialVal.put("event_enddate", "" + event_to_date_et.getText().toString().trim());
        initialVal.put("event_time", "" + event_time_et.getText().toString().trim());
        initialVal.put("lake", "" + event_lake_id);
        initialVal.put("circuit", "" + cricuit_id);
        initialVal.put("tourney_type", "" + tourney_id);
        initialVal.put("location", "" + location_et.getText().toString().trim());
        initialVal.put("facebook_url", "");
        if (!event_from_date_et.getText().toString().trim().equalsIgnoreCase("")) {
            // Overwrites the key set above with the storage format, e.g. "09-05-2024" becomes
            // "2024-09-05". After validation the field is never empty here, so this conversion
            // always runs on submit.
            initialVal.put("event_startdate", "" + CommonUtility.convertDateFormat(event_from_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd"));
        }
        if (!event_to_date_et.getText().toString().trim().equalsIgnoreCase("")) {
            initialVal.put("event_enddate", "" + CommonUtility.convertDateFormat(event_to_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd"));

        }

        // The checkbox is stored as the string "1" or "0".
        if (is_single_person_chk.isChecked()) {
            initialVal.put("single_person", "1");
        } else {
            initialVal.put("single_person", "0");
        }
        initialVal.put("event_day", "" + event_days_et.getText().toString().trim());


        initialVal.put("event_lake", "");


        // The local creation time; a successful upload replaces it with the server's date_created.
        initialVal.put("date_created", "" + CommonUtility.getCurrentDateTime());
        initialVal.put("status", "1");
        initialVal.put("delete_status", "0");
        initialVal.put("is_offline", "1");
        initialVal.put("server_id", "");


        // On the first submit the insert returns the new row id and keeps it; later submits update
        // that same row instead of adding another.
        if (lastInsertedID < 0) {
            lastInsertedID = _adapter.insertData("events", initialVal);
        } else {
            _adapter.updateData("events", initialVal, "id=" + lastInsertedID);
        }
        _adapter.close();
    }

    /**
     * Copies the server's identifiers into the local row and sets is_offline to "0", then closes
     * the screen. It runs only from a status "1" reply, and it relies on lastInsertedID having
     * been set by insertData on the same submit.
     */
    private void updateData(JSONObject jsonObject) {

        _adapter.open();
        ContentValues initialVal = new ContentValues();
        // optString yields an empty string for a missing key, so absent fields are stored as empty
        // rather than failing.
        initialVal.put("event_id", "" + jsonObject.optString("event_id"));
        initialVal.put("date_created", "" + jsonObject.optString("date_created"));
        initialVal.put("server_id", "" + jsonObject.optString("id"));
        initialVal.put("is_offline", "0");


        String where = "id=" + lastInsertedID;

        _adapter.updateData("events", initialVal, where);

        _adapter.close();

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list screen leaves the previous selection and its field text as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_CRICUIT) {
                // The list screen leaves its pick in static Constant fields rather than in the
                // result Intent.
                cricuit_id = Constant.cricuit_id;
                cricuit_name = Constant.cricuit_name;

                cricuit_name_et.setText(cricuit_name);

                // Clearing the shared fields stops a later result from picking up this choice
                // again.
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
     * Sends the form to "events/save" with the stored token and auth_token, tagged with request
     * type 9, which getSuccessResponce checks for. Without a network it shows the success message
     * and closes, leaving the local row marked offline.
     */
    private void apiCall() {
        if (Constant.isNetworkAvailable(context)) {

            urlParameter = new HashMap<>();
            urlParameter.put("token", "" + CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token", "" + CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("event_name", "" + event_name_et.getText().toString().trim());
            // These two entries hold display-format dates only until the converted yyyy-MM-dd
            // values replace them a few lines down.
            urlParameter.put("event_startdate", "" + event_from_date_et.getText().toString().trim());
            urlParameter.put("event_enddate", "" + event_to_date_et.getText().toString().trim());
            urlParameter.put("event_time", "" + event_time_et.getText().toString().trim());
            String fd = "";
            if (!event_from_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                fd = CommonUtility.convertDateFormat("" + event_from_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd");
            }
            String td = "";
            if (!event_to_date_et.getText().toString().trim().equalsIgnoreCase("")) {
                td = CommonUtility.convertDateFormat("" + event_to_date_et.getText().toString().trim(), "MM-dd-yyyy", "yyyy-MM-dd");
            }
            urlParameter.put("event_startdate", "" + fd);
            urlParameter.put("event_enddate", "" + td);
            urlParameter.put("lake", "" + event_lake_id);
            urlParameter.put("circuit", "" + cricuit_id);
            urlParameter.put("tourney_type", "" + tourney_id);
            urlParameter.put("location", "" + location_et.getText().toString().trim());
            urlParameter.put("status", "");
            if (is_single_person_chk.isChecked()) {
                urlParameter.put("single_person", "1");
            } else {
                urlParameter.put("single_person", "0");
            }
            urlParameter.put("event_day", "" + event_days_et.getText().toString().trim());
            urlParameter.put("facebook_url", "");
            urlParameter.put("device_type", "android");

            vollyApiActivity = null;
            // Creating the VollyApiActivity starts the request; its reply arrives later through
            // getSuccessResponce or getErrorResponce on this activity.
            vollyApiActivity = new VollyApiActivity(context, this, urlParameter, "events/save", 9);

        } else {
            // Here the event exists only in the local table, with is_offline still "1".
            Toast.makeText(context, "Event added successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Handles the reply to request type 9. Status "1" shows the message and passes data.row to
     * updateData, which closes the screen. Status "4" logs the user out with the server message,
     * and any other status only shows the message, so the form stays open for another submit.
     */
    @Override
    public void getSuccessResponce(JSONObject jsonObject, int urlType) {
        try {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            String message = jsonObject.optString("message");
            if (urlType == 9) {
                if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();

                    // If "data" is missing, jsonObject1 is null and this throws; the catch below
                    // prints the error and the screen stays open.
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("row");

                    updateData(jsonObject2);

                } else if (jsonObject.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                } else {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty, so a failed request shows nothing and the screen stays open with the local row still
     * marked offline.
     */
    @Override
    public void getErrorResponce(String error, int urlType) {

    }

    /**
     * Opens a date picker for the start or end field. When the seed date is set, it is split into
     * day, month and year; for example, "03-15-2025" gives 15, 3 and 2025, and the month drops to
     * 2 because DatePickerDialog counts months from 0.
     */
    public void dobDatePicker(final String s) {

        if (s.equalsIgnoreCase("start_date")) {
            if (date1 != null && !date1.trim().equalsIgnoreCase("")) {
                cu_mDay = Integer.parseInt(CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "dd"));
                cu_month = Integer.parseInt(CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "MM"));
                cu_year = Integer.parseInt(CommonUtility.convertDateFormat(date1, "MM-dd-yyyy", "yyyy"));
                // DatePickerDialog months are zero-based, so the calendar month is reduced by one.
                cu_month = cu_month - 1;
            }
        } else if (s.equalsIgnoreCase("end_date")) {
            if (date2 != null && !date2.trim().equalsIgnoreCase("")) {
                cu_mDay = Integer.parseInt(CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "dd"));
                cu_month = Integer.parseInt(CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "MM"));
                cu_year = Integer.parseInt(CommonUtility.convertDateFormat(date2, "MM-dd-yyyy", "yyyy"));
                cu_month = cu_month - 1;
            }
        }


        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                        // The month is shifted back to 1-based. September 5, 2024 arrives as 2024,
                        // 8, 5 and becomes "9-5-2024".
                        final int month = mMonth + 1;
                        String mdate = month + "-" + mDay + "-" + mYear;

                        Date date = new Date();
                        // The unpadded string is parsed and formatted again below, which zero-pads
                        // it, so "9-5-2024" is shown as "09-05-2024". If parsing throws, date
                        // keeps the current time.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
                        try {
                            date = sdf.parse(mdate);
                        } catch (Exception ex) {
                        }

                        // The weekday and short month names are computed but not used to set
                        // either field.
                        String finalCalculatedResult = (String) DateFormat.format("EEEE", date);
                        String mon = (String) DateFormat.format("MMM", date);
                        String month1 = (String) DateFormat.format("MM", date);
                        String year1 = (String) DateFormat.format("yyyy", date);
                        String day1 = (String) DateFormat.format("dd", date);

                        if (s.equalsIgnoreCase("start_date")) {

                            event_from_date_et.setText(month1 + "-" + day1 + "-" + year1);
                            o_date1 = month1 + "-" + day1 + "-" + year1;

                        } else {

                            event_to_date_et.setText(month1 + "-" + day1 + "-" + year1);
                        }

                        // Resets the seed to today after each pick; onClick sets the seed fields
                        // again before every dialog opens.
                        final Calendar c = Calendar.getInstance();
                        cu_year = c.get(Calendar.YEAR); // current year
                        cu_month = c.get(Calendar.MONTH); // current month
                        cu_mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                        cu_month = cu_month - 1;
                    }
                }, cu_year, cu_month, cu_mDay);

        datePickerDialog.show();

    }

    /**
     * Shows a 24-hour time picker that opens on the current time and writes the pick as
     * hour:minute.
     */
    private void timePopUp() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        int seconds = mcurrentTime.get(Calendar.SECOND);

        TimePickerDialog mTimePicker1;
        mTimePicker1 = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {


            @Override
            public void onTimeSet(TimePicker timePicker, int hour_of_day, int minute_of_hour) {

                String min = "";
                // Minutes below 10 are zero-padded and the hour is not, so 7:05 gives "7:05" and
                // 14:30 gives "14:30".
                if (minute_of_hour == 0) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 1) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 2) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 3) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 4) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 5) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 6) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 7) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 8) {
                    min = String.format("%02d", minute_of_hour);
                } else if (minute_of_hour == 9) {
                    min = String.format("%02d", minute_of_hour);
                } else {
                    min = String.valueOf(minute_of_hour);
                }

                event_time_et.setText(hour_of_day + ":" + min);

            }
        }, hour, minute, true);

        mTimePicker1.setTitle("Select Time");
        mTimePicker1.show();

    }

    @Override
    public void itemClick(int position, String status) {

    }

    /**
     * Shows a bottom sheet with three day choices; tapping one copies its trimmed label into the
     * days field and closes the sheet. Since setCancelable(false) blocks back and outside taps, a
     * choice or the cross is the only way to close it.
     */
    private void selectEventDays() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.popup_days);
        ImageView cross_img = dialog.findViewById(R.id.ib_cross);
        TextView day_1_tv = dialog.findViewById(R.id.day_1_tv);
        TextView day_2_tv = dialog.findViewById(R.id.day_2_tv);
        TextView day_3_tv = dialog.findViewById(R.id.day_3_tv);

        day_1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event_days_et.setText(day_1_tv.getText().toString().trim());
                dialog.dismiss();
            }
        });
        day_2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event_days_et.setText(day_2_tv.getText().toString().trim());
                dialog.dismiss();
            }
        });
        day_3_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event_days_et.setText(day_3_tv.getText().toString().trim());
                dialog.dismiss();
            }
        });

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();

        // Clears the flags that stop the dialog window from taking focus and from working with the
        // input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The window attributes are read only after show(), when the dialog window is in use, and
        // then set back with full width and content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }
}
