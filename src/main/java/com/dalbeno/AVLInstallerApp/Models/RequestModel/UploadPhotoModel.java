/*
 * Tracks one uploaded file: its name, path, active and upload status, severId, size, a removed
 * flag and whether to show an upload icon. No field carries Gson annotations. Most fields have a
 * matching getter and setter that only read or assign the value.
 */
package com.dalbeno.AVLInstallerApp.Models.RequestModel;

public class UploadPhotoModel {
    private String Uploaded_File_Name;
    private String file_path;
    private Integer activeStatus;
    private Integer uploadStatus;
    private Integer severId;
    private Integer attachmentSize;
    /**
     * A package-private boxed Boolean with a setter but no getter; it stays null until
     * setAttachmentRemoved autoboxes its primitive argument into it.
     */
    Boolean attachmentRemoved;
    public boolean isShowUploadIcon() {
        return showUploadIcon;
    }
      private boolean showUploadIcon;
    /**
     * Stores the argument and returns the same value, so a caller can set the flag and test it in
     * one expression; the flag is false until it is first set.
     */
    public boolean setShowUploadIcon(boolean isDeviceIdPresent) {
        this.showUploadIcon = isDeviceIdPresent;
         return isDeviceIdPresent;
    }


    public String getUploaded_File_Name() {
        return Uploaded_File_Name;
    }

    public void setUploaded_File_Name(String uploaded_File_Name) {
        this.Uploaded_File_Name = uploaded_File_Name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }
    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
    public Integer getSeverId() {
        return severId;
    }

    public void setSeverId(Integer severId) {
        this.severId = severId;
    }
    public Integer getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(Integer attachmentSize) {
        this.attachmentSize = attachmentSize;
    }
    public void setAttachmentRemoved(boolean attachmentRemoved) {
        this.attachmentRemoved = attachmentRemoved;
    }
}
