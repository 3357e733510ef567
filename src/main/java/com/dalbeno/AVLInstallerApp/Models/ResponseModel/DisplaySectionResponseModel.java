/*
 * Response that Gson fills with a status, a message and SectionItem entries read from the key
 * list; getSectionItems returns that list as parsed, null when the key is absent.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.SectionItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplaySectionResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private List<SectionItem> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SectionItem> getSectionItems() {
        return items;
    }
}
