/*
 * Exercises the customer details screen: picking customer, department, section and subsection
 * through separate picker screens, the Next check, and the menu actions for uploading the error
 * log, changing the password and switching theme. The pick helper builds each picker from the
 * intent the field started and waits until its list has loaded from the stub. It then taps the
 * named row and hands the picker's result back by hand. row forces a layout so the RecyclerView
 * has child views to search. The stub is shared by all tests, so state changed on it is put back
 * or told apart by unique values.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerDepartmentActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerNameActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSectionActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSubsectionActivity;
import com.dalbeno.AVLInstallerApp.Activity.LoginActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Repositiories.LogEntryRepository;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CustomerDetailsActivityTest extends StubTest {

    /**
     * Each pick shows the chosen name in its field and stores its id in preferences. The customer
     * id is kept both as the string "101" and as the int 101.
     */
    @Test
    public void pickingCustomerDepartmentSectionAndSubsectionShowsThemAndStoresTheirIds() {
        loggedInAs(1, 1, "tech1");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();

        pick(activity, R.id.customer_name_value, DisplayCustomerNameActivity.class, R.id.customer_name_list, "Harbor Water & Sewer");
        pick(activity, R.id.department_value, DisplayCustomerDepartmentActivity.class, R.id.customer_department_list, "R&D");
        pick(activity, R.id.section_value, DisplayCustomerSectionActivity.class, R.id.customer_section_list, "Water Quality Lab");
        pick(activity, R.id.subsection_value, DisplayCustomerSubsectionActivity.class, R.id.customer_subsection_list, "Sampling Vans");

        assertEquals("Harbor Water & Sewer", text(activity, R.id.customer_name_value));
        assertEquals("R&D", text(activity, R.id.department_value));
        assertEquals("Water Quality Lab", text(activity, R.id.section_value));
        assertEquals("Sampling Vans", text(activity, R.id.subsection_value));
        assertEquals("101", PreferenceUtils.getSelectedCustomerID(activity));
        assertEquals(101, (int) PreferenceUtils.getCustomerID(activity));
        assertEquals(202, (int) PreferenceUtils.getDepartmentID(activity));
        assertEquals(303, (int) PreferenceUtils.getSectionID(activity));
        assertEquals(404, (int) PreferenceUtils.getSubSectionID(activity));
    }

    /**
     * With the customer field empty, Next shows the select-customer alert and starts no activity.
     */
    @Test
    public void nextWithNoCustomerPickedShowsTheAlertAndOpensNothing() {
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        activity.findViewById(R.id.btn_next).performClick();

        assertEquals(activity.getString(R.string.select_customer), dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Picking a different customer clears the three lower levels. Their fields and stored names
     * become empty strings and their stored ids become 0, while the new customer id 102 is stored.
     */
    @Test
    public void pickingAnotherCustomerClearsTheDepartmentSectionAndSubsectionPickedBefore() {
        loggedInAs(1, 1, "tech1");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        pick(activity, R.id.customer_name_value, DisplayCustomerNameActivity.class, R.id.customer_name_list, "Harbor Water & Sewer");
        pick(activity, R.id.department_value, DisplayCustomerDepartmentActivity.class, R.id.customer_department_list, "Field Operations");
        pick(activity, R.id.section_value, DisplayCustomerSectionActivity.class, R.id.customer_section_list, "North Yard");
        pick(activity, R.id.subsection_value, DisplayCustomerSubsectionActivity.class, R.id.customer_subsection_list, "Crew A");

        pick(activity, R.id.customer_name_value, DisplayCustomerNameActivity.class, R.id.customer_name_list, "Cedar County Schools");

        assertEquals(102, (int) PreferenceUtils.getCustomerID(activity));
        for (int field : new int[]{R.id.department_value, R.id.section_value, R.id.subsection_value}) {
            assertEquals("", text(activity, field));
        }
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(PreferenceUtils.getDepartmentName(activity),
                PreferenceUtils.getSectionName(activity), PreferenceUtils.getSubSectionName(activity)));
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(PreferenceUtils.getDepartmentID(activity),
                PreferenceUtils.getSectionID(activity), PreferenceUtils.getSubSectionID(activity)));
    }

    @Test
    public void customerSearchKeepsOnlyTheMatchingCustomersOrShowsNoResults() {
        loggedInAs(1, 1, "tech1");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        activity.findViewById(R.id.customer_name_value).performClick();
        // The picker is built from the intent the name field started, as in pick, but left open so
        // its search can be used.
        Activity picker = Robolectric.buildActivity(DisplayCustomerNameActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.customer_name_list);
        waitFor(() -> row(list, "Cedar County Schools") != null);
        // The search view is the action view of the search item on the toolbar's menu.
        SearchView search = (SearchView) ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.searchIcon).getActionView();

        search.setQuery("ER", false); // in Harbor Water & Sewer and Lakeview Electric Cooperative
        // Both kept names contain "er" only in lower case, and no other customer is kept, so the
        // filter ignores case.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, "Harbor Water & Sewer"));
        assertNotNull(row(list, "Lakeview Electric Cooperative"));

        // A query matching no customer shows the t1 view and hides the list entirely.
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.t1).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * With no stored log entries, the upload reports this in a dialog. The stub's count of
     * received logs is read beforehand and compared, because other tests also send logs to the
     * shared stub.
     */
    @Test
    public void uploadErrorLogWithNothingStoredSaysSoAndSendsNothing() {
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        int sent = stub.errorLogs().size();
        shadowOf(activity).clickMenuItem(R.id.upload_error_log);

        assertEquals("No error log to upload", dialogMessage());
        assertEquals(sent, stub.errorLogs().size());
    }

    @Test
    public void uploadErrorLogSendsWhatLogTracerStoredAndEmptiesTheTable() {
        loggedInAs(1, 1, "tech1");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        // nanoTime makes the message unique, so the wait below finds this entry among logs that
        // other tests sent to the stub.
        String message = "stored by LogTracer " + System.nanoTime();
        LogTracer.instance(CustomerDetailsActivityTest.class).e("CustomerDetailsActivityTest", "upload", "main", message, activity);
        // LogTracer's entry lands in the local table that the upload reads its entries from.
        assertEquals(1, new LogEntryRepository(activity).getLogEntriesForSync().size());

        shadowOf(activity).clickMenuItem(R.id.upload_error_log);

        waitFor(() -> stub.errorLogs().stream().anyMatch(e -> message.equals(e.get("Message").getAsString())));
        // After a successful upload the sent entries are removed locally. The removal is waited
        // for because it follows the stub's answer.
        waitFor(() -> new LogEntryRepository(activity).getLogEntriesForSync().isEmpty());
    }

    /**
     * On HTTP 500 the upload reports through a toast, not a dialog, and the stored entry stays for
     * a later upload.
     */
    @Test
    public void uploadErrorLogAnsweredWithAnErrorStatusKeepsTheEntriesAndSaysTheServerIsDown() {
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        LogTracer.instance(CustomerDetailsActivityTest.class).e("CustomerDetailsActivityTest", "upload", "main", "kept", activity);
        stub.failNext("api/errorlog", 500);

        shadowOf(activity).clickMenuItem(R.id.upload_error_log);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.serverDown), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new LogEntryRepository(activity).getLogEntriesForSync().size());
    }

    /**
     * tech2's stub password is pass456. The new one is proved by logging in with it on a fresh
     * login screen, which opens customer details only on success.
     */
    @Test
    public void changingThePasswordWithTheRightOldOneSucceedsAndTheStubAcceptsTheNewOne() {
        loggedInAs(2, 2, "tech2");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        changePassword(activity, "pass456", "newPass789");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("tech2");
        ((EditText) login.findViewById(R.id.password)).setText("newPass789");
        login.findViewById(R.id.btn_login).performClick();
        // Login starts the next screen only after the stub answers, so the peek is polled without
        // consuming the intent read below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CustomerDetailsActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        changePassword(activity, "newPass789", "pass456"); // the stub is shared by the other tests
    }

    /**
     * The blue theme item finishes the screen and starts it again. The recreated screen must
     * report BlueTheme as its theme resource.
     */
    @Test
    public void choosingBlueRecreatesTheScreenWithBlueTheme() {
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.theme_blue);

        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), again.getComponent().getClassName());
        CustomerDetailsActivity recreated = Robolectric.buildActivity(CustomerDetailsActivity.class, again).setup().get();
        assertEquals(R.style.BlueTheme, (int) shadowOf(recreated).callGetThemeResId());

        shadowOf(recreated).clickMenuItem(R.id.theme_default); // the theme is kept for the process
    }

    /**
     * Stores user id, company id and user name in preferences before the screen is built.
     */
    private static void loggedInAs(int userId, int companyId, String userName) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserId(context, userId);
        PreferenceUtils.setCompanyId(context, companyId);
        PreferenceUtils.setUserName(context, userName);
    }

    /** Opens the field's picker, lets it load from the stub, taps the row and hands back its result. */
    private static void pick(CustomerDetailsActivity activity, int field, Class<? extends Activity> pickerClass,
                             int listId, String name) {
        // The field's click must start the picker for a result. Its intent is both the picker's
        // start intent and the one the result is delivered against.
        activity.findViewById(field).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pickerClass.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerClass, request).setup().get();
        RecyclerView list = picker.findViewById(listId);
        // row returns null until the picker's adapter holds the named row, so this waits for the
        // stub's list.
        waitFor(() -> row(list, name) != null);
        row(list, name).performClick();
        // Tapping a row must set the picker's result and finish it; that result is then delivered
        // to the details screen by hand.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Returns the customer-name label whose text equals name among the list's laid-out children,
     * or null when the list is not loaded or the row is not among them.
     */
    private static View row(RecyclerView list, String name) {
        // A missing adapter means the picker's list has not arrived yet.
        if (list.getAdapter() == null) {
            return null;
        }
        // Measuring and laying out at a fixed 1080 by 4000 makes the RecyclerView create child
        // views for the rows that fit. A row placed beyond that height would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the label id are skipped by the null check.
            TextView label = list.getChildAt(i).findViewById(R.id.txt_customer_Name);
            if (label != null && name.equals(label.getText().toString())) {
                return label;
            }
        }
        return null;
    }

    private static void changePassword(CustomerDetailsActivity activity, String oldPassword, String newPassword) {
        shadowOf(activity).clickMenuItem(R.id.change_password);
        shadowOf(Looper.getMainLooper()).idle(); // lets the dialog's OnShowListener run
        // After idling, the latest dialog is the password dialog the menu item opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(newPassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success text is the stub's answer; waiting for it also keeps a later call from
        // starting before this change is done.
        waitFor(() -> "Password changed successfully".equals(dialogMessage()));
    }

    /**
     * Returns the shown text of a TextView on any activity; the cast fails for other view types.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
