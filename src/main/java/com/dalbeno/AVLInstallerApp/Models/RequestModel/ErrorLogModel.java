/*
 * Wraps a list of LogEntry records under the Error_Log JSON key. The list is null until
 * setErrorLog is called, and each entry serializes with its own field names as keys.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

import com.dalbeno.AVLInstallerApp.Models.LogEntry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorLogModel {
    @SerializedName("Error_Log")
    @Expose
    private List<LogEntry> errorLog = null;

    public List<LogEntry> getErrorLog() {
        return errorLog;
    }

    public void setErrorLog(List<LogEntry> errorLog) {
        this.errorLog = errorLog;
    }
}
