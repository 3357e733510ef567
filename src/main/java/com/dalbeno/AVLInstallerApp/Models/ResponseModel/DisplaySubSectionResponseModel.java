/*
 * Response that Gson fills with a status, a message and SubSectionItem entries read from the key
 * list; getSubSectionItems returns that list as parsed, null when the key is absent.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.SubSectionItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplaySubSectionResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private List<SubSectionItem> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SubSectionItem> getSubSectionItems() {
        return items;
    }
}
