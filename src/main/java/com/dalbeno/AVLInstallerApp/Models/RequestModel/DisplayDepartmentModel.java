/*
 * Request body for a listing filtered by user, company code and an entity type and value;
 * DisplaySectionModel and DisplaySubSectionModel extend it without adding anything, so all three
 * requests share this one field layout.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayDepartmentModel {
    @SerializedName("User_id")
    @Expose
    private Integer userId;
    @SerializedName("Company_Code")
    @Expose
    private String companyCode;
    /**
     * Entity_Type and Entity_Value are free strings; nothing in this class checks them or ties
     * them to each other.
     */
    @SerializedName("Entity_Type")
    @Expose
    private String entityType;
    @SerializedName("Entity_Value")
    @Expose
    private String entityValue;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityValue(String entityValue) {
        this.entityValue = entityValue;
    }
}
