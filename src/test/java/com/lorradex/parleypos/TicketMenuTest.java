/*
 * Drives the options menu of CrearPapelito in Robolectric: the copy and void items that ask for an
 * invoice number, the report and setup items, scanning through the zxing scanner app, and the
 * venta de tiempos item that starts another app by action. Each test starts on a reset database
 * with the screen built and its background work drained. Helpers save a two-line invoice and
 * answer the number dialog. A ticket intent the screen starts is rebuilt as a new CrearPapelito so
 * its client, draw, line count and total can be read back.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import app.db.DatabaseHelper;
import app.db.SaleEntry;
import app.db.SaleHeader;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketMenuTest {
    /**
     * Built fresh before each test; menu items are run on it directly and the activities it starts
     * are read from its shadow.
     */
    private CrearPapelito screen;

    @Before
    public void openTicketScreen() throws Exception {
        TestSupport.resetDatabase();
        screen = Robolectric.buildActivity(CrearPapelito.class).setup().get();
        TestSupport.finishBackgroundWork(); // the licence dialog is up before the menu's dialogs
    }

    /** Invoice 7: client Ana, draw 1-Parley, 100 on 12-34 and 50 on 5-6. */
    private void saveInvoice() {
        // Header id 7 links the two detail entries below to it, and monto 150 is 100 + 50, the
        // amount the copy and void checks expect back.
        SaleHeader header = new SaleHeader();
        header.setId(7);
        header.setTipoSorteo(1);
        header.setCliente("Ana");
        // Estado V is the state the void test sees change to N and the refusal test sees kept.
        header.setEstado("V");
        header.setFechaSorteo("2026-01-02");
        header.setUsuario("usuario01");
        header.setMonto(150);
        DatabaseHelper db = DatabaseHelper.getInstance(screen);
        db.saveHeader(header);
        // Each row is numero, numeroDos, monto.
        for (int[] line : new int[][] {{12, 34, 100}, {5, 6, 50}}) {
            SaleEntry entry = new SaleEntry();
            entry.setId(7);
            entry.setNumero(line[0]);
            entry.setNumeroDos(line[1]);
            entry.setMonto(line[2]);
            db.saveDetail(entry);
        }
    }

    /** Runs a menu item that asks for an invoice number, types it and presses OK. */
    private void askInvoice(int item, String number) {
        // The item opens an AlertDialog, which getLatestAlertDialog then picks up.
        screen.onOptionsItemSelected(new RoboMenuItem(item));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput_cn)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the OK click posted, such as a toast or a started
        // activity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the ticket screen the way the started intent asks and checks what it holds. */
    private static void assertTicket(Intent started, String client, String draw, int lines, String total) {
        // The intent must target CrearPapelito itself, so copying or scanning reopens the same
        // screen class with the data carried in extras.
        assertEquals(CrearPapelito.class.getName(), started.getComponent().getClassName());
        // Building with the started intent hands the new activity what Android would deliver, so
        // the checks read fields as they were filled from that intent.
        CrearPapelito ticket = Robolectric.buildActivity(CrearPapelito.class, started).setup().get();
        assertEquals(client, ticket.clienteField.getText().toString());
        assertEquals(draw, ticket.sorteoSpinner.getSelectedItem().toString());
        assertEquals(lines, ticket.adapter.getItemCount());
        // The whole label is compared, so 100 + 50 must read exactly "Total a Pagar: ₡150".
        assertEquals("Total a Pagar: ₡" + total, ((android.widget.TextView) ticket.findViewById(R.id.lbltotalapagar)).getText().toString());
    }

    @Test
    public void copiarOpensANewTicketWithTheInvoiceLinesClientAndDraw() {
        saveInvoice();
        askInvoice(R.id.R_copiar, "7");
        assertTicket(shadowOf(screen).getNextStartedActivity(), "Ana", "1-Parley", 2, "150");
    }

    @Test
    public void copiarAndAnularRefuseAnEmptyOrUnknownNumber() {
        saveInvoice();
        // Both items use the same number dialog; the loop runs the empty and the unknown number
        // for copy, then for void.
        for (int item : new int[] {R.id.R_copiar, R.id.R_anular}) {
            askInvoice(item, "");
            assertEquals("Debe de Indicar un Número de Factura", ShadowToast.getTextOfLatestToast());
            askInvoice(item, "8"); // the header lookup fails first; its message follows the refusal
            // Only the start of the text is pinned, so whatever follows La Factura No Existe may
            // vary.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La Factura No Existe"));
        }
        // No ticket was started and invoice 7 kept estado V, so all four refusals left the screen
        // and the database unchanged.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("V", DatabaseHelper.getInstance(screen).queryString("select estado from ventatiemposenc where id=7"));
    }

    @Test
    public void anularConfirmsAmountAndClientThenVoidsTheInvoice() {
        saveInvoice();
        askInvoice(R.id.R_anular, "7");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation text is built from the stored header: number 7, monto 150, client Ana;
        // nothing is voided until its OK is pressed.
        assertEquals("Está Segura que desea anular la factura 7 por un monto de 150 del cliente Ana?",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Factura Anulada", ShadowToast.getTextOfLatestToast());
        // Voiding keeps the header row and sets its estado to N.
        assertEquals("N", DatabaseHelper.getInstance(screen).queryString("select estado from ventatiemposenc where id=7"));
    }

    @Test
    public void reportAndSetupItemsOpenTheirScreens() {
        // items and screens are parallel arrays: the menu id at index i must start screens[i], so
        // reordering one without the other breaks the match.
        int[] items = {R.id.R_Ganadores, R.id.R_Ventas, R.id.R_Facturas, R.id.R_Config, R.id.R_Sorteos};
        Class<?>[] screens = {ReporteGanadores.class, ReporteVentas.class, ReporteFacturas.class, cfga.class, TiposSorteos.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by this item.
            screen.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Installs the scanner app, runs Escanear and hands its answer back as Android does. */
    private Intent scan(String text) {
        // The scanner component gets a SCAN filter in the DEFAULT category so the package manager
        // has an activity for the intent Escanear starts.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, filter);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.R_scanea));
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
        // A null text sends back a result with no SCAN_RESULT extra; otherwise the text returns as
        // a QR_CODE result.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, text == null ? new Intent()
                : new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The ticket the screen opened in response, or null when it opened none.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void escanearOpensANewTicketWithTheScannedLinesClientAndDraw() {
        // Scanned text holds the client, then the draw, then one amount X number-number line each;
        // 100X12-34 and 50X05-06 give two lines totalling 150.
        assertTicket(scan("Luis\n1-Parley\n100X12-34\n50X05-06\n"), "Luis", "1-Parley", 2, "150");
    }

    @Test
    public void scannedLinesThatAreNotMontoXNumNumAndZeroAmountsAreSkipped() {
        // abc and 100X12 lack the amount X nn-nn shape and 0X01-02 has a zero amount, so only
        // 70X03-04 reaches the numeros extra, kept as scanned.
        Intent started = scan("Luis\n1-Parley\nabc\n100X12\n0X01-02\n70X03-04\n");
        assertEquals(Arrays.asList("70X03-04"), started.getStringArrayListExtra("numeros"));
        assertTicket(started, "Luis", "1-Parley", 1, "70");
        // an answer without a scan result opens nothing
        assertNull(scan(null));
    }

    @Test
    public void ventaDeTiemposStartsTheOtherAppOrSaysItIsMissing() {
        // With activity checks off, the started intent carries the other app's action whether or
        // not any activity handles it.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.R_venta_tiempos));
        assertEquals("com.lorradex.numberpos.CrearPapelito", shadowOf(screen).getNextStartedActivity().getAction());

        // checkActivities(true) makes startActivity throw for an intent that nothing resolves, so
        // the same item now takes its missing-app path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.R_venta_tiempos));
        assertEquals("La aplicación NumberPos no está instalada o actualizada", ShadowToast.getTextOfLatestToast());
    }
}
