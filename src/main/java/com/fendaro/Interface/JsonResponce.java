/*
 * Reports JSON success or error text, both tagged by requestCode.
 */
package com.fendaro.Interface;

import org.json.JSONObject;

public interface JsonResponce {
    void getSuccessResponce(JSONObject jsonObject, int requestCode);

    void getErrorResponce(String error, int requestCode);
}
