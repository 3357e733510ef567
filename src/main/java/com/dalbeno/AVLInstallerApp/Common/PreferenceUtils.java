/*
 * Keeps installer session and form values in Android SharedPreferences through static getter and
 * setter pairs, so they survive process restarts and every screen that calls them sees the same
 * data. Each scalar pair reads and writes one fixed key in the app's default preferences file, and
 * all of these setters but one save with synchronous commit(). Four list pairs instead turn an
 * ArrayList of strings into JSON with Gson and store it under a key the caller chooses, each in
 * its own private preferences file, saved with asynchronous apply(). The class holds no state:
 * every call opens the preferences again from the given Context. A getter called before its setter
 * returns a fixed default instead of failing.
 */
package com.dalbeno.AVLInstallerApp.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalbeno.AVLInstallerApp.Models.InstallationListItems;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils
{
    /**
     * The string values below are the names under which data is saved on the device; changing a
     * literal, as opposed to the constant's name, leaves earlier saved values unreachable, and the
     * matching getter then returns its default.
     */
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String IS_UPLOAD_PHOTO = "IS_UPLOAD_PHOTO";
    private static final String USER_ID = "USER_ID";
    private static final String COMPANY_ID = "COMPANY_ID";
    private static final String SYSTEM_ID = "SYSTEM_ID";
    private static final String SELECTED_CUSTOMER_ID = "SELECTED_CUSTOMER_ID";
    private static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    private static final String CUSTOMER_ID = "CUSTOMER_ID";
    private static final String USER_TYPE = "USER_TYPE";
    private static final String ASSET_TAG = "ASSET_TAG";
    private static final String ESN_NUMBER_VALUE = "ESN_NUMBER_VALUE";
    private static final String ODO_METER_READING = "ODO_METER_READING";
    private static final String ASSET_ID = "ASSET_ID";
    private static final String NOTES = "NOTES";
    private static final String VEHICLE_MAKE = "VEHICLE_MAKE";
    private static final String IMAGE_ID = "IMAGE_ID";
    private static final String LATITUDE = "LATITUDE";
    private static final String LOGITUDE = "LOGITUDE";
    private static final String ADDRESS = "ADDRESS";
    private static final String VEHICLE_TYPE_ID = "VEHICLE_TYPE_ID";
    private static final String VEHICLE_STATUS_ID = "VEHICLE_STATUS_ID";
    /**
     * The literal ends with a space, and that exact text is the saved key; GPS_COUNT_VERIFIED,
     * IGNITION_VERIFIED and VOLTAGE_VERIFIED also end with a space, so any code that reads these
     * entries directly must use the same text.
     */
    private static final String LAST_MESSAGE_VERIFIED = "LAST_MESSAGE_VERIFIED ";
    private static final String LAST_MESSAGE_VALUE = "LAST_MESSAGE_VALUE";
    private static final String VEHICLE_STATUS_VALUE = "VEHICLE_STATUS_VALUE";
    private static final String GPS_COUNT_VERIFIED = "GPS_COUNT_VERIFIED ";
    private static final String IGNITION_VERIFIED = "IGNITION_VERIFIED ";
    private static final String VOLTAGE_VERIFIED = "VOLTAGE_VERIFIED ";
    private static final String DEPARTMENT = "DEPARTMENT";
    private static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    private static final String USER_NAME = "USER_NAME";
    private static final String ESN_ACCESSORY_VALUE = "ESN_ACCESSORY_VALUE";
    private static final String VIN_VAlUE = "VIN_VAlUE";
    private static final String VEHICLE_TYPE = "VEHICLE_TYPE";
    private static final String VEHICLE_MODEL = "VEHICLE_MODEL";
    private static final String VEHICLE_YEAR = "VEHICLE_YEAR";
    private static final String LICENCE_PLATE_NUMBER = "LICENCE_PLATE_NUMBER";
    private static final String GPS_COUNT_VALUE = "GPS_COUNT_VALUE";
    private static final String IGNITION_VALUE = "IGNITION_VALUE";
    private static final String VOLTAGE_VALUE = "VOLTAGE_VALUE";
    private static final String SECTION = "SECTION";
    private static final String SECTION_ID = "SECTION_ID";
    private static final String SUBSECTION = "SUBSECTION";
    private static final String SUBSECTION_ID = "SUBSECTION_ID";
    /**
     * OLDESNARRAY, ASSET_IDARRAY and INSTALLATION_STATUS_ARRAY, with COMPLETED_UNITS below, name
     * whole preference files rather than keys; the list helpers open these files with
     * getSharedPreferences and store entries under a key the caller passes.
     */
    private static final String OLDESNARRAY = "oldEsnArray";
    private static final String ASSET_IDARRAY = "ASSET_ID_ARRAY";
    private static final String INSTALLATION_STATUS_ARRAY = "INSTALLATION_STATUS_ARRAY";
    private static final String InstallatinStatus = "InstallatinStatus";
    private static final String InstallatinStatusId = "InstallatinStatusId";
    private static final String COMPLETED_UNITS = "COMPLETED_UNITS";
    private static final String AppDirectory = "APP_DIRECTORY";


    /**
     * commit() writes to disk on the calling thread before it returns, so a getBooleanLogin made
     * right afterwards reads the new value; its boolean success result is ignored. A null argument
     * is unboxed by putBoolean and throws NullPointerException before anything is saved.
     */
    public static void setBooleanLogin(Context context, Boolean setBoolean) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(IS_LOGIN, setBoolean);

        editor.commit();

    }

    /**
     * Returns false when the flag was never saved, so on a fresh install this yields false rather
     * than null; the primitive result is autoboxed to Boolean.
     */
    public static Boolean getBooleanLogin(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getBoolean(IS_LOGIN,false);

    }
    /**
     * Works like setBooleanLogin, but under its own key, so the two flags change independently.
     */
    public static void setBooleanUploadPhoto(Context context, Boolean setBoolean) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(IS_UPLOAD_PHOTO, setBoolean);

        editor.commit();

    }

    /**
     * Defaults to false until setBooleanUploadPhoto has saved a value.
     */
    public static Boolean getBooleanUploadPhoto(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getBoolean(IS_UPLOAD_PHOTO,false);

    }

    /**
     * putInt unboxes the Integer, so a null id throws NullPointerException and nothing is written.
     */
    public static void setUserId(Context context, Integer UserId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(USER_ID, UserId);

        editor.commit();
    }

    /**
     * The default is 0 when nothing is saved, so a saved id of 0 and a missing one look the same
     * to callers. getSystemId, getUserType, getCompanyId and the other id getters with default 0
     * behave the same way.
     */
    public static Integer getUserId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(USER_ID,0);
    }

    public static Integer getSystemId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(SYSTEM_ID,0);
    }
    /**
     * Overwrites any earlier system id; a null argument throws on unboxing, as in setUserId.
     */
    public static void setSystemId(Context context, Integer SystemId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(SYSTEM_ID, SystemId);

        editor.commit();
    }
    /**
     * Stores the user type as an int code; the class puts no limit on its range.
     */
    public static void setUserType(Context context, Integer UserType)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(USER_TYPE, UserType);

        editor.commit();
    }

    public static Integer getUserType(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(USER_TYPE,0);
    }
    /**
     * Same commit pattern as setUserId, under the COMPANY_ID key.
     */
    public static void setCompanyId(Context context, Integer CompanyId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(COMPANY_ID, CompanyId);

        editor.commit();
    }

    public static Integer getCompanyId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(COMPANY_ID,0);
    }


    /**
     * putString treats a null name like remove(), so the key is deleted and getUserName then
     * returns its default "".
     */
    public static void setUserName(Context context, String userName) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(USER_NAME, userName);

        editor.commit();

    }
    /**
     * This id is kept as a string, separate from the integer CUSTOMER_ID entry, and an unset value
     * reads as the text "0" rather than as an empty string.
     */
    public static String getSelectedCustomerID(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(SELECTED_CUSTOMER_ID,"0");
    }
    /**
     * Only this string entry changes; setCustomerID must be called on its own to change the
     * integer customer id.
     */
    public static void setSelectedCustomerID(Context context, String SelectedCustomerID) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(SELECTED_CUSTOMER_ID, SelectedCustomerID);

        editor.commit();

    }
    /**
     * Returns "" when no name has been saved.
     */
    public static String getUserName(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(USER_NAME,"");
    }
    /**
     * A null name removes the entry, so getCustomerName then returns "".
     */
    public static void setCustomerName(Context context, String customerName) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(CUSTOMER_NAME, customerName);

        editor.commit();

    }
    public static String getCustomerName(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(CUSTOMER_NAME,"");
    }

    /**
     * This setter uses apply() rather than commit(). The in-memory preferences change at once, so
     * getCustomerID in the same process sees the new id right away, but the disk write runs in the
     * background and gives no success result.
     */
    public static void setCustomerID(Context context, Integer customerID)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(CUSTOMER_ID, customerID);

        editor.apply();

    }
    /**
     * Default 0, so a missing id and a saved 0 look the same.
     */
    public static Integer getCustomerID(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(CUSTOMER_ID,0);
    }

    /**
     * Department name and DEPARTMENT_ID live under separate keys, and neither setter touches the
     * other, so callers must set both to keep them matching.
     */
    public static void setDepartmentName(Context context, String departmentName) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(DEPARTMENT, departmentName);

        editor.commit();

    }
    public static String getDepartmentName(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(DEPARTMENT,"");
    }
    public static void setDepartmentID(Context context, Integer departmentId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(DEPARTMENT_ID, departmentId);

        editor.commit();
    }
    /**
     * Default 0 when setDepartmentID has not run.
     */
    public static Integer getDepartmentID(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(DEPARTMENT_ID,0);
    }


    /**
     * Section name and SECTION_ID are saved separately; setting one leaves the other as it was.
     */
    public static void setSectionName(Context context, String sectionName) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(SECTION, sectionName);

        editor.commit();

    }
    public static String getSectionName(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(SECTION,"");
    }

    /**
     * Stored with commit(); a null id throws on unboxing.
     */
    public static void setSectionID(Context context, Integer sectionId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(SECTION_ID, sectionId);

        editor.commit();
    }
    public static Integer getSectionID(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(SECTION_ID,0);
    }
    /**
     * The subsection name and SUBSECTION_ID follow the same separate-key pattern as department and
     * section.
     */
    public static void setSubSectionName(Context context, String subSectionName) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(SUBSECTION, subSectionName);

        editor.commit();

    }
    public static String getSubSectionName(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(SUBSECTION,"");
    }

    /**
     * A null id throws NullPointerException on unboxing, before the write.
     */
    public static void setSubSectionID(Context context, Integer subSectionId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(SUBSECTION_ID, subSectionId);

        editor.commit();
    }
    public static Integer getSubSectionID(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(SUBSECTION_ID,0);
    }

    /**
     * The integer is saved under the space-terminated LAST_MESSAGE_VERIFIED key, and
     * getIsLastMessage reads it back.
     */
    public static void setIsLastMessage(Context context, Integer isLastMessage)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(LAST_MESSAGE_VERIFIED, isLastMessage);

        editor.commit();
    }
    /**
     * The default of -1 lets a caller tell a flag that was never written from a saved 0 or 1. For
     * example, a fresh install yields -1, and after setIsLastMessage(ctx, 0) this returns 0,
     * unless -1 itself was saved.
     */
    public static Integer getIsLastMessage(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(LAST_MESSAGE_VERIFIED,-1);
    }

    /**
     * Saved under the space-terminated GPS_COUNT_VERIFIED key, which is separate from the
     * GPS_COUNT_VALUE entry.
     */
    public static void setIsGPSCount(Context context, Integer isGpsCount)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(GPS_COUNT_VERIFIED, isGpsCount);

        editor.commit();
    }
    /**
     * Returns -1 until setIsGPSCount has run.
     */
    public static Integer getIsGPSCount(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(GPS_COUNT_VERIFIED,-1);
    }

    /**
     * Stores the ignition flag separately from the IGNITION_VALUE reading.
     */
    public static void setIsIgnition(Context context, Integer isIgnition)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(IGNITION_VERIFIED, isIgnition);

        editor.commit();
    }
    /**
     * Returns -1 when never set, like the other verification getters.
     */
    public static Integer getIsIgnition(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(IGNITION_VERIFIED,-1);
    }

    /**
     * Saved under the space-terminated VOLTAGE_VERIFIED key; the voltage reading itself is stored
     * by setVoltageValue.
     */
    public static void setIsVoltage(Context context, Integer isVoltage)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(VOLTAGE_VERIFIED, isVoltage);

        editor.commit();
    }
    /**
     * Returns -1 when never set.
     */
    public static Integer getIsVoltage(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(VOLTAGE_VERIFIED,-1);
    }

    /**
     * Kept as free text; a null argument removes the key and the getter then returns "".
     */
    public static void setLastMessageValue(Context context, String lastMessageValue) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(LAST_MESSAGE_VALUE, lastMessageValue);

        editor.commit();

    }
    public static String getLastMessageValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(LAST_MESSAGE_VALUE,"");
    }
    /**
     * Stores the count as an int; a null argument throws on unboxing.
     */
    public static void setGpsCountValue(Context context, Integer gpsCountValue)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(GPS_COUNT_VALUE, gpsCountValue);

        editor.commit();
    }
    /**
     * Defaults to -1, so an unset count can be told apart from a saved count of 0.
     */
    public static Integer getGpsCountValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(GPS_COUNT_VALUE,-1);
    }

    /**
     * Saved as an int, separate from the flag that setIsIgnition stores.
     */
    public static void setIgnitionValue(Context context, Integer ignitionValue)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(IGNITION_VALUE, ignitionValue);

        editor.commit();
    }

    /**
     * Unlike the other value getters, the default here is 1, so an unset ignition value reads as 1
     * and not as -1 or 0.
     */
    public static Integer getIgnitionValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(IGNITION_VALUE,1);
    }

    /**
     * putFloat unboxes the Float, so null throws. The value is kept as a 32-bit float, so for
     * example 12.6 comes back as the nearest float and not as an exact decimal.
     */
    public static void setVoltageValue(Context context, Float voltageValue)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putFloat(VOLTAGE_VALUE, voltageValue);

        editor.commit();
    }

    /**
     * The int literal 0 widens to 0.0f as the default, and the result is autoboxed to Float.
     */
    public static Float getVoltageValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getFloat(VOLTAGE_VALUE,0);
    }



    /**
     * The asset tag is stored as given, with no check on its format; null removes the key.
     */
    public static void setAssetTag(Context context, String assetTag) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(ASSET_TAG, assetTag);

        editor.commit();

    }
    public static String getAssetTag(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(ASSET_TAG,"");
    }


    /**
     * The ESN is kept as a string, so leading zeros or letters come back unchanged.
     */
    public static void setEsnNumberValue(Context context, String esnNumberValue) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(ESN_NUMBER_VALUE, esnNumberValue);

        editor.commit();

    }
    public static String getEsnNumberValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(ESN_NUMBER_VALUE,"");
    }

    /**
     * The reading is kept as text, so the value comes back exactly as it was passed, whether or
     * not it is numeric.
     */
    public static void setOdometer_reading(Context context, String Odometer_reading) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(ODO_METER_READING, Odometer_reading);

        editor.commit();

    }
    public static String getOdometer_reading(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(ODO_METER_READING,"");
    }


    /**
     * Separate from ESN_NUMBER_VALUE; each setter writes only its own key.
     */
    public static void setEsnAccessoryValue(Context context, String esnAccesoryValue) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(ESN_ACCESSORY_VALUE, esnAccesoryValue);

        editor.commit();

    }
    public static String getEsnAccessoryValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(ESN_ACCESSORY_VALUE,"");
    }
    /**
     * The VIN is stored under the VIN_VAlUE key exactly as written in the constant.
     */
    public static void setVIN_VAlUE(Context context, String VinValue) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VIN_VAlUE, VinValue);

        editor.commit();

    }
    public static String getVIN_VAlUE(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VIN_VAlUE,"");
    }
    /**
     * The type name is stored apart from VEHICLE_TYPE_ID; setVehicleTypeId must be called
     * separately to keep the two in step.
     */
    public static void setVehicleType(Context context, String vehicleType) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VEHICLE_TYPE, vehicleType);

        editor.commit();

    }
    public static String getVehicleType(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VEHICLE_TYPE,"");
    }


    /**
     * Stored with commit(); getVehicleMake returns "" until this has run.
     */
    public static void setVehicleMake(Context context, String vehicleMake) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VEHICLE_MAKE, vehicleMake);

        editor.commit();

    }

    /**
     * Writes only the numeric id; the text saved by setVehicleType is left as it was.
     */
    public static void setVehicleTypeId(Context context, Integer vehicleTypeID) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(VEHICLE_TYPE_ID, vehicleTypeID);

        editor.commit();

    }

    /**
     * Default 0 when no type id has been saved.
     */
    public static Integer getVehicleTypeId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(VEHICLE_TYPE_ID,0);
    }

    public static String getVehicleMake(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VEHICLE_MAKE,"");
    }

    /**
     * Model, make and year are independent keys; setting one leaves the others unchanged.
     */
    public static void setVehicleModel(Context context, String vehicleModel) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VEHICLE_MODEL, vehicleModel);

        editor.commit();
    }
    public static String getVehicleModel(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VEHICLE_MODEL,"");
    }

    /**
     * The year is stored as a string, so its format is whatever the caller passes.
     */
    public static void setVehicleYear(Context context, String vehicleYear) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VEHICLE_YEAR, vehicleYear);

        editor.commit();

    }

    public static String getVehicleYear(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VEHICLE_YEAR,"");
    }

    /**
     * Stored as text, with null removing the entry.
     */
    public static void setLicencePlateNumber(Context context, String licencePlateNumber) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(LICENCE_PLATE_NUMBER, licencePlateNumber);

        editor.commit();

    }
    public static String getLicencePlateNumber(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(LICENCE_PLATE_NUMBER,"");
    }

    /**
     * Coordinates are kept as strings, not numbers, so the precision is whatever text the caller
     * passes.
     */
    public static void setLatitude(Context context, String latitude) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(LATITUDE, latitude);

        editor.commit();

    }
    /**
     * When no latitude has been saved, the default is the literal text "0.0f" rather than an empty
     * string, so code that parses the result must accept that form.
     */
    public static String getLatitude(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(LATITUDE,"0.0f");
    }

    /**
     * Saved under the LOGITUDE key; that constant's text is the name on disk.
     */
    public static void setLongitude(Context context, String Longitude) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(LOGITUDE, Longitude);

        editor.commit();

    }
    /**
     * Same "0.0f" text default as getLatitude.
     */
    public static String getLongitude(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(LOGITUDE,"0.0f");
    }
    /**
     * Saved as one string, separate from the latitude and longitude entries.
     */
    public static void setAddress(Context context, String address) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(ADDRESS, address);

        editor.commit();

    }

    public static String getAddress(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(ADDRESS,"");
    }

    /**
     * A null note removes the key, and getNotes then returns "".
     */
    public static void setNotes(Context context, String Note) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(NOTES, Note);

        editor.commit();

    }
    public static String getNotes(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(NOTES,"");
    }

    /**
     * Stores the numeric status under VEHICLE_STATUS_ID; its text form is kept under
     * VEHICLE_STATUS_VALUE by a separate setter.
     */
    public static void setVehicleStatus(Context context, Integer vehicleStatusId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(VEHICLE_STATUS_ID, vehicleStatusId);

        editor.commit();
    }

    /**
     * Returns 0 when no status id has been saved.
     */
    public static Integer getVehicleStatus(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(VEHICLE_STATUS_ID,0);
    }

    /**
     * Writes only the status text; the id from setVehicleStatus is left as it was.
     */
    public static void setVehicleStatusValue(Context context, String vehicleStatusValue) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(VEHICLE_STATUS_VALUE, vehicleStatusValue);

        editor.commit();

    }
    public static String getVehicleStatusValue(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(VEHICLE_STATUS_VALUE,"");
    }

    /**
     * A null id throws on unboxing; otherwise it overwrites the previous asset id with commit().
     */
    public static void setAssetId(Context context, Integer assetId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt(ASSET_ID, assetId);

        editor.commit();
    }

    public static Integer getAssetId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(ASSET_ID,0);
    }

    /**
     * Turns the list into a JSON array with Gson, for example ["A1","B2"], and saves it as one
     * string under key in the private oldEsnArray file. Saving the same key again replaces the
     * whole list, and a null list is saved as the JSON text "null".
     */
    public static void setOldEsnArray(Context c, ArrayList<String> EsnNumber, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(OLDESNARRAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(EsnNumber);
        editor.putString(key, json);
        // apply() updates the in-memory copy before the background disk write, so a getOldEsnArray
        // with the same key right afterwards already sees the new list.
        editor.apply();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<String> at runtime, so
     * Gson builds a list of strings. When key was never written, json is null and Gson returns
     * null, so callers get null rather than an empty list.
     */
    public static ArrayList<String> getOldEsnArray(Context c, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(OLDESNARRAY, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> EsnNumber = gson.fromJson(json, type);
        return EsnNumber;
    }

    /**
     * Reads from the separate ASSET_ID_ARRAY file, so a key used here never collides with the same
     * key in the other list files. It returns null for a missing key, as getOldEsnArray does.
     */
    public static ArrayList<String> getAssetIDArray(Context c, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(ASSET_IDARRAY, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> AssetID = gson.fromJson(json, type);
        return AssetID;
    }

    /**
     * Saves the whole list as one JSON string; there is no appending, so to add an item a caller
     * reads the list, changes it and saves it again.
     */
    public static void setAssetIDArray(Context c, ArrayList<String> AssetID, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(ASSET_IDARRAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(AssetID);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Same JSON pattern in the COMPLETED_UNITS file; a null list is saved as "null" and later
     * reads back as null.
     */
    public static void setCompletedUnitsArray(Context c, ArrayList<String> CompletedUnitsArray, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(COMPLETED_UNITS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(CompletedUnitsArray);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null when key has never been saved in the COMPLETED_UNITS file.
     */
    public static ArrayList<String> getCompletedUnitsArray(Context c, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(COMPLETED_UNITS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> CompletedUnits = gson.fromJson(json, type);
        return CompletedUnits;
    }

    /**
     * Saved under the InstallatinStatusId key, separate from the status text and from the status
     * lists.
     */
    public static void setInstallationStatusId(Context context, Integer statusId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(InstallatinStatusId, statusId);
        editor.commit();
    }

    /**
     * Default 0 when no status id has been saved.
     */
    public static Integer getInstallationStatusId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(InstallatinStatusId,0);
    }
    /**
     * Writes only the status text; the id from setInstallationStatusId is left as it was.
     */
    public static void setInstallationStatus(Context context, String Status) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

         editor.putString(InstallatinStatus, Status);

        editor.commit();

    }
    public static String getInstallationStatus(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(InstallatinStatus,"");
    }

    /**
     * Accepts any List, but the getter returns an ArrayList, or null, because Gson rebuilds the
     * stored JSON array into the TypeToken's type.
     */
    public static void setInstallationStatusArray(Context c, List<String> InstallationStatus, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(INSTALLATION_STATUS_ARRAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(InstallationStatus);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null for a missing key, like the other list getters.
     */
    public static ArrayList<String> getInstallationStatusArray(Context c, String key) {
        SharedPreferences sharedPrefs = c.getSharedPreferences(INSTALLATION_STATUS_ARRAY, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> InstallationStatus = gson.fromJson(json, type);
        return InstallationStatus;
    }




    /**
     * The image id is kept as a string, unlike the integer ids above.
     */
    public static void setImageId(Context context, String ImageId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(IMAGE_ID, ImageId);

        editor.commit();
    }
    /**
     * Returns "" until setImageId has saved a value.
     */
    public static String getImageId(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(IMAGE_ID,"");
    }

    /**
     * The directory name is stored exactly as given; null removes the entry.
     */
    public static void setAppDirectory(Context context, String AppDirectoryname) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(AppDirectory, AppDirectoryname);

        editor.commit();

    }
    /**
     * Returns "" until setAppDirectory has run.
     */
    public static String getAppDirectory(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(AppDirectory,"");
    }
}
