/*
 * Tests a round trip through a QR image: ResultadoimagenQR writes an image from a ticket's client,
 * draw, date and lines, and RecibirNums receives that image as a shared stream and opens
 * CrearPapelito with the lines it could read.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecibirNumsTest {
    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void sharedQrImageOpensTheTicketWithItsLinesAndSkipsBadOnes() {
        // the QR image the app itself writes: client, draw, then "montoXnum-num" lines ("100X5" is not one)
        Intent qr = new Intent(Intent.ACTION_VIEW).putExtra("cliente", "Luis").putExtra("sorteo", "1-Parley")
                .putExtra("fecha", "02-01-2026")
                .putStringArrayListExtra("numeros", new ArrayList<>(Arrays.asList("1,500X12-34", "100X5", "50X05-06")));
        ResultadoimagenQR writer = Robolectric.buildActivity(ResultadoimagenQR.class, qr).setup().get();
        // The writer starts an activity whose data is the URI of the image it wrote, and that URI
        // is then shared.
        Uri image = shadowOf(writer).getNextStartedActivity().getData();

        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image);
        RecibirNums receiver = Robolectric.buildActivity(RecibirNums.class, share).setup().get();

        Intent ticket = shadowOf(receiver).getNextStartedActivity();
        assertEquals(CrearPapelito.class.getName(), ticket.getComponent().getClassName());
        assertEquals("Luis", ticket.getStringExtra("cliente"));
        assertEquals("1-Parley", ticket.getStringExtra("sorteo"));
        // The grouping comma is dropped, so "1,500X12-34" becomes "1500X12-34", and "100X5", with
        // only one number, is skipped.
        assertEquals(Arrays.asList("1500X12-34", "50X05-06"), ticket.getStringArrayListExtra("numeros"));
        // The receiver finishes after handing the ticket on.
        assertEquals(true, receiver.isFinishing());
    }
}
