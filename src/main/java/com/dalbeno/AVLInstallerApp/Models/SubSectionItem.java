/*
 * Holds a sub-section id and name, read and written through plain accessors.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubSectionItem {

    /**
     * Both keys begin with a space, so Gson fills these fields only from JSON whose keys include
     * that leading space; otherwise the fields stay null.
     */
    @SerializedName(" SUB_SECTION_ID")
    @Expose
    private Integer sUBSECTIONID;
    @SerializedName(" SUB_SECTION_NAME")
    @Expose
    private String sUBSECTIONNAME;

    public Integer getSUBSECTIONID() {
        return sUBSECTIONID;
    }

    public void setSUBSECTIONID(Integer sUBSECTIONID) {
        this.sUBSECTIONID = sUBSECTIONID;
    }

    public String getSUBSECTIONNAME() {
        return sUBSECTIONNAME;
    }

    public void setSUBSECTIONNAME(String sUBSECTIONNAME) {
        this.sUBSECTIONNAME = sUBSECTIONNAME;
    }
}
