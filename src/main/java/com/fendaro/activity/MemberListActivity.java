/*
 * Shows the members stored in the local partners table and lets the user search, add, edit and
 * delete them. Each onResume starts a GetDataAsyncTask, which reads the table into modelArrayList
 * on a background thread and then builds a new MemberListAdapter on the main thread. Tapping a
 * row's more option stores its index in pos and opens a bottom sheet. Edit passes that row's local
 * id to EditMemberActivity. Delete asks for confirmation, sends a members/delete request with
 * request code 16, and on success marks the row deleted locally and reloads the list, so pos and
 * modelArrayList are shared by every step of this flow.
 */
package com.fendaro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.fendaro.Adapter.MemberListAdapter;
import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.Bean.MembersListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Constant;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.update.EditMemberActivity;
import com.fendaro.database.DBAdapter;
import com.fendaro.network.SuperActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

public class MemberListActivity extends SuperActivity implements RecyclerInterface{
    RecyclerView recyclerView;
    FloatingActionButton fab_button;
    MemberListAdapter adapter;
    ArrayList<MembersListModel> modelArrayList;
    /**
     * Index into modelArrayList of the row whose option sheet was last opened; it stays -1 until
     * the first more_option_click, so the edit and delete handlers rely on itemClick having set it
     * first.
     */
    int pos = -1;
    ImageView back_img, remove_search_iv;
    EditText search_et;
    Activity activity;
    Context context;
    TextView toolbar_tv, error_tv;
    VollyApiActivity vollyApiActivity;
    HashMap<String, String> urlParameter;
    /**
     * Opened and closed around each database use in getLocalData and deleteOffline rather than
     * held open for the activity's lifetime.
     */
    DBAdapter _adapter = null;
    /**
     * Raw query rows, each mapping a column name to its string value; replaced on every
     * getLocalData call.
     */
    ArrayList<LinkedHashMap<String, String>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        activity = this;
        context = this;
        _adapter = new DBAdapter(this);

        back_img = findViewById(R.id.back_img);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        search_et = findViewById(R.id.search_et);
        remove_search_iv = findViewById(R.id.remove_search_iv);
        remove_search_iv.setOnClickListener(this);
        back_img.setOnClickListener(this);
        modelArrayList = new ArrayList<>();

