/*
 * Robolectric tests for the winners report screen, ReporteGanadores, which takes a draw date and
 * three winning numbers and lists the sales whose two numbers hit two of them. setUp resets the
 * database and stores two draw-1 sales on 5 March 2026. Ana's 12-34 for 100 wins for 12, 34 and
 * 56, and Beto's 7-8 does not. Each test opens the screen and enters the date and numbers through
 * the picker and fields. It then either searches and reads the laid-out list, or prints to a
 * paired test printer and checks the decoded text and the toast.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannedString;
import android.widget.EditText;
import android.widget.TextView;

import app.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReporteGanadoresTest {
    /**
     * Set by open(), and read by the other helpers, which click through this screen.
     */
    private ReporteGanadores activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        // draw type 1 'Parley' pays 500 times the amount
        sale(5, "V", "2026-03-05", "Ana", 12, 34, 100);
        sale(6, "V", "2026-03-05", "Beto", 7, 8, 200);
    }

    private static void sale(int id, String estado, String fecha, String cliente, int numero, int numeroDos, int monto) {
        // Rows are inserted with raw SQL: one header and one detail line under the same id, always
        // draw type 1, with the header amount equal to the line amount.
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("insert into ventatiemposenc(id,tiposorteo,cliente,estado,fechadesorteo,monto) values(?,1,?,?,?,?)",
                new Object[]{id, cliente, estado, fecha, monto});
        db.getWritableDatabase().execSQL("insert into ventatiemposdet(id,numero,numero_dos,monto) values(?,?,?,?)",
                new Object[]{id, numero, numeroDos, monto});
    }

    private void open() {
        activity = Robolectric.buildActivity(ReporteGanadores.class).setup().get();
    }

    /** Picks 5 March 2026 in the date picker and types the three winning numbers. */
    private void enter(String one, String two, String three) {
        activity.findViewById(R.id.btncambiafecha_RG).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 picks March.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen date is applied through the main looper, so the looper is idled before the
        // numbers are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.txtnumero_RG)).setText(one);
        ((EditText) activity.findViewById(R.id.txtnumerodos_RG)).setText(two);
        ((EditText) activity.findViewById(R.id.txtnumerotres_RG)).setText(three);
    }

    /** Runs the search and returns the text of each shown row. */
    private List<String> search(String one, String two, String three) {
        enter(one, two, three);
        activity.findViewById(R.id.btnbuscar_RG).performClick();
        RecyclerView list = activity.findViewById(R.id.RVjugadas_RG);
        // Idling lets the search's update reach the list. Measuring and laying the list out then
        // creates the row views that are read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            rows.add(label(row, R.id.lbl_factu) + "|" + label(row, R.id.lbl_cliente) + "|" + label(row, R.id.lbl_monto) + "|" + label(row, R.id.lbl_ganancia));
        }
        return rows;
    }

    private static String label(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private String print(ByteArrayOutputStream printed, String expectedEnd) throws Exception {
        activity.findViewById(R.id.btnimprimir_RG).performClick();
        TestSupport.finishBackgroundWork();
        return TestSupport.printedText(printed, expectedEnd);
    }

    @Test
    public void searchListsEachWinnerWithItsPrize() {
        open();
        // Ana's 12 and 34 hit the first two groups, so her 100 wins 100 × 500 = 50,000, shown
        // without a separator.
        assertEquals(List.of("Factura: 5|-Ana|Monto: ₡100|Ganancia: ₡50000"), search("12", "34", "56"));
        // empty parts of a list are passed over
        assertEquals(List.of("Factura: 5|-Ana|Monto: ₡100|Ganancia: ₡50000"), search("12,,", "34, ", "56"));
    }

    @Test
    public void pairIsAnyTwoGroupsInEitherOrderAndVoidedOrOtherDatesAreLeftOut() {
        // Winning numbers can be comma lists, and a sale wins when its two numbers fall in two
        // different groups, in either order.
        sale(7, "V", "2026-03-05", "C", 34, 12, 1000);  // groups 2,1
        sale(8, "V", "2026-03-05", "D", 56, 13, 10);    // groups 3,1 (second number of a list)
        sale(9, "V", "2026-03-05", "E", 34, 56, 10);    // groups 2,3
        sale(10, "A", "2026-03-05", "F", 12, 34, 10);   // voided
        sale(11, "V", "2026-03-06", "G", 12, 34, 10);   // other date
        sale(12, "V", "2026-03-05", "H", 12, 99, 10);   // one group only
        open();
        // The first group holds 12 and 13, so sale 8's 13 counts as a first-group hit.
        List<String> rows = search("12, 13", "34", "56");
        List<String> invoices = new ArrayList<>();
        for (String row : rows) {
            invoices.add(row.substring(0, row.indexOf('|')));
        }
        // The rule says nothing about row order, so invoices are sorted before comparing. Sales 10
        // (estado 'A'), 11 and 12 must be absent.
        invoices.sort(null);
        assertEquals(List.of("Factura: 5", "Factura: 7", "Factura: 8", "Factura: 9"), invoices);
        // Sale 7's 1,000 wins 1,000 × 500 = 500,000.
        assertTrue(rows.contains("Factura: 7|-C|Monto: ₡1,000|Ganancia: ₡500000"));
    }

    @Test
    public void numberFieldsKeepOnlyDigitsCommasAndSpaces() {
        open();
        for (int id : new int[]{R.id.txtnumero_RG, R.id.txtnumerodos_RG, R.id.txtnumerotres_RG}) {
            // Each field's key listener also acts as an InputFilter. Filtering all 8 characters of
            // 12a, 3-4 drops the letter and the dash and keeps 12, 34.
            InputFilter keys = (InputFilter) ((EditText) activity.findViewById(id)).getKeyListener();
            CharSequence kept = keys.filter("12a, 3-4", 0, 8, new SpannedString(""), 0, 0);
            assertEquals("12, 34", kept.toString());
        }
    }

    @Test
    public void searchAndPrintRefuseWithoutAllNumbersOrWithoutDrawTypes() {
        open();
        // The third number is left empty, so searching must ask for the winning number.
        enter("12", "34", "");
        activity.findViewById(R.id.btnbuscar_RG).performClick();
        assertEquals("Ingrese El Número Ganador", ShadowToast.getTextOfLatestToast());

        // After all draw types are deleted, the screen is reopened so it loads the empty list, and
        // both search and print must warn.
        DatabaseHelper.getInstance(activity).execute("delete from tipossorteo");
        open();
        enter("12", "34", "56");
        activity.findViewById(R.id.btnbuscar_RG).performClick();
        assertEquals("No ha Configurado Ningún Tipo de Sorteo", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts proves that the second warning comes from the print button and not
        // from the earlier search.
        ShadowToast.reset();
        activity.findViewById(R.id.btnimprimir_RG).performClick();
        assertEquals("No ha Configurado Ningún Tipo de Sorteo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printSendsTheReportOfTheSearchWithTotalsAndLoss() throws Exception {
        ByteArrayOutputStream printed = TestSupport.pairPrinter("IMPRETIEMPOS");
        // a winning sale of draw type 11 is neither listed nor summed under type 1
        sale(13, "V", "2026-03-05", "Otro", 12, 34, 700);
        // Sale 13 also wins with 12-34 but is moved to draw 11.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(11,'Tica',80,0,0)");
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).execute("update ventatiemposenc set tiposorteo=11 where id=13");
        open();
        search("12", "34", "56");
        String text = print(printed, "PERDIDA");
        // Sales total 100 + 200 = 300, the pay-out is 50,000, and the loss is 50,000 − 300 =
        // 49,700. Report totals carry thousands separators and a trailing space.
        for (String part : new String[]{"Tiempos SU NOMBRE", "REPORTE DE GANADORES", "SORTEO: 1-Parley(Retorno:500)",
                "FECHA: 05-03-2026", "NUMERO: 12", "Factura: 5", "-Ana", "Ganancia: 50000",
                "TOTAL DE VENTAS: 300 ", "TOTAL A PAGAR: 50,000 ", "PERDIDA: 49,700 "}) {
            assertTrue(part + " in " + text, text.contains(part));
        }
        // With a loss, no GANANCIA line is printed; contains is case-sensitive, so the winner's
        // Ganancia: does not count.
        assertTrue(!text.contains("No hay Ganadores.") && !text.contains("GANANCIA"));
        // each winner's labels are printed once
        assertEquals(text, 1, text.split("Factura: ", -1).length - 1);
        assertEquals(text, 1, text.split("Monto: ", -1).length - 1);
        assertEquals("Impresion Realizada Exitosamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printWithoutWinnersShowsNoneAndTheProfit() throws Exception {
        ByteArrayOutputStream printed = TestSupport.pairPrinter("IMPRETIEMPOS");
        open();
        // 1, 2 and 3 match no sale, so the report shows no winners, 0 to pay, and a profit equal
        // to the sales total of 300.
        assertEquals(List.of(), search("1", "2", "3"));
        String text = print(printed, "GANANCIA");
        assertTrue(text, text.contains("No hay Ganadores.") && text.contains("TOTAL A PAGAR: 0 ") && text.contains("GANANCIA: 300 "));
    }

    @Test
    public void printerMissingOrNotConnectingIsReported() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is on but no printer is paired yet, so printing must report that Bluetooth or
        // a printer is missing.
        shadowOf(adapter).setEnabled(true);
        open();
        enter("12", "34", "56");
        activity.findViewById(R.id.btnimprimir_RG).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", ShadowToast.getTextOfLatestToast());

        TestSupport.pairPrinter("IMPRETIEMPOS");
        BluetoothDevice device = adapter.getBondedDevices().iterator().next();
        // the printer's socket no longer connects, and with the radio off the fallback socket cannot open
        device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        shadowOf(adapter).setEnabled(false);
        // With the printer's socket unusable and the radio off, the paired printer cannot be
        // reached, and a different toast says it is not found.
        activity.findViewById(R.id.btnimprimir_RG).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("No se Encuentra la Impresora.", ShadowToast.getTextOfLatestToast());
    }
}
