/*
 * One entry of a customer list: Gson fills customerId and customerName from the JSON keys
 * Customer_ID and Customer_Name, and the getters return them as parsed, null where a key was
 * absent.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerNameItem {
    @SerializedName("Customer_ID")
    @Expose
    private Integer customerId;
    @SerializedName("Customer_Name")
    @Expose
    private String customerName;

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
