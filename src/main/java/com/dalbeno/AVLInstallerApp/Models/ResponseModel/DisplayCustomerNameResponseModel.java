/*
 * Response carrying a status, a message and the customer list read from the key list;
 * getCustomer_name_items returns the same list Gson built, or null when list is missing.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.CustomerNameItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayCustomerNameResponseModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private List<CustomerNameItem> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomerNameItem> getCustomer_name_items() {
        return items;
    }
}
