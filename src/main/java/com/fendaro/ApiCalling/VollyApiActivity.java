package com.fendaro.ApiCalling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.fendaro.Interface.JsonResponce;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the server: creating it sends the params as form fields to the base URL plus the
 * endpoint (an absolute URL goes as it is) and hands the reply's JSON to the listener.
 */
public class VollyApiActivity {

    /**
     * The server's base URL, one setting: the system property "fendaro.base_url" points a run or a
     * test at another server.
     */
    public static String baseUrl() {
        return System.getProperty("fendaro.base_url", "https://fishing-leaderboard.example/leaderboardapp/");
    }

    private static RequestQueue requestQueue;

    private ProgressDialog progressDialog;

    public VollyApiActivity(Context context, JsonResponce listener, HashMap<String, String> params, String endpoint, int requestCode) {
        this(context, listener, params, endpoint, requestCode, true);
    }

    public VollyApiActivity(Context context, final JsonResponce listener, final HashMap<String, String> params, String endpoint, final int requestCode, boolean loader) {
        String url = endpoint.startsWith("http") ? endpoint : baseUrl() + endpoint;
        if (loader && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            dismissLoader();
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                listener.getErrorResponce(response, requestCode);
                return;
            }
            listener.getSuccessResponce(json, requestCode);
        }, error -> {
            dismissLoader();
            listener.getErrorResponce("" + error.getMessage(), requestCode);
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setShouldCache(false);
        queue().add(request);
    }

    private static synchronized RequestQueue queue() {
        if (requestQueue == null) {
            // One network thread, so requests reach the server in the order they are made: the
            // download after login goes before the upload of offline rows.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
            requestQueue.start();
        }
        return requestQueue;
    }

    private void dismissLoader() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
