/*
 * Robolectric tests for the second add-asset screen, centred on the VIN: a valid VIN decodes into
 * make, model and year, a bad check digit raises an alert, decoded values survive the screen going
 * to the background and back, and a cancelled scan leaves the field empty. Results arrive
 * asynchronously, so tests pass waitFor a condition on a visible change before asserting.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddAssetPart2ActivityTest extends StubTest {

    @Test
    public void aCleanVinFillsMakeModelAndYearFromTheDecoder() {
        AddAssetPart2Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class).setup().get();
        EditText vin = part2.findViewById(R.id.vin_number_value);
        // Differs from the VIN in the next test only at the ninth character, 7 here and 5 there.
        vin.setText("1FTFW1ET7EFA27315");

        part2.findViewById(R.id.getVin).performClick();
        // Only the year is waited on; make and model are asserted right after it.
        waitFor(() -> text(part2, R.id.year_value).length() > 0);

        assertEquals("FORD", text(part2, R.id.brand_value));
        assertEquals("F-150", text(part2, R.id.model_value));
        assertEquals("2014", text(part2, R.id.year_value));
        // The VIN field must still hold the typed text after the decode.
        assertEquals("1FTFW1ET7EFA27315", text(part2, R.id.vin_number_value));
    }

    @Test
    public void aVinWithAWrongCheckDigitShowsTheAlert() {
        AddAssetPart2Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class).setup().get();
        ((EditText) part2.findViewById(R.id.vin_number_value)).setText("1FTFW1ET5EFA27315");

        part2.findViewById(R.id.getVin).performClick();
        // The alert appears asynchronously, so the wait polls until the latest dialog is an
        // AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertTrue(dialogMessage(), dialogMessage()
                .startsWith("1 - Check Digit (9th position) does not calculate properly"));
    }

    @Test
    public void backFromPart3KeepsTheDecodedMakeModelAndYear() {
        ActivityController<AddAssetPart2Activity> screen = Robolectric.buildActivity(AddAssetPart2Activity.class).setup();
        AddAssetPart2Activity part2 = screen.get();
        EditText vin = part2.findViewById(R.id.vin_number_value);
        // The field is clicked before typing, as a user would, so any click handler on it runs
        // before the text is set.
        vin.performClick();
        vin.setText("1FTFW1ET7EFA27315");
        part2.findViewById(R.id.getVin).performClick();
        waitFor(() -> text(part2, R.id.year_value).length() > 0);

        // Only lifecycle callbacks run here and no part 3 activity is built, so the check is that
        // pause, stop, restart and resume keep the three decoded fields.
        screen.pause().stop().restart().resume(); // Next to part 3, then back

        assertEquals("FORD", text(part2, R.id.brand_value));
        assertEquals("F-150", text(part2, R.id.model_value));
        assertEquals("2014", text(part2, R.id.year_value));
    }

    @Test
    public void aScanThatReturnsNoValueLeavesTheVinAsItIs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddAssetPart2Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class).setup().get();

        part2.findViewById(R.id.btn_scan_vin_number).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(part2).getNextStartedActivityForResult();
        // A cancelled result with an empty intent carries no SCAN_RESULT extra.
        shadowOf(part2).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());

        assertEquals("", text(part2, R.id.vin_number_value));
    }

    /**
     * Casts to EditText, so it suits only ids of EditText views; any other view type throws
     * ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
