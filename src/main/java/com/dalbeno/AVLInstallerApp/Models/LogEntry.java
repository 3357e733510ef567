/*
 * Carries one log record: event id, priority, severity, title, timestamp, machine, app domain,
 * process, thread, message and extended properties. Each field is public and also has a getter and
 * setter that only read or assign it, so direct field access and accessor calls see the same
 * value. ErrorLogModel sends a list of these records under the Error_Log key.
 */
package com.dalbeno.AVLInstallerApp.Models;

public class LogEntry {

    public  int EventID;
    public  int Priority;
    public  String Severity;
    public  String Title;
    public  String Timestamp;
    public  String MachineName;
    public  String AppDomainName;
    /**
     * The process id is kept as a String rather than a number, so its value passes through without
     * being parsed.
     */
    public  String ProcessID;
    public  String ProcessName;
    public  String ThreadName;
    public  String Message;
    public  String ExtendedProperties;

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int EventID) {
        this.EventID = EventID;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    public String getSeverity() {
        return Severity;
    }

    public void setSeverity(String Severity) {
        this.Severity = Severity;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public String getAppDomainName() {
        return AppDomainName;
    }

    public void setAppDomainName(String AppDomainName) {
        this.AppDomainName = AppDomainName;
    }

    public String getProcessID() {
        return ProcessID;
    }

    public void setProcessID(String ProcessID) {
        this.ProcessID = ProcessID;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String ProcessName) {
        this.ProcessName = ProcessName;
    }

    public String getThreadName() {
        return ThreadName;
    }

    public void setThreadName(String ThreadName) {
        this.ThreadName = ThreadName;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getExtendedProperties() {
        return ExtendedProperties;
    }

    public void setExtendedProperties(String ExtendedProperties) {
        this.ExtendedProperties = ExtendedProperties;
    }
}
