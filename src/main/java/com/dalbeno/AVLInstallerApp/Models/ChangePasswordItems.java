/*
 * Request body for a password change, filled through setters only; Gson writes the three fields
 * under the keys User_id, Old_Password and New_Password, and any field left unset stays null.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordItems {
    @SerializedName("User_id")
    @Expose
    private Integer userId;
    @SerializedName("Old_Password")
    @Expose
    private String oldPassword;
    @SerializedName("New_Password")
    @Expose
    private String newPassword;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
