/*
 * Wraps a list of ChangePasswordItems under the ChangePassword JSON key.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.dalbeno.AVLInstallerApp.Models.ChangePasswordItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangePasswordModel {
    /**
     * Starts null, so the list must be set before use; Gson leaves a null field out of its output
     * unless it is configured to serialize nulls.
     */
    @SerializedName("ChangePassword")
    @Expose
    private List<ChangePasswordItems> changePassword = null;

    public List<ChangePasswordItems> getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(List<ChangePasswordItems> changePassword) {
        this.changePassword = changePassword;
    }


}
