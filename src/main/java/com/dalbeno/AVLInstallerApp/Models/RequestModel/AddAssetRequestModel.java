/*
 * Wraps a list of AddAssetItems under the Add_Asset JSON key.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.dalbeno.AVLInstallerApp.Models.AddAssetItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddAssetRequestModel {
    /**
     * Starts as an empty list, so callers can add items through the getter without calling the
     * setter first; it is null only if setAdd_Asset is given null.
     */
    @SerializedName("Add_Asset")
    @Expose
                private List<AddAssetItems> Add_Asset = new ArrayList<AddAssetItems>();

    public List<AddAssetItems> getAdd_Asset() {
        return Add_Asset;
    }

    public void setAdd_Asset(List<AddAssetItems> add_Asset) {
        this.Add_Asset = add_Asset;
    }
}
