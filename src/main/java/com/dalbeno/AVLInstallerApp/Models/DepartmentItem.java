/*
 * One department entry that Gson reads from Department_ID and Department_Name; the getters and
 * setters pass the values through unchanged, and either is null when its key is missing from the
 * JSON.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentItem {
    @SerializedName("Department_ID")
    @Expose
    private Integer departmentId;
    @SerializedName("Department_Name")
    @Expose
    private String departmentName;

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
