/*
 * Robolectric tests for the third add-asset screen, which takes a location, shows its address,
 * records status and notes and submits the asset. The main test walks parts 1 and 2 first, passing
 * each Next intent into the following screen, then checks the JSON the stub stored; the rest start
 * part 3 directly after storeEarlierScreens and exercise location permission, provider settings,
 * listener cleanup and error replies the stub is told to send. Every fix sits at one coordinate,
 * and each test expects the same address text for it.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart1Activity;
import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart2Activity;
import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart3Activity;
import com.dalbeno.AVLInstallerApp.Activity.CompletedUnitsActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

public class AddAssetPart3ActivityTest extends UnitSubmitting {

    @Test
    public void submitStoresTheAssetEnteredInParts1And2AndOpensCompletedUnits() {
        Context c = RuntimeEnvironment.getApplication();
        // as login and the customer details pickers store them
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setCompanyId(c, 1);
        // subList(1, 6) stores elements 1 to 5 of Constants.InstallationStatus, five entries,
        // under the key INSTALLATION_STATUS_ARRAY.
        PreferenceUtils.setInstallationStatusArray(c, Constants.InstallationStatus.subList(1, 6), "INSTALLATION_STATUS_ARRAY");
        PreferenceUtils.setSelectedCustomerID(c, "101");
        PreferenceUtils.setCustomerName(c, "Harbor Water & Sewer");
        PreferenceUtils.setDepartmentID(c, 201);
        PreferenceUtils.setDepartmentName(c, "Field Operations");
        PreferenceUtils.setSectionID(c, 302);
        PreferenceUtils.setSectionName(c, "Parts & Service");
        PreferenceUtils.setSubSectionID(c, 403);
        PreferenceUtils.setSubSectionName(c, "Tires & Brakes");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true); // a device in high accuracy mode

        // Each later screen is built from the intent the previous Next started, so extras carried
        // between screens reach part 2 and part 3.
        Activity part1 = Robolectric.buildActivity(AddAssetPart1Activity.class).setup().get();
        type(part1, R.id.asset_tag_value, "TRK-3809");
        type(part1, R.id.odo_meter_value, "48210");
        type(part1, R.id.esn_number_value, "35693803564380");
        Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class, next(part1, R.id.part1_next, AddAssetPart2Activity.class)).setup().get();
        type(part2, R.id.licence_number_value, "ABC1234");
        ((Spinner) part2.findViewById(R.id.spinner_vehicleType)).setSelection(1);
        type(part2, R.id.vin_number_value, "1FTFW1ET7EFA27315");
        part2.findViewById(R.id.getVin).performClick();
        // The decode is asynchronous; waiting for the year makes sure make, model and year are
        // filled before part 2's Next is pressed.
        waitFor(() -> text(part2, R.id.year_value).length() > 0);
        ActivityController<AddAssetPart3Activity> screen =
                Robolectric.buildActivity(AddAssetPart3Activity.class, next(part2, R.id.part2_next, AddAssetPart3Activity.class)).setup();
        AddAssetPart3Activity part3 = screen.get();

        // The fix is simulated only after part 3 is set up, so the screen has to be listening for
        // updates to pick it up.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8781);
        fix.setLongitude(-87.6298);
        location.simulateLocation(fix);
        waitFor(() -> text(part3, R.id.location_value).equals("120 S LaSalle St, Chicago, IL 60603, USA"));
        // CheckStatusActivityTest.checkStatus runs against part 3's controller with the ids of its
        // last-message, GPS-count, ignition and voltage views.
        CheckStatusActivityTest.checkStatus(screen, R.id.last_message, R.id.gps_count, R.id.ignition, R.id.voltage);
        ((Spinner) part3.findViewById(R.id.spinner_status)).setSelection(1);
        type(part3, R.id.notes_value, "Mounted under the dash");
        // submit, inherited from UnitSubmitting, yields the started intent, which must target
        // CompletedUnitsActivity.
        assertEquals(CompletedUnitsActivity.class.getName(), submit(part3).getComponent().getClassName());
        List<JsonObject> assets = stub.assets();
        // The newest stored asset is the last in the list, so assets stored by earlier tests do
        // not affect the checks.
        JsonObject asset = assets.get(assets.size() - 1);
        assertEquals("TRK-3809", asset.get("asset_Tag").getAsString());
        // Key names, including Odometer_Rreading and the mixed casing, must match exactly what is
        // sent.
        assertEquals("48210", asset.get("Odometer_Rreading").getAsString());
        assertEquals("35693803564380", asset.get("ESN_Number").getAsString());
        assertEquals("ABC1234", asset.get("licence_Plate_No").getAsString());
        // Spinner position 1 in part 2 must send the vehicle type Light.
        assertEquals("Light", asset.get("vehicle_Type").getAsString());
        assertEquals("1FTFW1ET7EFA27315", asset.get("vin_No").getAsString());
        assertEquals("FORD", asset.get("vehicle_Make").getAsString());
        assertEquals("F-150", asset.get("Vehicle_Model").getAsString());
        // Vehicle_Year is compared as a number, unlike the make and model strings.
        assertEquals(2014, asset.get("Vehicle_Year").getAsInt());
        // Both status ids are compared as integers.
        assertEquals(15, asset.get("Vehicle_Test_status").getAsInt());
        assertEquals(1, asset.get("Installation_Type_id").getAsInt());
        assertEquals("Mounted under the dash", asset.get("notes").getAsString());
        assertEquals("120 S LaSalle St, Chicago, IL 60603, USA", asset.get("address").getAsString());
    }

    @Test
    public void tamperedWithNoPhotoStopsSubmitAndSendsNothing() {
        // With 5 as the second argument, submit must demand a tampered-device photo; the other
        // tests pass 1 and submit without one.
        storeEarlierScreens(RuntimeEnvironment.getApplication(), "35693803564380", 5);
        // The count is taken before submit so the test can show that no asset was added.
        int stored = stub.assets().size();
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        part3.findViewById(R.id.submit).performClick();

        assertEquals("Please Upload Tampered device photo", dialogMessage());
        // The looper is drained before counting, so any request submit had queued would already
        // have reached the stub.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, stub.assets().size());
        assertNull(shadowOf(part3).getNextStartedActivity());
    }

    @Test
    public void refreshWithoutMovingShowsTheAddressAgainAndSubmitGoesThrough() {
        Context c = RuntimeEnvironment.getApplication();
        storeEarlierScreens(c, "35693803564380", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8781);
        fix.setLongitude(-87.6298);
        location.simulateLocation(fix); // the last known fix; the device stays there
        // The screen is built after the fix exists, so the address must show right after setup
        // without waiting.
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        assertEquals("120 S LaSalle St, Chicago, IL 60603, USA", text(part3, R.id.location_value));

        // Refreshing without movement must produce the same address again, not leave the field
        // empty.
        part3.findViewById(R.id.refresh_location).performClick();
        waitFor(() -> text(part3, R.id.location_value).equals("120 S LaSalle St, Chicago, IL 60603, USA"));
        assertEquals(CompletedUnitsActivity.class.getName(), submit(part3).getComponent().getClassName());
    }

    @Test
    public void grantingThePermissionAfterRefreshShowsTheAddress() {
        Context c = RuntimeEnvironment.getApplication();
        storeEarlierScreens(c, "35693803564380", 1);
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        part3.findViewById(R.id.refresh_location).performClick();
        // Without location permission granted, refresh leaves the address empty.
        assertEquals("", text(part3, R.id.location_value));

        locationAt(c, true); // the user grants the permission Refresh asked for
        // The callback is called directly with request code 101 and two results of 0, which is
        // PackageManager.PERMISSION_GRANTED.
        part3.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});
        waitFor(() -> text(part3, R.id.location_value).equals("120 S LaSalle St, Chicago, IL 60603, USA"));
    }

    @Test
    public void withOnlyGpsOnTheAddressIsLookedUp() {
        Context c = RuntimeEnvironment.getApplication();
        storeEarlierScreens(c, "35693803564380", 1);
        // The stored address is cleared so the expected text can only come from a lookup.
        PreferenceUtils.setAddress(c, "");
        locationAt(c, false);
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        waitFor(() -> text(part3, R.id.location_value).equals("120 S LaSalle St, Chicago, IL 60603, USA"));
    }

    @Test
    public void closingTheScreenStopsItsLocationUpdates() {
        Context c = RuntimeEnvironment.getApplication();
        storeEarlierScreens(c, "35693803564380", 1);
        PreferenceUtils.setAddress(c, "");
        ShadowLocationManager location = locationAt(c, true);
        ActivityController<AddAssetPart3Activity> screen = Robolectric.buildActivity(AddAssetPart3Activity.class).setup();
        // With both providers enabled, setup registers two location listeners.
        assertEquals(2, location.getLocationUpdateListeners().size());

        // Going through pause, stop and destroy must leave no listener behind.
        screen.pause().stop().destroy();

        assertEquals(0, location.getLocationUpdateListeners().size());
    }

    @Test
    public void anErrorStatusFromTheAddressLookupShowsTheServerDownAlert() {
        Context c = RuntimeEnvironment.getApplication();
        storeEarlierScreens(c, "35693803564380", 1);
        PreferenceUtils.setAddress(c, "");
        locationAt(c, true);
        // The next geolocation request fails with HTTP 500; it is armed before part 3 is built, so
        // the first lookup hits it.
        stub.failNext("dataremote/getgeolocation", 500);
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        waitFor(() -> part3.getString(R.string.serverDown).equals(dialogMessage()));
        // After the failure the address field stays empty.
        assertEquals("", text(part3, R.id.location_value));
    }

    @Test
    public void anErrorStatusOnSubmitShowsTheAlertAndClosesTheProgress() {
        storeEarlierScreens(RuntimeEnvironment.getApplication(), "35693803564380", 1);
        int stored = stub.assets().size();
        AddAssetPart3Activity part3 = Robolectric.buildActivity(AddAssetPart3Activity.class).setup().get();
        // The failure is armed after setup, so only the insert request made by submit fails.
        stub.failNext("asset/insert", 500);

        part3.findViewById(R.id.submit).performClick();
        waitFor(() -> "Please try agin later".equals(dialogMessage()));
        // mProgressDialog is read straight from the activity; it must be closed once the error
        // alert shows.
        assertFalse(part3.mProgressDialog.isShowing());
        // The failed insert stored no asset.
        assertEquals(stored, stub.assets().size());
    }

    /** Grants the location permissions and puts the device at the seed position, GPS on. */
    private static ShadowLocationManager locationAt(Context c, boolean networkToo) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // networkToo sets the network provider: true gives both providers, false leaves GPS alone.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, networkToo);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8781);
        fix.setLongitude(-87.6298);
        // simulateLocation delivers the fix to listeners already registered and records it as the
        // last known location, which screens built later can read.
        location.simulateLocation(fix);
        return location;
    }

    /**
     * setText still runs the field's input filters, the same as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, EditText included, so it also works for location_value.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the screen's Next button and returns the intent it starts for the given screen. */
    private static Intent next(Activity activity, int button, Class<? extends Activity> screen) {
        // Drains the main looper first, so work posted during setup or typing has run before Next
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("Next opened no screen", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
