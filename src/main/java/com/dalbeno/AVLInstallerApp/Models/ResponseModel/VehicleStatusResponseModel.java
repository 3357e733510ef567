/*
 * Gson-mapped pair of a vehicle-status text and its numeric id, the element type that ApiResponse
 * holds in its Statuslist.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleStatusResponseModel {
    @SerializedName("Vehicle_Status")
    @Expose
    private String vehicleStatus;
    /**
     * Boxed Integer, so a missing "Vehicle_Status_ID" key yields null instead of 0, and unboxing
     * it then throws NullPointerException.
     */
    @SerializedName("Vehicle_Status_ID")
    @Expose
    private Integer vehicleStatusID;

    /**
     *
     * @return
     * The vehicleStatusID
     */
    public Integer getVehicleStatusID() {
        return vehicleStatusID;
    }

    /**
     *
     * @param vehicleStatusID
     * The Vehicle_Status_ID
     */
    public void setVehicleStatusID(Integer vehicleStatusID) {
        this.vehicleStatusID = vehicleStatusID;
    }

    /**
     *
     * @return
     * The vehicleStatus
     */
    public String getVehicleStatus() {
        return vehicleStatus;
    }

    /**
     *
     * @param vehicleStatus
     * The Vehicle_Status
     */
    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

}
