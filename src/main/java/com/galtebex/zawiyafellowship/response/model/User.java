package com.galtebex.zawiyafellowship.response.model;

import com.google.gson.annotations.SerializedName;

/** The logged-in user, from the "data" of the login reply. */
public class User {
    @SerializedName("user_login")
    private String userLogin;
    @SerializedName("user_email")
    private String userEmail;

    public String getUserLogin() {
        return userLogin;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
