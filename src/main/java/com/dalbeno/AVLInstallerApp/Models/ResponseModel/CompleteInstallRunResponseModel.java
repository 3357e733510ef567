/*
 * Gson-mapped response carrying a status, an affected-row count, an instance id and a message,
 * each read from the JSON key named in its @SerializedName and exposed through plain getters and
 * setters.
 */
package com.dalbeno.AVLInstallerApp.Models.ResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompleteInstallRunResponseModel {
    /**
     * Every field is a String or a wrapper type, so a key absent from the body leaves its field
     * null rather than zero.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("AffectedRow")
    @Expose
    private Integer affectedRow;
    /**
     * Filled from the key "Instance_ID", while the getter and setter use the name instanceID.
     */
    @SerializedName("Instance_ID")
    @Expose
    private Integer instanceID;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The affectedRow
     */
    public Integer getAffectedRow() {
        return affectedRow;
    }

    /**
     *
     * @param affectedRow
     * The AffectedRow
     */
    public void setAffectedRow(Integer affectedRow) {
        this.affectedRow = affectedRow;
    }

    /**
     *
     * @return
     * The instanceID
     */
    public Integer getInstanceID() {
        return instanceID;
    }

    /**
     *
     * @param instanceID
     * The Instance_ID
     */
    public void setInstanceID(Integer instanceID) {
        this.instanceID = instanceID;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


}
