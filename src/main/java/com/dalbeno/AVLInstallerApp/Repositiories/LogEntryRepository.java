/*
 * Stores log entries in the local SQLite Log_Entry table, reads them all back as LogEntry objects,
 * and deletes them all. Each public operation opens a writable connection through its own
 * DatabaseHandler, does its work in a try block and closes the connection in finally, so callers
 * never manage the connection. Any exception inside the try is caught and dropped: the insert or
 * delete then has no effect and the read returns an empty list.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbeno.AVLInstallerApp.Models.LogEntry;

import java.util.ArrayList;
import java.util.List;

public class LogEntryRepository extends DatabaseHandler {
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;
    DatabaseHandler mDatabaseHandler;

    /**
     * The class is itself a DatabaseHandler, but all database access goes through the separate
     * mDatabaseHandler built here from the same context.
     */
    public LogEntryRepository(Context pContext) {
        super(pContext);
        mContext = pContext;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    /**
     * getWritableDatabase creates the database on first use, which runs DatabaseHandler.onCreate
     * and builds the tables.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, since mSQLiteDatabase is null until the first open.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();
    }
    public void insertLogEntry(LogEntry pLogEntry)
    {
        DBConnectionOpen();
        ContentValues mContentValues = new ContentValues();
        try
        {
            // A null entry inserts nothing, but the connection is still opened and closed.
            if(pLogEntry!=null) {
                mContentValues.clear();
                mContentValues.put(LogEntryContract.LogEntryTable.PRIORITY, pLogEntry.getPriority());
                mContentValues.put(LogEntryContract.LogEntryTable.SEVERITY, pLogEntry.getSeverity());
                mContentValues.put(LogEntryContract.LogEntryTable.PRIORITY, pLogEntry.getPriority());
                mContentValues.put(LogEntryContract.LogEntryTable.TITLE, pLogEntry.getTitle());
                mContentValues.put(LogEntryContract.LogEntryTable.TIME_STAMP, pLogEntry.getTimestamp());
                mContentValues.put(LogEntryContract.LogEntryTable.MACHINE_NAME, pLogEntry.getMachineName());
                mContentValues.put(LogEntryContract.LogEntryTable.APP_DOMAIN_NAME, pLogEntry.getAppDomainName());
                mContentValues.put(LogEntryContract.LogEntryTable.PROCESS_NAME, pLogEntry.getProcessName());
                mContentValues.put(LogEntryContract.LogEntryTable.THREAD_NAME, pLogEntry.getThreadName());
                mContentValues.put(LogEntryContract.LogEntryTable.MESSAGE, pLogEntry.getMessage());
                mContentValues.put(LogEntryContract.LogEntryTable.EXTENDED_PROPERTIES, pLogEntry.getExtendedProperties());
                // The values are never empty here, so no null-column hack is needed; SQLite
                // assigns the next _ID.
                mSQLiteDatabase.insert(LogEntryContract.LogEntryTable.TABLE_NAME, null, mContentValues);
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            DBConnectionClose();
        }
    }
    public List<LogEntry> getLogEntriesForSync()
    {
        DBConnectionOpen();
        ArrayList<LogEntry> mLogEntries=new ArrayList<>();
        try
        {
            // Reads every row with no filter or ordering, so the sync list is the whole table.
            String mQuery = "Select * from " + LogEntryContract.LogEntryTable.TABLE_NAME;
            Cursor mCursor = mSQLiteDatabase.rawQuery(mQuery, null);
            mLogEntries = getLogEntriesFromCursor(mCursor);
            mCursor.close();
        }
        catch (Exception e)
        {

        }
        finally
        {
            DBConnectionClose();
        }
        // Empty when the table has no rows or the query throws.
        return mLogEntries;
    }
    public void deleteAllLogEntries()
    {
        DBConnectionOpen();
        try
        {
            // A null where clause removes every row of the table.
            mSQLiteDatabase.delete(LogEntryContract.LogEntryTable.TABLE_NAME, null, null);
        }
        catch (Exception e)
        {

        }
        finally
        {
            DBConnectionClose();
        }
    }
    private ArrayList<LogEntry> getLogEntriesFromCursor(Cursor pCursor)
    {
        ArrayList<LogEntry> mLogEntries = new ArrayList<>();
        // The guard lets the do-while read the first row before calling moveToNext without
        // touching a null or empty cursor; moveToNext returns false after the last row and ends
        // the loop, so for three rows the body runs three times.
        if (pCursor != null && pCursor.getCount() > 0) {
            pCursor.moveToFirst();
            do {
                LogEntry mLogEntry = new LogEntry();
                // Priority is read with getInt to match its INT column; all other columns are read
                // as text.
                mLogEntry.setPriority(pCursor.getInt(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.PRIORITY)));
                mLogEntry.setSeverity(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.SEVERITY)));
                mLogEntry.setTitle(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.TITLE)));
                mLogEntry.setTimestamp(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.TIME_STAMP)));
                mLogEntry.setMachineName(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.MACHINE_NAME)));
                mLogEntry.setAppDomainName(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.APP_DOMAIN_NAME)));
                mLogEntry.setProcessName(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.PROCESS_NAME)));
                mLogEntry.setThreadName(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.THREAD_NAME)));
                mLogEntry.setMessage(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.MESSAGE)));
                mLogEntry.setExtendedProperties(pCursor.getString(pCursor.getColumnIndex(LogEntryContract.LogEntryTable.EXTENDED_PROPERTIES)));
                mLogEntries.add(mLogEntry);
            }
            while (pCursor.moveToNext());
        }
        return mLogEntries;
    }

    /**
     * Builds the DDL run by DatabaseHandler.onCreate: _id as INTEGER PRIMARY KEY AUTOINCREMENT,
     * Priority as INT and the remaining nine columns as TEXT. IF NOT EXISTS lets it run again
     * without error when the table already exists.
     */
    public static String CREATE_LOG_ENTRY_TABLE() {
        return "CREATE TABLE IF NOT EXISTS "
                + LogEntryContract.LogEntryTable.TABLE_NAME + "("
                + LogEntryContract.LogEntryTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LogEntryContract.LogEntryTable.PRIORITY + " INT,"
                + LogEntryContract.LogEntryTable.SEVERITY + " TEXT,"
                + LogEntryContract.LogEntryTable.TITLE + " TEXT,"
                + LogEntryContract.LogEntryTable.TIME_STAMP + " TEXT,"
                + LogEntryContract.LogEntryTable.MACHINE_NAME + " TEXT,"
                + LogEntryContract.LogEntryTable.APP_DOMAIN_NAME + " TEXT,"
                + LogEntryContract.LogEntryTable.PROCESS_NAME + " TEXT,"
                + LogEntryContract.LogEntryTable.THREAD_NAME + " TEXT,"
                + LogEntryContract.LogEntryTable.MESSAGE + " TEXT,"
                + LogEntryContract.LogEntryTable.EXTENDED_PROPERTIES + " TEXT"
                + ");";
    }
}
