/*
 * Response whose message key holds a JSON array of strings rather than one string, so getmessage
 * returns a list.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private List<String> message;

    public String getStatus() {
        return status;
    }

    public List<String> getmessage() {
        return message;
    }
}