        fab_button = findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);
        recyclerView = findViewById(R.id.country_code_rv);
        error_tv = findViewById(R.id.error_tv);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);

        // A downward scroll (dy > 0) hides the add button and an upward one shows it; checking the
        // current visibility first skips hide or show calls that would change nothing.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Lowercased with the default locale, while textLength is the length of the
                    // raw text, so the adapter receives both forms of the current query.
                    String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    int textLength = search_et.getText().length();
                    // adapter stays null until the first load's onPostExecute runs, which then
                    // applies the typed text itself.
                    if (adapter != null) {
                        adapter.filter(text, textLength);
                    }
                    // The clear-search icon is shown only while the box holds text, so clearing it
                    // through remove_search_iv also hides the icon again through this same
                    // watcher.
                    if(text.equalsIgnoreCase("")) {
                        remove_search_iv.setVisibility(View.GONE);
                    }else{
                        remove_search_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
       // A new task is created on each resume because an AsyncTask instance can run only once;
       // reloading here is what makes members added or edited in other screens appear on return.
       new GetDataAsyncTask().executeNetworkCall();
    }

    /**
     * Runs on the background thread from doInBackground and rebuilds modelArrayList from active
     * rows (delete_status '0', status '1'), newest id first. The list is cleared before filling so
     * repeated loads don't duplicate rows. The email_id and phone columns map to the email and
     * mobile fields.
     */
    private void getLocalData() {
        _adapter.open();
        arrayList = _adapter.getAllRecordsByQuery("Select * from partners where delete_status='0' AND status ='1' ORDER BY id DESC");
        Log.v("devlog", "arrayList : " + arrayList);
        modelArrayList.clear();

        for (int i = 0; i < arrayList.size(); i++) {
            MembersListModel model = new MembersListModel();
            model.setId(arrayList.get(i).get("id"));
            model.setUser_id(arrayList.get(i).get("user_id"));
            model.setMember_id(arrayList.get(i).get("member_id"));
            model.setFirst_name(arrayList.get(i).get("first_name"));
            model.setLast_name(arrayList.get(i).get("last_name"));
            model.setEmail(arrayList.get(i).get("email_id"));
            model.setMobile(arrayList.get(i).get("phone"));
            model.setCountry(arrayList.get(i).get("country"));
            model.setState(arrayList.get(i).get("state"));
            model.setCity(arrayList.get(i).get("city"));
            model.setServer_id(arrayList.get(i).get("server_id"));
            model.setIs_offline(arrayList.get(i).get("is_offline"));
            modelArrayList.add(model);
        }
        _adapter.close();
    }

    private void setDummyData() {
        MembersListModel model = new MembersListModel();
        model.setId("1");
        model.setFirst_name("Sample Member");
        model.setMobile("1236547890");
        model.setEmail("member@example.com");
        modelArrayList.add(model);

        MembersListModel model1 = new MembersListModel();
        model1.setId("2");
        model1.setFirst_name("Sample Member");
        model1.setMobile("1236547890");
        model1.setEmail("member@example.com");
        modelArrayList.add(model1);

        MembersListModel model2 = new MembersListModel();
        model2.setId("3");
        model2.setFirst_name("Sample Member");
        model2.setMobile("1236547890");
        model2.setEmail("member@example.com");
        modelArrayList.add(model2);

        MembersListModel model3 = new MembersListModel();
        model3.setId("4");
        model3.setFirst_name("Sample Member");
        model3.setMobile("1236547890");
        model3.setEmail("member@example.com");
        modelArrayList.add(model3);

        MembersListModel model4 = new MembersListModel();
        model4.setId("5");
        model4.setFirst_name("Sample Member");
        model4.setMobile("1236547890");
        model4.setEmail("member@example.com");
        modelArrayList.add(model4);

        MembersListModel model5 = new MembersListModel();
        model5.setId("6");
        model5.setFirst_name("Sample Member");
        model5.setMobile("1236547890");
        model5.setEmail("member@example.com");
        modelArrayList.add(model5);
        adapter = new MemberListAdapter(activity,modelArrayList,this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With a connection this only prepares an empty parameter map; without one it swaps the list
     * for an error message with a wifi icon.
     */
    private void apiCalling() {
        if (CommonUtility.isNetworkAvailable(context)) {
            urlParameter = new HashMap<String, String>();
        }else{
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            error_tv.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.pco_wifi,0,0);
            error_tv.setVisibility(View.VISIBLE);
            error_tv.setText("Internet is not connected");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 16, the delete request from deleteAPI, is acted on. Status "1" shows the
     * server message and soft-deletes the row locally, "4" hands the message to logoutFromApp, and
     * any other status just shows the message.
     */
    @Override
    public void getSuccessResponce(JSONObject response, int requestcode) {
        try {
            String message = response.optString("message");
            if (requestcode == 16) {
                showLog("DEL_GROUP_ID : " + response);
                if (response.optString("status").equalsIgnoreCase("1")) {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    deleteOffline();
                }else if (response.optString("status").equalsIgnoreCase("4")) {
                    logoutFromApp(context, message);
                }else{
                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getErrorResponce(String message, int requestcode) {

    }

    /**
     * Shared listener for the back arrow, the add button and the clear-search icon, all registered
     * with this in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.fab_button:
                Utils.hideKeyboard(activity);
                startActivity(new Intent(activity, AddMemberActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.remove_search_iv:
                // Setting empty text fires afterTextChanged, which refilters the adapter with an
                // empty query and hides this icon.
                search_et.setText("");
                Utils.hideKeyboard(activity);
                break;
        }
    }

    @Override
    public void itemClick(int pos, String from) {
       if(from.equalsIgnoreCase("more_option_click")){
            this.pos = pos;
            editOptionDialog();
       }
    }

    /**
     * Builds the edit/delete bottom sheet for the row at pos; each action dismisses the sheet
     * after starting its work.
     */
    public void editOptionDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(MemberListActivity.this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_grp_edit);

        TextView edit_tv = dialog.findViewById(R.id.edit_tv);
        TextView delete_tv = dialog.findViewById(R.id.delete_tv);

        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditMemberActivity.class);
                // The local database id is passed here, not the server id that deleteAPI sends.
                intent.putExtra("memberId","" + modelArrayList.get(pos).getId());
                startActivity(intent);
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForDelete();
                dialog.dismiss();
            }
        });

        ImageView ib_cross = dialog.findViewById(R.id.ib_cross);
        ib_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the cross or one of the two actions closes the sheet.
        dialog.setCancelable(false);
        dialog.show();
        // allow focus and the soft keyboard inside the sheet
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The current window attributes are copied before changing them, so only width and height
        // change: the sheet spans the full width and wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Confirmation step between the sheet's delete action and the server call; "No" only cancels
     * the dialog and leaves the row untouched.
     */
    public void askForDelete() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * Builds the delete request from the stored user_id, token and auth_token plus the row's
     * server_id, under request code 16, which getSuccessResponce matches on. The "" prefix turns a
     * null stored value into the text "null" rather than a null parameter.
     */
    public void deleteAPI() {
        if (Constant.isNetworkAvailable(context)) {
            urlParameter = new HashMap<>();
            urlParameter.put("userid",""+CommonUtility.getGlobalString(activity, "user_id"));
            urlParameter.put("token",""+CommonUtility.getGlobalString(activity, "token"));
            urlParameter.put("auth_token",""+CommonUtility.getGlobalString(activity, "auth_token"));
            urlParameter.put("id",""+modelArrayList.get(pos).getServer_id());
            vollyApiActivity = null;
            vollyApiActivity = new VollyApiActivity(this, this, urlParameter, "members/delete", 16);
        } else {
            Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Soft delete: setting delete_status to "1" keeps the row in the table but drops it from the
     * getLocalData query, and is_offline is reset to "0". The row is matched by its local id, and
     * the list is reloaded at the end so it disappears from view.
     */
    private void deleteOffline() {
        _adapter.open();
        ContentValues cv = new ContentValues();
        cv.put("is_offline", "0");
        cv.put("delete_status", "1");
        String where = "id=" + modelArrayList.get(pos).getId();
        _adapter.updateData("partners", cv, where);
        _adapter.close();
        new GetDataAsyncTask().executeNetworkCall();
    }

    /**
     * Runs getLocalData off the main thread behind a blocking progress dialog, then rebinds the
     * list on the main thread.
     */
    class GetDataAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        JSONObject jsonObject;

        /**
         * Starts this task; it reads only the local database and makes no network request.
         */
        public void executeNetworkCall() {
            this.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the screen can't be used until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any failure is only logged; onPostExecute still runs and shows whatever
                // modelArrayList holds at that point.
                getLocalData();
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("devlog", "onPostExecute V : " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A fresh adapter is built on every load, replacing the one the search box filters, and
            // the search box's text is applied to it again.
            adapter = new MemberListAdapter(activity, modelArrayList, MemberListActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.filter(search_et.getText().toString().toLowerCase(Locale.getDefault()), search_et.getText().length());
        }
    }

}
