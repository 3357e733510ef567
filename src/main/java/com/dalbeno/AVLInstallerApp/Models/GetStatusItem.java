/*
 * Holds one status record that Gson maps from the JSON keys Last_Message, ESN_Number, SystemID,
 * Ignition, GPS_Count and Voltage onto private fields, each read and written through a plain
 * getter and setter. The numeric fields are boxed, so a key missing from the JSON leaves the field
 * null rather than zero, and callers that unbox them must check for null first.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStatusItem {
    @SerializedName("Last_Message")
    @Expose
    private String lastMessage;
    @SerializedName("ESN_Number")
    @Expose
    private String ESN_Number;
    @SerializedName("SystemID")
    @Expose
    private Integer systemID;

    @SerializedName("Ignition")
    @Expose
    private Integer ignition;
    @SerializedName("GPS_Count")
    @Expose
    private Integer gPSCount;

    @SerializedName("Voltage")
    @Expose
    private Float voltage;


    public String getESN_Number() {
        return ESN_Number;
    }

    public void setESN_Number(String ESN_Number) {
        this.ESN_Number = ESN_Number;
    }
    public Integer getSystemID() {
        return systemID;
    }

    public void setSystemID(Integer systemID) {
        this.systemID = systemID;
    }
    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
 public Integer getIgnition() {
        return ignition;
    }

    public void setIgnition(Integer ignition) {
        this.ignition = ignition;
    }
public Integer getGPSCount() {
        return gPSCount;
    }

    public void setGPSCount(Integer gPSCount) {
        this.gPSCount = gPSCount;
    }
public Float getVoltage() {
        return voltage;
    }

    public void setVoltage(Float voltage) {
        this.voltage = voltage;
    }
}
