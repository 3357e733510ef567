package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Runs the app's screens under Robolectric against the stub server, started once and pointed at
 * through the base-URL settings before any request is built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    protected static StubServer stub;

    @BeforeClass
    public static void startStub() {
        if (stub == null) {
            stub = StubServer.start(0);
            System.setProperty("avl.base_url", "http://127.0.0.1:" + stub.port() + "/");
            System.setProperty("avl.vin_base_url", "http://127.0.0.1:" + stub.port() + "/api/");
        }
    }

    /** Idles the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the server's answer");
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.getWindow().getDecorView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
