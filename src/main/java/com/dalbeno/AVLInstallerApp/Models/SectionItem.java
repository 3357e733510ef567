/*
 * One section entry that Gson fills from Section_ID and Section_Name; the getters and setters
 * store and return the values unchanged, and each is null when its key is missing.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionItem {
    @SerializedName("Section_ID")
    @Expose
    private Integer sectionId;
    @SerializedName("Section_Name")
    @Expose
    private String sectionName;

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
