/*
 * Read-only response that Gson fills from the keys Status, message, Count and list, the last
 * parsed into GetStatusItem entries; each getter returns null when its key is absent.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.GetStatusItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckStatusResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("list")
    @Expose
    private List<GetStatusItem> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public List<GetStatusItem> getItems() {
        return items;
    }
}
