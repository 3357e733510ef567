/*
 * Gson-mapped holder that the repositories use as the body of the login and change-password
 * replies, and that the login call also sends as its request body. Status, Asset_ID and list are
 * bound to explicit JSON keys; the other fields carry no @SerializedName.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.LoginModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/*
Usage Model class for Responding Api from login,change password sevice
 */
public class ApiResponse {
    private String message;
    @Expose
    @SerializedName("Status")
    private  String Status;
    @Expose
    @SerializedName("Asset_ID")
    public Integer Asset_ID;
    private Integer Count;
    /**
     * Login starts as an empty list, while Statuslist and list start null, so those two stay null
     * when the JSON lacks their keys.
     */
    List<LoginModel> Login = new ArrayList<LoginModel>();
    List<VehicleStatusResponseModel> Statuslist = null;
    @Expose
    @SerializedName("list")
    List<LoginResponseModel> list =null;

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        this.Count = count;
    }

    /**
     * Returns the value bound to the "Status" key, or null when the body had none.
     */
    public String getstatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<LoginModel> getLogin() {
        return Login;
    }

    public void setLogin(List<LoginModel> login) {
        this.Login = login;
    }

    public Integer getAsset_ID() {
        return Asset_ID;
    }

    public void setAsset_ID(Integer asset_ID) {
        this.Asset_ID = asset_ID;
    }

    public List<VehicleStatusResponseModel> getStatuslist() {
        return Statuslist;
    }

    public void setStatuslist(List<VehicleStatusResponseModel> statuslist) {
        this.Statuslist = statuslist;
    }

    public List<LoginResponseModel> getList() {
        return list;
    }

    public void setList(List<LoginResponseModel> list) {
        this.list = list;
    }
}
