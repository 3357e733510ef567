/*
 * Response with only a status and a message, read by Gson from the keys Status and message and
 * exposed through getters.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgorPasswordResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
