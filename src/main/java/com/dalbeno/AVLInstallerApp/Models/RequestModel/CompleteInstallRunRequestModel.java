/*
 * Request body naming a set of assets, a user id and a company code, built through setters and
 * written by Gson.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompleteInstallRunRequestModel {
    /**
     * Sent as one JSON array under the singular key Asset_ID, so a single field carries every id;
     * a null list leaves the key out of default Gson output.
     */
    @SerializedName("Asset_ID")
    @Expose
    private List<String> assetIds;
    @SerializedName("User_id")
    @Expose
    private Integer userId;
    @SerializedName("Company_Code")
    @Expose
    private String companyCode;

    public void setAssetIds(List<String> assetIds) {
        this.assetIds = assetIds;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
