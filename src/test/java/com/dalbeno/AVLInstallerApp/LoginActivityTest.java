/*
 * Checks the login screen against the stub. A right login stores the user's details and the
 * installation status list and opens customer details. A stored login flag skips straight there,
 * and a wrong password shows the stub's message and stores nothing. Forgot password sends a user
 * name and shows the reply. logIn fills the two fields and presses the button; the answer arrives
 * later on the main looper, so each test waits for a started activity or a dialog text.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.LoginActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends StubTest {

    @Test
    public void rightLoginStoresTheUserAndOpensCustomerDetails() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "tech1", "pass123");
        // The next screen starts only after the stub answers, so the peek is polled without
        // consuming the intent read below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself once customer details has been started.
        assertTrue(activity.isFinishing());
        Context context = activity.getApplicationContext();
        // tech1 in stubs/data/stub-data.json
        assertEquals(1, (int) PreferenceUtils.getUserId(context));
        assertEquals(1, (int) PreferenceUtils.getCompanyId(context));
        assertEquals("tech1", PreferenceUtils.getUserName(context));
        // The user type is the value the stub returns for tech1.
        assertEquals(2, (int) PreferenceUtils.getUserType(context));
        assertTrue(PreferenceUtils.getBooleanLogin(context));
        // Part 3 puts "Please Select " in front, so Tampered is at spinner position 5.
        assertEquals("Tampered", String.valueOf(
                PreferenceUtils.getInstallationStatusArray(context, "INSTALLATION_STATUS_ARRAY").get(4)));
    }

    /**
     * With the login flag already set, setup alone starts customer details, so no server answer is
     * waited for.
     */
    @Test
    public void alreadyLoggedInGoesStraightOnToCustomerDetails() {
        PreferenceUtils.setBooleanLogin(RuntimeEnvironment.getApplication(), true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(CustomerDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * A failed login leaves preferences at their defaults: login flag false, user id 0 and user
     * name empty. No activity is started either.
     */
    @Test
    public void wrongPasswordShowsTheStubsMessageAndStoresNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "tech1", "wrong");
        waitFor(() -> "Invalid user name or password".equals(dialogMessage()));

        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(PreferenceUtils.getBooleanLogin(activity));
        assertEquals(0, (int) PreferenceUtils.getUserId(activity));
        assertEquals("", PreferenceUtils.getUserName(activity));
    }

    @Test
    public void forgotPasswordShowsTheStubsMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.txt_forgot_password).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the dialog's OnShowListener run
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_user_name)).setText("tech1");
        // The positive button sends the entered user name, and the stub's reply names that user.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> ("Password reset instructions have been sent to the email registered for tech1")
                .equals(dialogMessage()));
    }

    /**
     * Fills user name and password and presses login; it returns before the server has answered.
     */
    private static void logIn(LoginActivity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }
}
