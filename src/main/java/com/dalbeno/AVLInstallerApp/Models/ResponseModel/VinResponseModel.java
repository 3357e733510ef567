/*
 * Response read from the keys Count, Message and Results, with Results parsed into a list of
 * VinItems; note the capital M in Message and the key Results instead of list.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.VinItems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VinResponseModel {
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Results")
    @Expose
    private List<VinItems> result;

    public Integer getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public List<VinItems> getResult() {
        return result;
    }
}
