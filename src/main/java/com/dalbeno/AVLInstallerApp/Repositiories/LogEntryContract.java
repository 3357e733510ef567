/*
 * Names the Log_Entry table and its columns so the create statement, the insert and the cursor
 * reads all use the same strings.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.provider.BaseColumns;

public class LogEntryContract {
    /**
     * Implementing BaseColumns supplies _ID, which the create statement makes the autoincrementing
     * primary key.
     */
    public static class LogEntryTable implements BaseColumns {
        public static final String TABLE_NAME = "Log_Entry";
        public static final String PRIORITY = "Priority";
        public static final String SEVERITY = "Severity";
        public static final String TITLE = "Title";
        public static final String TIME_STAMP = "Timestamp";
        public static final String MACHINE_NAME = "MachineName";
        public static final String APP_DOMAIN_NAME = "AppDomainName";
        public static final String PROCESS_NAME = "ProcessName";
        public static final String THREAD_NAME = "ThreadName";
        public static final String MESSAGE = "Message";
        public static final String EXTENDED_PROPERTIES = "ExtendedProperties";

    }
}
