/*
 * Base activity that owns a NetworkConsumer, colours the status bar on API 21 and later, hides the
 * keyboard on every resume, and provides toast and logout helpers. Subclasses also implement
 * JsonResponce and View.OnClickListener.
 */
package com.fendaro.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fendaro.Interface.JsonResponce;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;
import com.fendaro.Utils.Utils;
import com.fendaro.activity.SplashActivity;

public abstract class SuperActivity extends AppCompatActivity implements JsonResponce, View.OnClickListener
{
    public Context _context;
    NetworkConsumer _networkcomsumer;

    public NetworkConsumer networkConsumerInstance()
    {
        return this._networkcomsumer;
    }

    /**
     * The consumer keeps this activity as its context. Call isNetworkAvailable only after
     * onCreate, because getSystemService fails before the base context is attached.
     */
    public SuperActivity()
    {
        // as anyhow, the activity must has a context
        this._networkcomsumer = new NetworkConsumer(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21. The system-bar flag must be set, or the
        // colour has no effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.gray_bg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hideKeyboard(this);
    }

    public void showToast(String toastMsg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast mToast = Toast.makeText(getApplicationContext(), "" + toastMsg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showLog(String msg)  {
    }

    /**
     * Order matters: the toast is shown first, then the saved user id is blanked and stored values
     * are cleared before the splash screen starts.
     */
    public void logoutFromApp(Context context, String msg) {
        showToast(msg);

        // Clearing the stored user id.
        CommonUtility.setGlobalString(context, "user_id","");

        CommonUtility.clear(context);

        // Redirecting to Splash Screen
        Intent redirectIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the whole back stack, so Back cannot return to
        // a logged-in screen.
        redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(redirectIntent);
        finish();
    }
}
