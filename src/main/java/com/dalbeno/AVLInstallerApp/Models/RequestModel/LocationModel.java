/*
 * Request body that pairs a coordinate with a user id; the boxed Double and Integer fields stay
 * null until set, so a partly filled model serializes without those keys.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationModel {
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("User_id")
    @Expose
    private Integer userId;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
