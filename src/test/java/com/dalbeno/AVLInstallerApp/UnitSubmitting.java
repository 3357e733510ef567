/*
 * Shared steps for tests that finish an install. storeEarlierScreens writes the shared preferences
 * that the earlier screens would have left. submitPart3 builds AddAssetPart3Activity on top of
 * those values, and submit drives its submit button and result dialog. The caller gets back the
 * intent part 3 starts next, for checking which screen follows.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart3Activity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits a unit through AddAssetPart3Activity, with the preferences that login, customer details,
 * parts 1 and 2 and check status store before it (stub user 1, company 1, customer 101).
 */
abstract class UnitSubmitting extends StubTest {

    /**
     * Call before building part 3, because the screen reads these values from the given context's
     * preferences. esn must have at least four characters: the asset tag takes its last four, so
     * "35693803564380" gives "TRK-4380", and a shorter esn throws from substring.
     */
    static void storeEarlierScreens(Context c, String esn, int installationStatusId) {
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setCompanyId(c, 1);
        PreferenceUtils.setUserName(c, "tech1");
        List<String> statuses = new ArrayList<>();
        // The loop starts at index 1, so the first entry of Constants.InstallationStatus is never
        // stored. A list of zero or one entries stores an empty array.
        for (int i = 1; i < Constants.InstallationStatus.size(); i++) {
            statuses.add(Constants.InstallationStatus.get(i).toString());
        }
        PreferenceUtils.setInstallationStatusArray(c, statuses, "INSTALLATION_STATUS_ARRAY");
        PreferenceUtils.setBooleanLogin(c, true);
        PreferenceUtils.setSelectedCustomerID(c, "101");
        PreferenceUtils.setCustomerName(c, "Harbor Water & Sewer");
        PreferenceUtils.setDepartmentID(c, 201);
        PreferenceUtils.setDepartmentName(c, "Field Operations");
        PreferenceUtils.setSectionID(c, 301);
        PreferenceUtils.setSectionName(c, "North Yard");
        PreferenceUtils.setSubSectionID(c, 401);
        PreferenceUtils.setSubSectionName(c, "Crew A");
        PreferenceUtils.setAssetTag(c, "TRK-" + esn.substring(esn.length() - 4));
        PreferenceUtils.setOdometer_reading(c, "48210");
        PreferenceUtils.setEsnNumberValue(c, esn);
        PreferenceUtils.setEsnAccessoryValue(c, "");
        PreferenceUtils.setLicencePlateNumber(c, "ABC1234");
        PreferenceUtils.setVehicleType(c, "Light");
        PreferenceUtils.setVehicleTypeId(c, 1);
        PreferenceUtils.setVIN_VAlUE(c, "1FTFW1ET5DFC10312");
        PreferenceUtils.setVehicleMake(c, "FORD");
        PreferenceUtils.setVehicleModel(c, "F-150");
        PreferenceUtils.setVehicleYear(c, "2013");
        PreferenceUtils.setVehicleStatus(c, 15);
        PreferenceUtils.setVehicleStatusValue(c, "All Passed");
        PreferenceUtils.setLatitude(c, "41.8781");
        PreferenceUtils.setLongitude(c, "-87.6298");
        PreferenceUtils.setAddress(c, "120 S LaSalle St, Chicago, IL 60603, USA");
        PreferenceUtils.setInstallationStatusId(c, installationStatusId);
    }

    /** Opens part 3 with the stored values and submits it. */
    static Intent submitPart3(Intent part3Intent) {
        return submit(Robolectric.buildActivity(AddAssetPart3Activity.class, part3Intent).setup().get());
    }

    /** Presses Submit on part 3 and Ok on its success dialog; returns the screen part 3 opens then. */
    static Intent submit(AddAssetPart3Activity part3) {
        // The dialog showing before the click is kept so the wait can tell a new dialog from one
        // left over from setup. Without it, an older AlertDialog would end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        part3.findViewById(R.id.submit).performClick();
        // The instanceof test is needed because the cast below would throw on any other kind of
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the click so the assertion can show what part 3 answered,
        // even when no screen follows.
        String message = dialogMessage();
        // Clicks the negative button, then idles the main looper so that work posted by the click,
        // such as starting an activity, has run before the next started intent is read.
        answer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This is null when part 3 started nothing, and the assertion then fails with the dialog's
        // text.
        Intent next = shadowOf(part3).getNextStartedActivity();
        assertNotNull("part 3 answered: " + message, next);
        return next;
    }
}
