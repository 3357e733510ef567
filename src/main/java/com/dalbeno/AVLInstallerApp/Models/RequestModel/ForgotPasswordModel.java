/*
 * Request body holding only the user name, which Gson writes under the key User_Name; the class
 * has no getter.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordModel {
    @SerializedName("User_Name")
    @Expose
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
