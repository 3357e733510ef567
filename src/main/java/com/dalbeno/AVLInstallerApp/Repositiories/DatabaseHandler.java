/*
 * Opens the local SQLite database and, on first creation, runs the create statements for the
 * log-entry table and the upload-photo table.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AVLInstaller";
    public Context mContext;
    private static final int DATABASE_VERSION = 1;
    public DatabaseHandler(Context pContext)
    {
        super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = pContext;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogEntryRepository.CREATE_LOG_ENTRY_TABLE());
        db.execSQL(UploadPhotoRepository.Create_UploadPhotoEntry());
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading reruns the same create statements; the log-entry one uses IF NOT EXISTS, so an
        // existing table is left as it is.
        onCreate(db);
    }
}
