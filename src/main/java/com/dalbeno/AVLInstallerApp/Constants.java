/*
 * Holds shared constants: backend and vehicle-lookup service addresses, progress and error
 * messages, permission request codes and fixed choice lists.
 */
package com.dalbeno.AVLInstallerApp;

import java.util.Arrays;
import java.util.List;

public class Constants {
    /**
     * Shares host and port with BASE_URL, so moving the server means editing both.
     */
    public static final String url = "http://fleet-backend.example:8081/api/VehicleStatus";
    public static final String OK = "OK";
    /**
     * Same text as LOADING_STATUS, so either shows identical wording.
     */
    public static final String UPDATE_STATUS  = "Loading Test Result...";
    public static final String LOADING_STATUS  = "Loading Test Result...";
    public static final String UPLOAD_COMPLETED_UNITS = "Complete install run in progress...";
    public static final String CHECK_AUTHENTICATION = "Checking User Authentication";
    public static final String VIN_BASE_URL = "https://vpic.nhtsa.dot.gov/api/";
    public static final String BASE_URL = "http://fleet-backend.example:8081/";
    public static final String LOADING = "Loading...";
    public static final String GETTING_LOCATION = "Updating Location...";
    public static final String Loading_Customer = "Loading Customers...";
    public static final String Loading_Department = "Loading Departments...";
    public static final String Loading_Section = "Loading Sections...";
    public static final String Loading_Subsection = "Loading Subsections...";
    public static final String Loading_InstallationList = "Loading Installation Status...";
    public static final String Loading_VIN = "Loading VIN Details...";
    /**
     * Request codes must differ so a permission result can be matched to its request.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 999;
    public static final int REQUEST_PERMISSION_CAMERA_AND_STORAGE = 998;
    public static final int DEFAULT_IMAGE_SIZE = 1024;
    public static final String Uploading_photo = "Uploading Photos....";

    public static final String pleaseTryAgain = "Please try again later.";


    /**
     * Arrays.asList returns a fixed-size list: add or remove throws UnsupportedOperationException,
     * while set changes it for every user. Index 0 is a prompt, so real choices start at index 1.
     */
    public static final List vehicleType = Arrays.asList("Please Select", "Light", "Heavy", "Asset");
    /**
     * Index 0 is again a prompt, leaving five statuses at indices 1 to 5.
     */
    public static final List InstallationStatus = Arrays.asList("Please Select ","New install","Repair","Replaced","Removed","Tampered");

}
