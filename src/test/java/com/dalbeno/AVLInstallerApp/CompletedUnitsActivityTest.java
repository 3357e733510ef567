/*
 * Covers the screen that lists the units submitted in the current install run, and its button that
 * marks the whole run complete on the stub server. The @Before method submits two units through
 * part 3 with the UnitSubmitting helpers. It keeps the intent that part 3 started, and each test
 * builds the list screen from it. Robolectric resets preferences for each test, but the stub's
 * assets stay across tests. So checks on stub data filter by this run's asset ids.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart3Activity;
import com.dalbeno.AVLInstallerApp.Activity.CompletedUnitsActivity;
import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompletedUnitsActivityTest extends UnitSubmitting {
    /**
     * ESNs of the two submitted units; the list must show them in this submission order.
     */
    private static final String ESN_1 = "35693803564380";
    private static final String ESN_2 = "35328709123456";
    private Application app;
    private Intent completedUnits;

    /** Two units submitted through part 3 in one run. */
    @Before
    public void submitTwoUnits() {
        app = RuntimeEnvironment.getApplication();
        storeEarlierScreens(app, ESN_1, 1);
        submitPart3(new Intent(app, AddAssetPart3Activity.class));
        storeEarlierScreens(app, ESN_2, 1);
        // Only the second submission's intent is kept, and the screen it opens must list both
        // units.
        completedUnits = submitPart3(new Intent(app, AddAssetPart3Activity.class));
        assertEquals(CompletedUnitsActivity.class.getName(), completedUnits.getComponent().getClassName());
    }

    @Test
    public void twoSubmittedUnitsAreListed() {
        CompletedUnitsActivity screen = Robolectric.buildActivity(CompletedUnitsActivity.class, completedUnits).setup().get();
        ListView list = screen.findViewById(R.id.completed_units_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(ESN_1, list.getAdapter().getItem(0));
        assertEquals(ESN_2, list.getAdapter().getItem(1));
    }

    @Test
    public void completingTheRunMarksBothUnitsAndEmptiesTheLists() {
        // The run's ids are copied before the click because completing the run empties
        // ASSET_ID_ARRAY.
        List<String> runIds = new ArrayList<>(PreferenceUtils.getAssetIDArray(app, "ASSET_ID_ARRAY"));
        assertEquals(2, runIds.size());
        CompletedUnitsActivity screen = Robolectric.buildActivity(CompletedUnitsActivity.class, completedUnits).setup().get();
        // The dialog showing before the click is remembered, so the wait below ends only on a new
        // AlertDialog carrying the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.complete_install_run).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        List<String> completed = new ArrayList<>();
        // Only assets of this run that the stub now flags completed are collected, in the stub's
        // own order. Assets from other tests stay in the shared stub.
        for (JsonObject asset : stub.assets()) {
            if (runIds.contains(asset.get("Asset_ID").getAsString()) && asset.get("completed").getAsBoolean()) {
                completed.add(asset.get("ESN_Number").getAsString());
            }
        }
        assertEquals(Arrays.asList(ESN_1, ESN_2), completed);
        // The dialog message is passed as the failure text, so a wrong wording is shown in full if
        // the prefix check fails.
        assertTrue(dialogMessage(), dialogMessage().startsWith("2 asset(s) marked complete"));
        assertTrue(PreferenceUtils.getAssetIDArray(app, "ASSET_ID_ARRAY").isEmpty());
        assertTrue(PreferenceUtils.getOldEsnArray(app, "oldEsnArray").isEmpty());
        assertEquals(0, ((ListView) screen.findViewById(R.id.completed_units_list)).getAdapter().getCount());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomerDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerOtherThanSuccessShowsTheServersMessageAndKeepsTheRun() {
        // The stub holds no assets with these ids, so its answer is not a success. The stored ids,
        // the ESN list and the shown list must all stay as they were.
        List<String> unknownIds = Arrays.asList("999998", "999999");
        PreferenceUtils.setAssetIDArray(app, new ArrayList<>(unknownIds), "ASSET_ID_ARRAY");
        CompletedUnitsActivity screen = Robolectric.buildActivity(CompletedUnitsActivity.class, completedUnits).setup().get();
        screen.findViewById(R.id.complete_install_run).performClick();

        // The stub names the ids it could not match in its message.
        waitFor(() -> "No matching assets found for [999998, 999999]".equals(dialogMessage()));
        assertEquals(unknownIds, PreferenceUtils.getAssetIDArray(app, "ASSET_ID_ARRAY"));
        assertEquals(Arrays.asList(ESN_1, ESN_2), PreferenceUtils.getOldEsnArray(app, "oldEsnArray"));
        assertEquals(2, ((ListView) screen.findViewById(R.id.completed_units_list)).getAdapter().getCount());
    }
}
