/*
 * Carries a company code, an ESN number and a user id under the Company_Code, ESN_Number and
 * User_id JSON keys, each set and read through plain accessors.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckStatusModel {
    @SerializedName("Company_Code")
    @Expose
    private String companyCode;
    @SerializedName("ESN_Number")
    @Expose
    private String ESN_Number;
    /**
     * Boxed Integer, so an unset user id stays null rather than 0 and, under Gson's default
     * settings, is dropped from the JSON.
     */
    @SerializedName("User_id")
    @Expose
    private Integer userId;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getESN_Number() {
        return ESN_Number;
    }

    public void setESN_Number(String ESN_Number) {
        this.ESN_Number = ESN_Number;
    }
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
