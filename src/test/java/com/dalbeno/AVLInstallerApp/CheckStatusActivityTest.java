/*
 * Drives the check-status screen under Robolectric against the shared stub server. The screen
 * loads a unit's readings for the stored ESN and lets the installer tick the readings that passed.
 * On Next it reports a status to the server and returns a text to part 3. The static,
 * package-visible helper checkStatus walks the whole round trip from part 3 and back. The other
 * tests start the screen on its own and use failNext so that one stub endpoint answers HTTP 500.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart3Activity;
import com.dalbeno.AVLInstallerApp.Activity.CheckStatusActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class CheckStatusActivityTest extends StubTest {

    /**
     * Last message, ignition and voltage are ticked and GPS is left unticked. For that set the
     * screen stores 11 as the vehicle status. It also builds one text that its result intent and
     * part 3's status field must both carry. User id, ESN and installation status list go into
     * preferences before any screen is built.
     */
    @Test
    public void showsTheStubsReadingsAndTicks1011ReturnCode11AndItsTextToPart3() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setEsnNumberValue(c, "35693803564380");
        PreferenceUtils.setInstallationStatusArray(c, Constants.InstallationStatus.subList(1, 6), "INSTALLATION_STATUS_ARRAY");
        ActivityController<AddAssetPart3Activity> screen = Robolectric.buildActivity(AddAssetPart3Activity.class).setup();
        AddAssetPart3Activity part3 = screen.get();

        // checkStatus returns only after part 3 has received the result and been resumed, so part
        // 3's status field already holds the text when it is read below.
        CheckStatusActivity check = checkStatus(screen, R.id.last_message, R.id.ignition, R.id.voltage);

        String text = "Last Message, Ignition, Voltage Passed; GPS Failed";
        assertEquals(11, (int) PreferenceUtils.getVehicleStatus(c));
        assertEquals(text, shadowOf(check).getResultIntent().getStringExtra("STATUS_VALUE"));
        assertEquals(text, ((EditText) part3.findViewById(R.id.status_result_values)).getText().toString());
    }

    /**
     * The stub knows no unit with this ESN and answers with a message. The screen shows that
     * message in a dialog, leaves the readings empty, and neither finishes nor starts another
     * activity.
     */
    @Test
    public void anEsnTheServerDoesNotKnowShowsItsMessageAndStaysOnTheScreen() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setEsnNumberValue(c, "35000000000000");
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();

        waitFor(() -> "No device found with ESN 35000000000000".equals(dialogMessage()));
        assertEquals("", text(check, R.id.txt_voltage));
        assertFalse(check.isFinishing());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void anErrorStatusForTheReadingsSaysTheServerIsDownAndHidesTheLoader() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setEsnNumberValue(c, "35693803564380");
        // failNext makes only the next request to that path fail, so the readings request sent
        // while the screen starts gets HTTP 500.
        stub.failNext("dataremote/getstatusdetails", 500);
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();

        waitFor(() -> c.getString(R.string.serverDown).equals(dialogMessage()));
        // mProgressDialog is read directly from the activity; it must be dismissed once the
        // failing answer has been handled.
        assertFalse(check.mProgressDialog.isShowing());
    }

    @Test
    public void anErrorStatusForTheStatusTextsSaysTheServerIsDown() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserId(c, 1);
        PreferenceUtils.setEsnNumberValue(c, "35693803564380");
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
        // Waiting for the voltage first lets the readings request succeed, so only the status
        // request sent by Next meets the 500 set up on the next line.
        waitFor(() -> text(check, R.id.txt_voltage).length() > 0);
        stub.failNext("api/vehiclestatus", 500);

        check.findViewById(R.id.check_status_next).performClick();

        waitFor(() -> c.getString(R.string.serverDown).equals(dialogMessage()));
    }

    /** Opens check status from part 3, checks the readings, ticks the boxes, presses Next and hands the answer back. */
    static CheckStatusActivity checkStatus(ActivityController<AddAssetPart3Activity> screen, int... ticks) {
        AddAssetPart3Activity part3 = screen.get();
        part3.findViewById(R.id.btn_status_result_values).performClick();
        // The intent part 3 started for a result is used twice: to build the check screen and to
        // deliver the result back against.
        ShadowActivity.IntentForResult request = shadowOf(part3).getNextStartedActivityForResult();
        // Part 3 is paused and stopped while the check screen is in front, as Android does when
        // another activity covers it. It is restarted and resumed below once the result has been
        // delivered.
        screen.pause().stop();
        CheckStatusActivity check = Robolectric.buildActivity(CheckStatusActivity.class, request.intent).setup().get();
        // The voltage text becomes non-empty only once the readings answer has been shown, so it
        // marks the end of loading before the values are checked.
        waitFor(() -> text(check, R.id.txt_voltage).length() > 0);
        // These readings are the stub's data for the ESN the caller stored, 35693803564380 in the
        // first test.
        assertEquals("2024-05-14 09:32:10", text(check, R.id.txt_last_message));
        assertEquals("9", text(check, R.id.txt_gps_count));
        assertEquals("On", text(check, R.id.txt_ignition));
        assertEquals("12.6v", text(check, R.id.txt_voltage));
        for (int box : ticks) {
            check.findViewById(box).performClick();
        }
        check.findViewById(R.id.check_status_next).performClick();
        // The screen finishes only after Next's request has been answered, so the wait polls
        // isFinishing instead of checking it once.
        waitFor(check::isFinishing);
        // Robolectric does not pass results between activities built separately, so the check
        // screen's result code and intent are handed to part 3 here.
        shadowOf(part3).receiveResult(request.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        screen.restart().resume();
        return check;
    }

    /**
     * Returns the shown text of a view on the check screen. The id must belong to a TextView or a
     * subclass, or the cast fails.
     */
    private static String text(CheckStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
