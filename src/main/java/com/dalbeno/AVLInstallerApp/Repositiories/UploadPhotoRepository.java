/*
 * Stores photo-upload records in the local SQLite table tbl_UploadPhoto and reads them back as
 * UploadPhotoModel objects. Each query method opens a writable handle through its own
 * DatabaseHandler instance, works on the shared mSQLiteDatabase field, and closes it in a finally
 * block, so no connection stays open between calls. Rows are matched by Uploaded_File_Name.
 * InsertUploadID records the server id and status for a file, and getYetToUploadList returns only
 * rows whose status is still 0. Exceptions are logged and swallowed, so callers get an empty list
 * or no change instead of an exception.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.UploadPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(UploadPhotoRepository.class);
    /**
     * DBConnectionOpen sets this handle and DBConnectionClose releases it. It is null until the
     * first open, so close must not run before open.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;
    DatabaseHandler mDatabaseHandler;

    InsertUploadAttachment insertUploadAttachment;

    public UploadPhotoRepository(Context context) {
        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // The isOpen check lets a repeated close on the same handle pass without calling close
        // again.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Builds the DDL for five columns with no primary key, so several rows can share one
     * Uploaded_File_Name and name-based updates and deletes affect all of them. IF NOT EXISTS
     * makes it a no-op on an existing table.
     */
    public static String Create_UploadPhotoEntry() {
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
                .append("tbl_UploadPhoto")
                .append("(")
                .append("Uploaded_File_Name").append(" TEXT,")
                .append("File_Path").append(" TEXT,")
                .append("Active_Status").append(" INT,")
                .append("Upload_status").append(" INT,")
                .append("Server_Id").append(" INT")
                .append(");")
                .toString();
    }

    /**
     * Writes each entry as one row. When clearDatabase is true, every existing row is removed
     * first.
     */
    public void insertUploadAttachment(List<UploadPhotoModel> imageEntries, boolean clearDatabase) {
        DBConnectionOpen();
        ContentValues values = new ContentValues();
        try {
            if (clearDatabase) {
                mSQLiteDatabase.delete("tbl_UploadPhoto", null, null);
            }
            // The inserts share one transaction and are committed only if setTransactionSuccessful
            // is reached. An exception partway through therefore discards the whole batch, and an
            // empty list commits nothing.
            mSQLiteDatabase.beginTransaction();
            for (UploadPhotoModel entry : imageEntries) {
                values.clear();
                values.put("File_Path", entry.getFile_path());
                values.put("Active_Status", entry.getActiveStatus());
                values.put("Upload_status", entry.getUploadStatus());
                values.put("Uploaded_File_Name", entry.getUploaded_File_Name());
                values.put("Server_Id", entry.getSeverId());
                mSQLiteDatabase.insert("tbl_UploadPhoto", null, values);

            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            // endTransaction commits or rolls back depending on whether the success flag was set.
            // It must run before the handle is closed.
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }

    }

    /**
     * Returns every row. On a query failure the exception is logged and the empty list created
     * here is returned, so the result is never null.
     */
    public List<UploadPhotoModel> getUploadList() {
        DBConnectionOpen();
        List<UploadPhotoModel> uploadList = new ArrayList<>();
        String sql = "Select * from tbl_UploadPhoto";
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            uploadList = getEntriesFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return uploadList;
    }

    /**
     * Looks columns up by name, so column order in the table does not matter. The count check
     * stops the do-while from reading a row when the cursor is empty.
     */
    private ArrayList<UploadPhotoModel> getEntriesFromCursor(Cursor cursor) {
        ArrayList<UploadPhotoModel> installationEntries = new ArrayList();

        if (cursor != null && cursor.getCount() > 0) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            do {
                UploadPhotoModel uploadPhotoModel = new UploadPhotoModel();
                uploadPhotoModel.setFile_path(cursor.getString(cursor.getColumnIndex("File_Path")));
                uploadPhotoModel.setActiveStatus(cursor.getInt(cursor.getColumnIndex("Active_Status")));
                uploadPhotoModel.setUploadStatus(cursor.getInt(cursor.getColumnIndex("Upload_status")));
                uploadPhotoModel.setUploaded_File_Name(cursor.getString(cursor.getColumnIndex("Uploaded_File_Name")));
                uploadPhotoModel.setSeverId(cursor.getInt(cursor.getColumnIndex("Server_Id")));

                installationEntries.add(uploadPhotoModel);
            } while (cursor.moveToNext());
        }

        return installationEntries;
    }


    /**
     * The argument is a file name bound to the placeholder. Every row with that Uploaded_File_Name
     * is removed, and nothing happens when none match.
     */
    public void delete(String query) {
        String delete_query = "Delete  from tbl_UploadPhoto where Uploaded_File_Name= ?";
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(delete_query, new Object[]{query});

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    public void deletefullTable() {
        String delete_query = "Delete from tbl_UploadPhoto ";
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(delete_query);

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Updates rather than inserts: it sets Server_Id and Upload_status on every row matching the
     * name. For (42, 1, "a.jpg") the SQL reads "...set Server_Id = 42,Upload_status=1 WHERE
     * Uploaded_File_Name = ?" with a.jpg bound. A non-zero status removes that row from
     * getYetToUploadList.
     */
    public void InsertUploadID(int Upload_Photo_Id, int UploadedStatus, String Uploaded_File_Name) {


        String update_query = "update  tbl_UploadPhoto set Server_Id = " + Upload_Photo_Id + ",Upload_status=" + UploadedStatus + " WHERE Uploaded_File_Name = ?";
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(update_query, new Object[]{Uploaded_File_Name});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Same as getUploadList, but limited to rows whose Upload_status is exactly 0.
     */
    public List<UploadPhotoModel> getYetToUploadList() {
        DBConnectionOpen();
        List<UploadPhotoModel> uploadList = new ArrayList<>();
        String sql = "Select * from tbl_UploadPhoto where Upload_status=0";
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            uploadList = getYetToUploadListEntries(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return uploadList;
    }

    /**
     * Repeats the mapping in getEntriesFromCursor, so a column change must be made in both.
     */
    private ArrayList<UploadPhotoModel> getYetToUploadListEntries(Cursor cursor) {

        ArrayList<UploadPhotoModel> installationEntries = new ArrayList();

        if (cursor != null && cursor.getCount() > 0) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            do {
                UploadPhotoModel uploadPhotoModel = new UploadPhotoModel();
                uploadPhotoModel.setFile_path(cursor.getString(cursor.getColumnIndex("File_Path")));
                uploadPhotoModel.setActiveStatus(cursor.getInt(cursor.getColumnIndex("Active_Status")));
                uploadPhotoModel.setUploadStatus(cursor.getInt(cursor.getColumnIndex("Upload_status")));
                uploadPhotoModel.setUploaded_File_Name(cursor.getString(cursor.getColumnIndex("Uploaded_File_Name")));
                uploadPhotoModel.setSeverId(cursor.getInt(cursor.getColumnIndex("Server_Id")));

                installationEntries.add(uploadPhotoModel);
            } while (cursor.moveToNext());
        }
        return installationEntries;
    }

    public void setAttachments(InsertUploadAttachment insertUploadAttachment) {

        this.insertUploadAttachment = insertUploadAttachment;
    }

    /**
     * Returns the Server_Id of every row as strings in cursor order; for example, an id of 42
     * gives "42". A failure leaves the list empty.
     */
    public List<String> getUploadImageId() {
        DBConnectionOpen();
        List<String> uploadList = new ArrayList<>();
        String sql = "Select * from tbl_UploadPhoto";
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            uploadList = getEntriesFromTable(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return uploadList;
    }

    private ArrayList<String> getEntriesFromTable(Cursor cursor) {
        ArrayList<String> installationEntries = new ArrayList();

        if (cursor != null && cursor.getCount() > 0) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            do {
                UploadPhotoModel uploadPhotoModel = new UploadPhotoModel();
                String UploadId = String.valueOf(cursor.getInt(cursor.getColumnIndex("Server_Id")));
                installationEntries.add(UploadId);
            } while (cursor.moveToNext());
        }
        return installationEntries;
    }

    /**
     * Callback pair for an attachment insert: success carries the server id, and failure carries a
     * message.
     */
    public interface InsertUploadAttachment {
        void InsertUploadAttachmentSuccess(int Server_Id);
        void InsertUploadAttachmentFailure(String message);
    }
}
