/*
 * Holds a logged-in user's four identity strings and turns them into JSON text through Gson in
 * toString. It does not implement Serializable, unlike the response beans beside it.
 */
package com.sellario.PVehiclePay.model;

import com.google.gson.Gson;

public class LoginMessage {
    private String USER_ID;
    private String USER_ACCOUNT;
    private String USER_NAME;
    private String ROLE;
    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_ACCOUNT() {
        return USER_ACCOUNT;
    }

    public void setUSER_ACCOUNT(String USER_ACCOUNT) {
        this.USER_ACCOUNT = USER_ACCOUNT;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getROLE() {
        return ROLE;
    }

    public void setROLE(String ROLE) {
        this.ROLE = ROLE;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serialises the fields by name; Gson leaves out null
        // fields by default, so with only USER_ID set to "7" the result is {"USER_ID":"7"}.
        return new Gson().toJson(this);
    }
}
