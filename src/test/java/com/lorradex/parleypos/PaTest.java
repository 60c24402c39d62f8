/*
 * Tests the start screen, pa: its button opens the ticket screen on click and, on long press,
 * checks the licence in the background against a local SalesServer stub; its floating button asks
 * to turn Bluetooth on. System HTTP proxy properties route the app's HTTP requests to the stub,
 * and they are cleared and the stub stopped after each test.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class PaTest {
    private final SalesServer server = new SalesServer();
    private pa activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        activity = Robolectric.buildActivity(pa.class).setup().get();
        // A fixed device id is stored, so the licence request is built from a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        server.start(0);
        // The proxy properties send plain HTTP requests to the stub, whatever host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void ingresarOpensTheTicketScreen() {
        activity.findViewById(R.id.btningresar).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrearPapelito.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void longPressVerifiesTheLicenceInTheBackgroundAndShowsTheAnswer() throws Exception {
        assertTrue(activity.findViewById(R.id.btningresar).performLongClick());
        assertTrue(activity.progressDialog.isShowing());
        TestSupport.finishBackgroundWork();
        assertFalse(activity.progressDialog.isShowing());
        // The stub's refusal is shown as the status code and message, and no screen is opened.
        assertEquals("Error: 403-Forbidden", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressWithTheServerUnreachableShowsError() throws Exception {
        // With the stub stopped, the proxy refuses the connection and only "error" is shown.
        server.stop();
        activity.findViewById(R.id.btningresar).performLongClick();
        TestSupport.finishBackgroundWork();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatingButtonAsksToTurnBluetoothOnOnlyWhenOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.findViewById(R.id.fab).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.findViewById(R.id.fab).performClick();
        // With Bluetooth already on, the button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
