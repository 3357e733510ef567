/*
 * Runs the four customer-level pickers on their own against the stub. Each error test makes the
 * next master-details request fail with HTTP 500 and waits for the dialog text. The customer
 * picker then says the server is down, while the other three ask to try again later. The refresh
 * test loads the section list, calls the swipe layout's refresh listener directly and waits for a
 * new adapter.
 */
package com.dalbeno.AVLInstallerApp;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerDepartmentActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerNameActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSectionActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSubsectionActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The customer, department, section and subsection pickers on their own. */
public class CustomerPickersTest extends StubTest {

    @Test
    public void customerPickerAnsweredWithAnErrorStatusSaysTheServerIsDown() {
        answeredWithAnErrorStatus(DisplayCustomerNameActivity.class,
                RuntimeEnvironment.getApplication().getString(R.string.serverDown));
    }

    @Test
    public void departmentPickerAnsweredWithAnErrorStatusAsksToTryAgain() {
        answeredWithAnErrorStatus(DisplayCustomerDepartmentActivity.class, "Please try again later.");
    }

    @Test
    public void sectionPickerAnsweredWithAnErrorStatusAsksToTryAgain() {
        answeredWithAnErrorStatus(DisplayCustomerSectionActivity.class, "Please try again later.");
    }

    @Test
    public void subsectionPickerAnsweredWithAnErrorStatusAsksToTryAgain() {
        answeredWithAnErrorStatus(DisplayCustomerSubsectionActivity.class, "Please try again later.");
    }

    @Test
    public void theSectionListsPullToRefreshLoadsItAgain() {
        Context c = RuntimeEnvironment.getApplication();
        // Company id and department name are stored before the section picker is built without an
        // intent.
        PreferenceUtils.setCompanyId(c, 1);
        PreferenceUtils.setDepartmentName(c, "R&D");
        Activity picker = Robolectric.buildActivity(DisplayCustomerSectionActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.customer_section_list);
        waitFor(() -> list.getAdapter() != null);
        // The first adapter is kept so the wait below can tell a reload by a different adapter
        // instance.
        RecyclerView.Adapter<?> loaded = list.getAdapter();

        // A swipe ends in the spinner's animation, which Robolectric does not finish; so the
        // layout's listener is called as the swipe's end calls it.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(picker.findViewById(R.id.pullToRefresh), "mListener");
        refresh.onRefresh();

        waitFor(() -> list.getAdapter() != loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the spinner is stopped
    }

    /** Opens the picker while the stub answers its list request with HTTP 500. */
    private static void answeredWithAnErrorStatus(Class<? extends Activity> picker, String message) {
        // All four pickers ask this path for their lists, so one failNext covers whichever picker
        // is opened.
        stub.failNext("dataremote/getmasterdetails", 500);
        Robolectric.buildActivity(picker).setup();
        // The message is read from the latest showing dialog; a toast or a different text keeps
        // the wait going until its 15 s limit.
        waitFor(() -> message.equals(dialogMessage()));
    }
}
