package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddAssetPart2ActivityTest extends StubTest {

    @Test
    public void aCleanVinFillsMakeModelAndYearFromTheDecoder() {
        AddAssetPart2Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class).setup().get();
        EditText vin = part2.findViewById(R.id.vin_number_value);
        vin.setText("1FTFW1ET7EFA27315");

        part2.findViewById(R.id.getVin).performClick();
        waitFor(() -> text(part2, R.id.year_value).length() > 0);

        assertEquals("FORD", text(part2, R.id.brand_value));
        assertEquals("F-150", text(part2, R.id.model_value));
        assertEquals("2014", text(part2, R.id.year_value));
        assertEquals("1FTFW1ET7EFA27315", text(part2, R.id.vin_number_value));
    }

    @Test
    public void aVinWithAWrongCheckDigitShowsTheAlert() {
        AddAssetPart2Activity part2 = Robolectric.buildActivity(AddAssetPart2Activity.class).setup().get();
        ((EditText) part2.findViewById(R.id.vin_number_value)).setText("1FTFW1ET5EFA27315");

        part2.findViewById(R.id.getVin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertTrue(dialogMessage(), dialogMessage()
                .startsWith("1 - Check Digit (9th position) does not calculate properly"));
    }

    static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
