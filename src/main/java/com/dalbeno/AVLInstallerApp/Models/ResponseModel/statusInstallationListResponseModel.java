/*
 * Response holding a status and the InstallationListItems that Gson reads from the key list;
 * getInstalationList returns that list as parsed, or null if list is absent.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.InstallationListItems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class statusInstallationListResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("list")
    @Expose
    private List<InstallationListItems> instalationList;

    public String getStatus() {
        return status;
    }

    public List<InstallationListItems> getInstalationList() {
        return instalationList;
    }
}
