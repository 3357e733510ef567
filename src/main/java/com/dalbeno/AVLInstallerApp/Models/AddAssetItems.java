/*
 * A write-only Gson model: each field is private and has only a setter, so values leave the object
 * solely through serialization under the @SerializedName keys. Boxed types let any field stay
 * null, and Gson omits null fields from the JSON unless it is configured to serialize nulls.
 * @Expose marks every field for a Gson built to include only exposed fields.
 */
package com.dalbeno.AVLInstallerApp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One asset record of the Add_Asset request; the keys are the server's column names.
 */
public class AddAssetItems {
    @SerializedName("TransUserID")
    @Expose
    private Integer transUserID;
    @SerializedName("asset_Tag")
    @Expose
    private String assetTag;
    /**
     * The key is sent exactly as written, spelling included. Renaming the field leaves the JSON
     * unchanged, but editing the string changes what the server receives.
     */
    @SerializedName("Odometer_Rreading")
    @Expose
    private String odoMeterReading;
    @SerializedName("ESN_Number")
    @Expose
    private String eSNNumber;
    /**
     * The key and the field spell accessory differently; only the string reaches the server.
     */
    @SerializedName("ESN_Assessories")
    @Expose
    private String eSNAccessory;
    @SerializedName("Customer_Name")
    @Expose
    private String customerName;
    /**
     * Each selection travels as both a name and an id, here the customer's; the same pair follows
     * for department, section and subsection.
     */
    @SerializedName("Customer_id")
    @Expose
    private Integer customerID;
    @SerializedName("Department_Name")
    @Expose
    private String departmentName;
    @SerializedName("Department_id")
    @Expose
    private Integer departmentID;
    @SerializedName("Section_id")
    @Expose
    private Integer sectionID;
    @SerializedName("Section_Name")
    @Expose
    private String sectionName;
    @SerializedName("SubSection_id")
    @Expose
    private Integer subSectionID;
    /**
     * The subsection name goes out under SubSession_name, while its id uses SubSection_id.
     */
    @SerializedName("SubSession_name")
    @Expose
    private String subSectionName;
    @SerializedName("vin_No")
    @Expose
    private String vIN;
    @SerializedName("licence_Plate_No")
    @Expose
    private String licencePlateNumber;
    @SerializedName("vehicle_Type")
    @Expose
    private String vehicleType;
    @SerializedName("vehicle_Make")
    @Expose
    private String vehicleMake;
    @SerializedName("Vehicle_Model")
    @Expose
    private String vehicleModel;
    /**
     * The year is an Integer while the odometer reading above is a String, so only the year is
     * sent as a JSON number.
     */
    @SerializedName("Vehicle_Year")
    @Expose
    private Integer vehicleYear;
    @SerializedName("Vehicle_Test_status")
    @Expose
    private Integer vehicleTestStatus;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * Four Integer verification flags share the Iserified_ prefix, and each key is sent as
     * spelled.
     */
    @SerializedName("Iserified_last_msg")
    @Expose
    private Integer isLastMessageVerified;
    @SerializedName("Iserified_no_of_gps")
    @Expose
    private Integer isNumberOfGPSVerified;
    @SerializedName("Iserified_ingintion")
    @Expose
    private Integer isIgnitionStatusVerified;
    @SerializedName("Iserified_voltage")
    @Expose
    private Integer isVoltageVerified;
    /**
     * The satellite count is sent under no_of_gps.
     */
    @SerializedName("no_of_gps")
    @Expose
    private Integer numberOfSatelites;
    /**
     * The ignition value is sent under the key igition, as spelled.
     */
    @SerializedName("igition")
    @Expose
    private Integer ignitionStatus;
    /**
     * A Float voltage and Double coordinates; each is written as a JSON number.
     */
    @SerializedName("voltage")
    @Expose
    private Float voltage;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Free text sent alongside the coordinates.
     */
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * companyCode is sent under company_id, so the field name and the key differ.
     */
    @SerializedName("company_id")
    @Expose
    private Integer companyCode;
    @SerializedName("PlatForm")
    @Expose
    private String platform;
    /**
     * The ESN's system id goes out as System_ID.
     */
    @SerializedName("System_ID")
    @Expose
    private String eSNSystemId;
    /**
     * A String, so the date is sent in whatever format the caller sets.
     */
    @SerializedName("Last_Message_Date")
    @Expose
    private String lastMessageDate;
    @SerializedName("Installation_Type_id")
    @Expose
    private Integer installation_Type_id;
    /**
     * Sent as a string, unlike the Integer _id keys above.
     */
    @SerializedName("Image_ID")
    @Expose
    private String imageID;

    /**
     * One setter per field, each a plain assignment; nothing here validates or converts values.
     */
    public void setTransUserID(Integer transUserID) {
        this.transUserID = transUserID;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    public void setOdoMeterReading(String odoMeterReading) {
        this.odoMeterReading = odoMeterReading;
    }

    public void setESNNumber(String eSNNumber) {
        this.eSNNumber = eSNNumber;
    }

    public void setESNAccessory(String eSNAccessory) {
        this.eSNAccessory = eSNAccessory;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentID(Integer departmentID) {
        this.departmentID = departmentID;
    }

    public void setSectionID(Integer sectionID) {
        this.sectionID = sectionID;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSubSectionID(Integer subSectionID) {
        this.subSectionID = subSectionID;
    }

    public void setSubSectionName(String subSectionName) {
        this.subSectionName = subSectionName;
    }

    public void setVIN(String vIN) {
        this.vIN = vIN;
    }

    public void setLicencePlateNumber(String licencePlateNumber) {
        this.licencePlateNumber = licencePlateNumber;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleYear(Integer vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public void setVehicleTestStatus(Integer vehicleTestStatus) {
        this.vehicleTestStatus = vehicleTestStatus;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setIsLastMessageVerified(Integer isLastMessageVerified) {
        this.isLastMessageVerified = isLastMessageVerified;
    }

    public void setIsNumberOfGPSVerified(Integer isNumberOfGPSVerified) {
        this.isNumberOfGPSVerified = isNumberOfGPSVerified;
    }

    public void setIsIgnitionStatusVerified(Integer isIgnitionStatusVerified) {
        this.isIgnitionStatusVerified = isIgnitionStatusVerified;
    }

    public void setIsVoltageVerified(Integer isVoltageVerified) {
        this.isVoltageVerified = isVoltageVerified;
    }

    public void setNumberOfSatelites(Integer numberOfSatelites) {
        this.numberOfSatelites = numberOfSatelites;
    }

    public void setIgnitionStatus(Integer ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public void setVoltage(Float voltage) {
        this.voltage = voltage;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setESNSystemId(String eSNSystemId) {
        this.eSNSystemId = eSNSystemId;
    }

    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    /**
     * This setter keeps the field's underscore name, unlike the others.
     */
    public void setInstallation_Type_id(Integer installation_Type_id) {
        this.installation_Type_id = installation_Type_id;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
