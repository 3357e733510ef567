/*
 * Holds make, model, model year and error text mapped from the Make, Model, ModelYear and
 * ErrorText JSON keys, all kept as Strings.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VinItems {

    /**
     * The field is named errorCode but is bound to the ErrorText key, so the JSON must use
     * ErrorText to fill it.
     */
    @SerializedName("ErrorText")
    @Expose
    private String errorCode;
    @SerializedName("Model")
    @Expose
    private String Model;
    @SerializedName("Make")
    @Expose
    private String Make;
    @SerializedName("ModelYear")
    @Expose
    private String ModelYear;

    public String getModel() {
        return Model;
    }

    /**
     * Each setter in this class returns the value it stored, letting a caller assign the value and
     * reuse it in one expression.
     */
    public String setModel(String model) {
        this.Model = model;
        return model;
    }

    public String getMake() {
        return Make;
    }

    public String setMake(String make) {
        this.Make = make;
        return make;

    }

    public String getModelYear() {
        return ModelYear;
    }

    public String setModelYear(String modelYear) {
        this.ModelYear = modelYear;
        return modelYear;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String setErrorCode(String errorCode){
        this.errorCode = errorCode;
        return errorCode;
    }
}
