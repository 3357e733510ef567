/*
 * Carries a user id, a company code and an entity type under the User_id, Company_Code and
 * Entity_Type JSON keys, each with a plain getter and setter.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayCustomerNameModel {

    @SerializedName("User_id")
    @Expose
    private Integer userId;
    @SerializedName("Company_Code")
    @Expose
    private String companyCode;
    /**
     * The Java field name differs from the JSON key Entity_Type; Gson reads and writes the key,
     * not the field name.
     */
    @SerializedName("Entity_Type")
    @Expose
    private String entity_type;

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
