package com.galtebex.zawiyafellowship.response;

import com.google.gson.JsonObject;

/** The reply of the site's login and register calls. */
public class ApiResponse {
    private boolean isSuccess;
    private String msg;
    private JsonObject data;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getData() {
        return data;
    }
}
