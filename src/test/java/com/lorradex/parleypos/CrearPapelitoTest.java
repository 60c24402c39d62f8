/*
 * Tests the ticket screen, CrearPapelito, under Robolectric. They cover the licence dialog on
 * start, adding, summing and deleting number pairs, amount validation, draw and date choice, and
 * saving tickets into ventatiemposenc and ventatiemposdet. They also cover the block time and
 * printed output through a paired fake printer. Each test resets the database, starts the activity
 * and drains its background work. Rows are read from the laid-out RecyclerView, and dialogs and
 * toasts through Robolectric shadows. printTicket chains the helpers into one flow: enable
 * printing, pair a printer, pick a future date, add the pairs, click print and wait until the
 * printed bytes stop growing.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrearPapelitoTest.ToastWithView.class)
public class CrearPapelitoTest {

    /** A device's toast has a view holding its message; Robolectric's has none (BUILD-NOTES.md). */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        /**
         * Creates a frame holding a TextView with android.R.id.message the first time the view is
         * asked for, then keeps returning that same view.
         */
        @Implementation
        protected View getView() {
            if (super.getView() == null) {
                FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
                TextView message = new TextView(RuntimeEnvironment.getApplication());
                message.setId(android.R.id.message);
                frame.addView(message);
                setView(frame);
            }
            return super.getView();
        }
    }

    static final String SAVED = "La Factura fue Ingresada al Sistema.";
    CrearPapelito act;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void set(String setting, String value) {
        // Values are spliced into the SQL as text, so callers pass only plain values without
        // quotes.
        db().execute("update configuracion set parametros='" + value + "' where descripcion='" + setting + "'");
    }

    static String value(String sql) {
        return db().queryString(sql);
    }

    static String fmt(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as those posted by dialogs and date
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    void start() throws InterruptedException {
        act = Robolectric.buildActivity(CrearPapelito.class).setup().get();
        // The start-up background work, such as the licence check, is finished before a test
        // touches the screen.
        TestSupport.finishBackgroundWork();
    }

    void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    void add(String amount, String one, String two) {
        type(R.id.txtmonto, amount);
        type(R.id.txtnumero, one);
        type(R.id.txtnumerodos, two);
        // Fills amount and both numbers and then clicks the add button; keyboardNext is the other
        // way to add.
        act.findViewById(R.id.boton_agreganums).performClick();
    }

    void keyboardNext() {
        ((EditText) act.findViewById(R.id.txtnumerodos)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    void print(boolean longPress) throws InterruptedException {
        View button = act.findViewById(R.id.btnimprimir);
        if (longPress) {
            button.performLongClick();
        } else {
            button.performClick();
        }
        TestSupport.finishBackgroundWork();
    }

    /** The shown rows, each "number|amount|sold". */
    String rows() {
        // A RecyclerView creates row views only after measure and layout, and a 1000 by 3000 area
        // leaves room for every row these tests add.
        RecyclerView list = act.findViewById(R.id.RV_artis);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.lbl_numero)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.lbl_monto)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.lbl_ventasnum)).getText());
        }
        return rows.toString();
    }

    void pickDate(Calendar day) {
        act.findViewById(R.id.btncambiofecha).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Three years ahead, so the chosen draw date is never today and the draws' block time never
     * applies.
     */
    static Calendar future() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 3);
        day.set(Calendar.MONTH, Calendar.FEBRUARY);
        day.set(Calendar.DAY_OF_MONTH, 5);
        return day;
    }

    void assertRestarted() {
        idle();
        // A saved ticket ends by starting a fresh CrearPapelito, which shows as the next started
        // activity.
        assertEquals(CrearPapelito.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    String printTicket(String... lines) throws InterruptedException {
        set("usa_impre", "si");
        ByteArrayOutputStream printer = TestSupport.pairPrinter("IMPRETIEMPOS");
        start();
        pickDate(future());
        for (int i = 0; i < lines.length; i += 3) {
            add(lines[i], lines[i + 1], lines[i + 2]);
        }
        print(false);
        assertEquals("Impresion Realizada Exitosamente.", toast());
        // Polls every 100 ms until two reads in a row give the same size, meaning the printer
        // thread has stopped writing; last starts at -1, so at least two reads happen.
        for (int last = -1; ; last = printer.size()) {
            Thread.sleep(100);
            // Holding the stream's lock keeps the size check and the copy consistent against
            // concurrent writes.
            synchronized (printer) {
                if (printer.size() == last) {
                    // ISO-8859-1 maps each byte to one char, so the printer bytes survive
                    // unchanged for the assertions.
                    return new String(printer.toByteArray(), StandardCharsets.ISO_8859_1);
                }
            }
        }
    }

    @Test
    public void licenceCheckLeavesItsDialogOpenOverAUsableScreen() throws Exception {
        start();
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La Licencia no pudo ser validada.", dialog());
        assertTrue(licence.isShowing());
        assertEquals("Listo", licence.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        add("100", "7", "3");
        // The screen stays usable under the licence dialog; 7 and 3 are shown sorted and
        // zero-padded as "03 y 07", and nothing of that pair has sold yet.
        assertEquals("[03 y 07|100|Ventas Del 03 y 07: ₡0]", rows());
    }

    @Test
    public void buildsTicketWithAddButtonAndKeyboardNextShowsSoldAndDeletesRows() throws Exception {
        start();
        String[] today = text(R.id.txtfecha).split("-");
        // The screen shows the date as dd-MM-yyyy, while the table stores yyyy-MM-dd, so the parts
        // are reordered to place a sale on today's draw.
        db().execute("insert into ventatiemposenc(id,tiposorteo,fechadesorteo,monto) values(1,1,'"
                + today[2] + "-" + today[1] + "-" + today[0] + "',200)");
        db().execute("insert into ventatiemposdet values(1,3,7,200)");
        add("100", "7", "3");
        type(R.id.txtmonto, "1000");
        type(R.id.txtnumero, "12");
        type(R.id.txtnumerodos, "40");
        keyboardNext();
        // The earlier sale of 200 shows as sold for 03 y 07; 1000 is shown with grouping as
        // "1,000" and the total is 100 + 1000 = 1,100.
        assertEquals("[03 y 07|100|Ventas Del 03 y 07: ₡200, 12 y 40|1,000|Ventas Del 12 y 40: ₡0]", rows());
        assertEquals("Total a Pagar: ₡1,100", text(R.id.lbltotalapagar));
        // All three fields are cleared after each add.
        assertEquals("", text(R.id.txtmonto) + text(R.id.txtnumero) + text(R.id.txtnumerodos));

        // The first row's delete button is found, so the 03 y 07 row is removed and the total
        // drops to 1,000.
        act.findViewById(R.id.RV_artis).findViewById(R.id.btn_elimina).performClick();
        assertEquals("[12 y 40|1,000|Ventas Del 12 y 40: ₡0]", rows());
        assertEquals("Total a Pagar: ₡1,000", text(R.id.lbltotalapagar));
    }

    @Test
    public void amountMustBeAFilledNonZeroMultipleOfFive() throws Exception {
        start();
        add("7", "1", "2");
        assertEquals("Monto invalido,solo se permiten multiplos de 5", toast());
        add("0", "1", "2");
        assertEquals("Monto invalido,venta mínima ₡5", toast());
        // Each rejected add shows one toast, and keyboardNext repeats the check on the
        // still-filled "0", giving three toasts.
        keyboardNext();
        assertEquals(3, ShadowToast.shownToastCount());
        add("", "1", "2");
        // An empty amount is rejected without any toast, so the count stays at three and no row is
        // added.
        keyboardNext();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("[]", rows());
    }

    @Test
    public void samePairInEitherOrderIsSummedOrReplacedAsSumarmontosSays() throws Exception {
        start();
        add("100", "40", "12");
        add("50", "12", "40");
        // 40 y 12 and 12 y 40 are the same pair, so with sumarmontos si the amounts add: 100 + 50
        // = 150.
        assertEquals("[12 y 40|150|Ventas Del 12 y 40: ₡0]", rows());
        set("sumarmontos", "no");
        add("25", "40", "12");
        assertEquals("[12 y 40|25|Ventas Del 12 y 40: ₡0]", rows());
        assertEquals("Total a Pagar: ₡25", text(R.id.lbltotalapagar));
        // a value other than si, shown unchecked in the settings, replaces too
        set("sumarmontos", "No Configurado");
        add("30", "40", "12");
        assertEquals("[12 y 40|30|Ventas Del 12 y 40: ₡0]", rows());
    }

    @Test
    public void sameAmountSwitchKeepsTheAmountForTheNextPair() throws Exception {
        start();
        // With the switch on, the amount is left in its field after an add, so the second pair
        // reuses 100 and the total becomes 200.
        act.findViewById(R.id.swch_mismomonto).performClick();
        add("100", "1", "2");
        assertEquals("100", text(R.id.txtmonto));
        type(R.id.txtnumero, "5");
        type(R.id.txtnumerodos, "6");
        act.findViewById(R.id.boton_agreganums).performClick();
        assertEquals("Total a Pagar: ₡200", text(R.id.lbltotalapagar));
    }

    @Test
    public void drawListPutsLastSoldFirstDatePickerWritesDateAndOtherDrawEmptiesTicket() throws Exception {
        db().execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(2,'Nica',80,0,0)");
        db().execute("insert into ventatiemposenc(id,tiposorteo,fechadesorteo,monto) values(1,2,'2020-01-01',5)");
        start();
        Spinner draws = act.findViewById(R.id.spnrtiposorteo);
        // The draw used by the last stored sale, 2-Nica, is listed first.
        assertEquals("2-Nica", draws.getItemAtPosition(0));
        pickDate(future());
        assertEquals(fmt("dd-MM-yyyy", future()), text(R.id.txtfecha));
        add("100", "1", "2");
        // Switching to another draw empties the ticket's rows.
        draws.setSelection(1);
        idle();
        assertEquals("[]", rows());
    }

    @Test
    public void longPressSavesTicketUnderNextInvoiceAndListoOpensFreshScreen() throws Exception {
        start();
        pickDate(future());
        add("100", "7", "3");
        add("50", "12", "40");
        print(true);
        assertEquals(SAVED, dialog());
        // The first saved ticket gets id 1, the default client contado, state V, the picked date
        // as yyyy-MM-dd and total 100 + 50 = 150.
        assertEquals("1|1|contado|V|" + fmt("yyyy-MM-dd", future()) + "|150", value(
                "select id||'|'||tiposorteo||'|'||cliente||'|'||estado||'|'||fechadesorteo||'|'||monto from ventatiemposenc"));
        // Each pair is stored with its smaller number first, as 3-7 and 12-40, together with its
        // own amount.
        assertEquals("3-7-100,12-40-50", value("select group_concat(numero||'-'||numero_dos||'-'||monto) from ventatiemposdet where id=1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRestarted();
    }

    @Test
    public void saveRefusesMissingDrawClientOrNumbers() throws Exception {
        start();
        // The checks run in this order: no rows, then a blank client (a single space counts as
        // blank), then, after a restart with no draws stored, no draw selected.
        print(true);
        assertEquals("Ingrese al Menos un Número", toast());
        add("100", "1", "2");
        type(R.id.txtcliente, " ");
        print(true);
        assertEquals("Debe de Ingresar el Nombre del Cliente", toast());
        db().execute("delete from tipossorteo");
        start();
        print(true);
        assertEquals("No ha Seleccionado El Tipo de Sorteo", toast());
        // No refused save wrote a ticket.
        assertEquals("0", value("select count(*) from ventatiemposenc"));
    }

    @Test
    public void salesStopAtTheDrawsBlockTimeOnTheDrawDate() throws Exception {
        Calendar block = Calendar.getInstance();
        block.add(Calendar.MINUTE, -2);
        // The block time is two minutes ago, and picking today as the draw date means sales are
        // already closed.
        db().execute("update tipossorteo set hora_bloqueo='" + fmt("HH:mm", block) + "'");
        start();
        pickDate(block);
        add("100", "1", "2");
        print(true);
        assertEquals("No se permiten ventas para esta fecha y hora exacta", toast());
        assertEquals("0", value("select count(*) from ventatiemposenc"));

        // at 10:00 on 31 January the draw of 1 February still sells
        Calendar day = future();
        // The screen's own clock is moved to 31 January of the future year, so the pick below is
        // the next day's draw.
        act.calendar.set(day.get(Calendar.YEAR), Calendar.JANUARY, 31, 10, 0);
        day.set(Calendar.MONTH, Calendar.FEBRUARY);
        day.set(Calendar.DAY_OF_MONTH, 1);
        pickDate(day);
        print(true);
        assertEquals(SAVED, dialog());
    }

    @Test
    public void clickPrintsTheSavedTicketTwiceWhenAskedAndOpensFreshScreen() throws Exception {
        set("unaodosfacturas", "dos");
        set("telefono", "2222-3333");
        db().execute("update tipossorteo set retornosegundo=60");
        String printed = printTicket("100", "7", "3", "50", "12", "40");
        String[] parts = {"Tiempos SU NOMBRE\nTel.:2222-3333\n",
            "PAPELITO: 1\nSORTEO: Parley\nFECHA: " + fmt("dd-MM-yyyy", future()) + "\n",
            "100 X 03,07    \n50 X 12,40   \n\nTOTAL: 150\n",
            "CLIENTE: contado\n" + value("select tstamp from ventatiemposenc where id=1")
                + "\n*Pagamos 500 Veces, 60 al 2do \nEs responsabilidad del cliente"};
        for (String part : parts) {
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the
            // number of times the part occurs, and each must occur twice.
            assertEquals(part, 2, printed.split(java.util.regex.Pattern.quote(part), -1).length - 1);
        }
        // The dashed separator is printed at the default width; the 58mm test expects a shorter
        // one.
        assertTrue(printed.contains("<---------------------------------------------->"));
        // Printing saved the ticket as well, with its total of 150.
        assertEquals("150", value("select monto from ventatiemposenc where id=1"));
        assertRestarted();
    }

    @Test
    public void groupedPrintPutsThreePairsARowPerAmountOn58mmPaper() throws Exception {
        set("agrupa_nums", "si");
        set("tipo_impresora", "58mm");
        String printed = printTicket("100", "1", "2", "100", "3", "4", "50", "9", "8", "100", "5", "6", "100", "7", "8");
        // Pairs are grouped by amount, with the 50 group before the 100 group, three pairs per
        // line for 100 and the fourth on an indented line; 9 and 8 print sorted as 08,09.
        assertTrue(printed, printed.contains("50    X 08,09\n100   X 01,02x03,04x05,06\n        07,08\n"));
        assertTrue(printed.contains("<------------------------------>"));
    }

    @Test
    public void groupedPrintIndentsFurtherOnWidePaper() throws Exception {
        set("agrupa_nums", "si");
        String printed = printTicket("100", "1", "2", "100", "3", "4", "100", "5", "6", "100", "7", "8");
        // On the default wider paper the same grouping is indented by four more spaces.
        assertTrue(printed, printed.contains("    100    X 01,02x03,04x05,06\n             07,08\n"));
    }

    @Test
    public void printClickSavesWithoutPrinterSettingAndReportsPrinterTrouble() throws Exception {
        start();
        pickDate(future());
        add("100", "7", "3");
        print(false);
        // With usa_impre not yet "si", a click only saves and shows the saved dialog.
        assertEquals(SAVED, dialog());

        set("usa_impre", "si");
        print(false);
        // Printing is now on but no printer is paired, so the Bluetooth message appears.
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", toast());

        TestSupport.pairPrinter("IMPRETIEMPOS");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.getBondedDevices().iterator().next()
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        // A paired printer with Bluetooth switched off gives the printer-not-found message.
        shadowOf(adapter).setEnabled(false);
        print(false);
        assertEquals("No se Encuentra la Impresora.", toast());
        // Neither failed print added a second ticket.
        assertEquals("1", value("select count(*) from ventatiemposenc"));
    }
}
