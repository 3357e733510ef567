/*
 * Robolectric tests for the first add-asset screen, each building the activity through setup and
 * driving its views directly: a barcode scan filling the ESN field, a too-short ESN blocking Next,
 * and a filter keeping symbols out of the asset tag; dialogMessage comes from StubTest.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart1Activity;
import com.dalbeno.AVLInstallerApp.Activity.ToolbarCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddAssetPart1ActivityTest extends StubTest {

    @Test
    public void aScannedEsnLandsInTheEsnField() {
        // Camera access is granted first, so the click is expected to start ToolbarCaptureActivity
        // for a result, as the assertions below check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddAssetPart1Activity part1 = Robolectric.buildActivity(AddAssetPart1Activity.class).setup().get();

        part1.findViewById(R.id.btn_scan_esn_number).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(part1).getNextStartedActivityForResult();
        assertEquals(ToolbarCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan must use this fixed request code; receiveResult replies to the same intent, so
        // the result is routed back to that request.
        assertEquals(0x0000c0de, scan.requestCode);
        shadowOf(part1).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "35693803564380").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // PROCEED
        // Runs pending main-looper work so anything posted after the dialog button is pressed has
        // reached the ESN field before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("35693803564380", ((EditText) part1.findViewById(R.id.esn_number_value)).getText().toString());
    }

    @Test
    public void aShortEsnStopsNext() {
        AddAssetPart1Activity part1 = Robolectric.buildActivity(AddAssetPart1Activity.class).setup().get();
        ((EditText) part1.findViewById(R.id.asset_tag_value)).setText("TRK-1001");
        ((EditText) part1.findViewById(R.id.odo_meter_value)).setText("48210");
        ((EditText) part1.findViewById(R.id.esn_number_value)).setText("35693");

        // Asset tag and odometer are filled, so the only failing check should be the five-digit
        // ESN.
        part1.findViewById(R.id.part1_next).performClick();

        assertEquals(part1.getString(R.string.esnValidation), dialogMessage());
        // No next screen was started, so the alert stopped navigation.
        assertNull(shadowOf(part1).getNextStartedActivity());
    }

    @Test
    public void aSymbolTypedIntoTheAssetTagIsKeptOut() {
        AddAssetPart1Activity part1 = Robolectric.buildActivity(AddAssetPart1Activity.class).setup().get();
        EditText assetTag = part1.findViewById(R.id.asset_tag_value);
        assetTag.setText("TRK-1001");

        // Appending goes through the field's input filters, so the # is rejected and the text
        // stays as set.
        assetTag.getText().append("#");

        assertEquals("TRK-1001", assetTag.getText().toString());
    }
}
