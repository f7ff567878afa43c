/*
 * Shows a web page inside this screen, choosing the title and URL from the "comeFrom" extra.
 * "about_us" loads about.php under VollyApiActivity.baseUrl(), and every other value, including a
 * missing extra, loads privacy_url. Pages load only when NetworkConsumer reports a connection.
 * Otherwise the content layout is hidden and the error layout and a toast appear. One
 * ProgressDialog is shared by onCreate, the WebViewClient callbacks and onDestroy: it is shown as
 * each page starts and closed when it finishes.
 */
package com.fendaro.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendaro.ApiCalling.VollyApiActivity;
import com.fendaro.R;
import com.fendaro.network.NetworkConsumer;
import com.fendaro.network.SuperActivity;

import org.json.JSONObject;

public class TermsConditionsActivity extends SuperActivity {

    RelativeLayout layout2, rlError;
    private WebView webview;
    private ProgressDialog progressBar;
    NetworkConsumer _networkcomsumer;
    /**
     * Built once when the activity is created, from the base URL that VollyApiActivity supplies.
     */
    String about_us_url = VollyApiActivity.baseUrl() + "about.php";
    String privacy_url = "https://fishing-app.example/leaderboardapp/user/change_password";
    String comeFrom = "";
    ImageView back_img;
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        // Prefixing "" turns a missing extra into the text "null". That matches no case and falls
        // through to the privacy-policy title and URL.
        comeFrom = "" + getIntent().getStringExtra("comeFrom");
        title_tv = (TextView) findViewById(R.id.title_tv);
        if (comeFrom.equalsIgnoreCase("terms_of_use")) {
            title_tv.setText("" + getResources().getString(R.string.terms_condition));
        } else if (comeFrom.equalsIgnoreCase("about_us")) {
            title_tv.setText("" + getResources().getString(R.string.about_us));

        } else if (comeFrom.equalsIgnoreCase("privacy_policy")) {
            title_tv.setText("" + getResources().getString(R.string.privacy_policy));
        } else {
            title_tv.setText("" + getResources().getString(R.string.privacy_policy));
        }
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        rlError = (RelativeLayout) findViewById(R.id.rlError);

        webview = (WebView) findViewById(R.id.wvTermsOfCondition);

        // Fully transparent, so the layout behind the WebView shows until the page paints.
        webview.setBackgroundColor(0x00000000);

        back_img = (ImageView) findViewById(R.id.back_img);
        _networkcomsumer = new NetworkConsumer(this);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Shown at once. Every later show and dismiss call reuses this same dialog.
        progressBar = ProgressDialog.show(this, "", "Loading...");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (_networkcomsumer.isNetworkAvailable()) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for the first load and for each followed link, so the dialog returns for
                // every page.
                progressBar.show();
            }

        });

        if (_networkcomsumer.isNetworkAvailable()) {
            layout2.setVisibility(View.VISIBLE);
            progressBar.show();
            if (comeFrom.equalsIgnoreCase("terms_of_use")) {
                webview.loadUrl(privacy_url);
            } else if (comeFrom.equalsIgnoreCase("about_us")) {
                webview.loadUrl(about_us_url);
            } else if (comeFrom.equalsIgnoreCase("privacy_policy")) {
                webview.loadUrl(privacy_url);
            } else {
                webview.loadUrl(privacy_url);
            }
            // loadUrl only starts the load, so this closes the dialog right away. onPageStarted
            // then shows it again until onPageFinished closes it.
            progressBar.dismiss();

        } else {
            progressBar.dismiss();
            layout2.setVisibility(View.GONE);
            rlError.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Internet connection is not available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void getSuccessResponce(JSONObject response, int RequestCodeId) {

    }

    @Override
    public void getErrorResponce(String response, int RequestCodeId) {

    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity is destroyed, so its window is not left attached
        // to a destroyed activity.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }
}
