/*
 * Pairs an installation type id with its name, which Gson fills from the Installation_Type_id and
 * Installation_Type_name JSON keys.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallationListItems {
    @SerializedName("Installation_Type_id")
    @Expose
    private Integer installationTypeId;
    @SerializedName("Installation_Type_name")
    @Expose
    private String installationTypeName;

    public Integer getInstallationTypeId() {
        return installationTypeId;
    }

    public void setInstallationTypeId(Integer installationTypeId) {
        this.installationTypeId = installationTypeId;
    }

    public String getInstallationTypeName() {
        return installationTypeName;
    }

    public void setInstallationTypeName(String installationTypeName) {
        this.installationTypeName = installationTypeName;
    }

    /**
     * Returns only the name, so anything that shows the object through toString, such as a list
     * adapter, displays the type name; a missing name yields null.
     */
    @Override
    public String toString() {
        return installationTypeName;
    }
}
