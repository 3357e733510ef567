/*
 * Read-only result that Gson fills with a status string, a count and a list of
 * VehicleStatusResponseModel entries from the keys Status, Count and list.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VehicleStatusResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleStatusMessageModel {
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Count is taken from the JSON as sent; nothing here ties it to the size of the list.
     */
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("list")
    @Expose
    private List<VehicleStatusResponseModel> statusMessageList;

    public String getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }

    public List<VehicleStatusResponseModel> getStatusMessageList() {
        return statusMessageList;
    }
}
