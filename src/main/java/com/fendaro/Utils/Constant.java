package com.fendaro.Utils;

import android.content.Context;
import android.util.Patterns;

import com.fendaro.network.NetworkConsumer;

/**
 * Values handed from a picker screen back to the screen that opened it: the picker sets them and
 * finishes with RESULT_OK, the caller reads them in onActivityResult and resets them to "".
 */
public class Constant {

    public static final int lazyLoadingLimit = 10;

    public static String cricuit_id = "", cricuit_name = "";
    public static String event_lake_id = "", event_lake_name = "";
    public static String tourney_id = "", tourney_name = "";
    public static String state_id = "", state_name = "";
    public static String event_id = "", event_name = "", event_day = "", event_server_id = "", single_person = "";
    public static String partner_1_id = "", partner_1_name = "", partner_1_server_id = "";

    public static boolean isNetworkAvailable(Context context) {
        return new NetworkConsumer(context).isNetworkAvailable();
    }

    public static boolean emailValidator(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
