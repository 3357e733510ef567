/*
 * Login result that Gson fills from User_ID, Company_ID, User_Name and User_Type; it exposes
 * getters only, and the user type arrives as an Integer whose values are not interpreted here.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {
    @SerializedName("User_ID")
    @Expose
    private Integer userId;
    @SerializedName("Company_ID")
    @Expose
    private Integer companyId;
    @SerializedName("User_Name")
    @Expose
    private String userName;
    @SerializedName("User_Type")
    @Expose
    private Integer userType;

    public Integer getUserId() {
        return userId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }
}
