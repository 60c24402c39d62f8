package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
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
public class CrearPapelitoTest {

    /** A device toast has a view with a message line; Robolectric's has none (BUILD-NOTES.md). */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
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

    CrearPapelito act;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void set(String setting, String value) {
        db().execute("update configuracion set parametros='" + value + "' where descripcion='" + setting + "'");
    }

    static String value(String sql) {
        return db().queryString(sql);
    }

    void start() throws InterruptedException {
        act = Robolectric.buildActivity(CrearPapelito.class).setup().get();
        TestSupport.finishBackgroundWork();
    }

    void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    void add(String amount, String one, String two) {
        type(R.id.txtmonto, amount);
        type(R.id.txtnumero, one);
        type(R.id.txtnumerodos, two);
        act.findViewById(R.id.boton_agreganums).performClick();
    }

    String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Each shown row as "number|amount|sold". */
    List<String> rows() {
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
        return rows;
    }

    /** Picks this date in the date dialog of the date button. */
    void pickDate(Calendar day) {
        act.findViewById(R.id.btncambiofecha).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Calendar future() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 3);
        day.set(Calendar.MONTH, Calendar.FEBRUARY);
        day.set(Calendar.DAY_OF_MONTH, 5);
        return day;
    }

    void ticketForFuture() {
        pickDate(future());
        add("100", "7", "3");
        add("50", "12", "40");
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    void assertRestarted() {
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CrearPapelito.class.getName(), next.getComponent().getClassName());
    }

    /** What the printer received, once its stream went quiet. */
    static String received(ByteArrayOutputStream printer) throws InterruptedException {
        int last = -1;
        while (true) {
            Thread.sleep(100);
            synchronized (printer) {
                if (printer.size() == last) {
                    return new String(printer.toByteArray(), StandardCharsets.ISO_8859_1);
                }
                last = printer.size();
            }
        }
    }

    @Test
    public void licenceCheckLeavesItsDialogOpenOverAUsableScreen() throws Exception {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La Licencia no pudo ser validada.", message(dialog));
        assertTrue(dialog.isShowing());
        assertEquals("Listo", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        add("100", "7", "3");
        assertEquals(1, rows().size());
    }

    @Test
    public void buildsTicketWithAddButtonAndKeyboardNextShowsSoldAndDeletesRows() throws Exception {
        start();
        String[] today = text(R.id.txtfecha).split("-");
        db().execute("insert into ventatiemposenc(id,tiposorteo,fechadesorteo,monto) values(1,1,'"
                + today[2] + "-" + today[1] + "-" + today[0] + "',200)");
        db().execute("insert into ventatiemposdet values(1,3,7,200)");
        add("100", "7", "3");
        type(R.id.txtmonto, "1000");
        type(R.id.txtnumero, "12");
        type(R.id.txtnumerodos, "40");
        ((EditText) act.findViewById(R.id.txtnumerodos)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("[03 y 07|100|Ventas Del 03 y 07: ₡200, 12 y 40|1,000|Ventas Del 12 y 40: ₡0]", rows().toString());
        assertEquals("Total a Pagar: ₡1,100", text(R.id.lbltotalapagar));
        assertEquals("", text(R.id.txtmonto) + text(R.id.txtnumero) + text(R.id.txtnumerodos));

        act.findViewById(R.id.RV_artis).findViewById(R.id.btn_elimina).performClick();
        assertEquals("[12 y 40|1,000|Ventas Del 12 y 40: ₡0]", rows().toString());
        assertEquals("Total a Pagar: ₡1,000", text(R.id.lbltotalapagar));
    }

    @Test
    public void amountMustBeAFilledNonZeroMultipleOfFive() throws Exception {
        start();
        add("7", "1", "2");
        assertEquals("Monto invalido,solo se permiten multiplos de 5", ShadowToast.getTextOfLatestToast());
        add("0", "1", "2");
        assertEquals("Monto invalido,venta mínima ₡5", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.txtnumerodos)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(3, ShadowToast.shownToastCount());
        add("", "1", "2");
        ((EditText) act.findViewById(R.id.txtnumerodos)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, rows().size());
    }

    @Test
    public void samePairInEitherOrderIsSummedOrReplacedAsSumarmontosSays() throws Exception {
        start();
        add("100", "40", "12");
        add("50", "12", "40");
        assertEquals("[12 y 40|150|Ventas Del 12 y 40: ₡0]", rows().toString());
        set("sumarmontos", "no");
        add("25", "40", "12");
        assertEquals("[12 y 40|25|Ventas Del 12 y 40: ₡0]", rows().toString());
        assertEquals("Total a Pagar: ₡25", text(R.id.lbltotalapagar));
    }

    @Test
    public void sameAmountSwitchKeepsTheAmountForTheNextPair() throws Exception {
        start();
        act.findViewById(R.id.swch_mismomonto).performClick();
        add("100", "1", "2");
        assertEquals("100", text(R.id.txtmonto));
        type(R.id.txtnumero, "5");
        type(R.id.txtnumerodos, "6");
        act.findViewById(R.id.boton_agreganums).performClick();
        assertEquals(2, rows().size());
        assertEquals("Total a Pagar: ₡200", text(R.id.lbltotalapagar));
    }

    @Test
    public void drawListPutsLastSoldFirstDatePickerWritesDateAndOtherDrawEmptiesTicket() throws Exception {
        db().execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(2,'Nica',80,0,0)");
        db().execute("insert into ventatiemposenc(id,tiposorteo,fechadesorteo,monto) values(1,2,'2020-01-01',5)");
        start();
        Spinner draws = act.findViewById(R.id.spnrtiposorteo);
        assertEquals("2-Nica", draws.getItemAtPosition(0));
        assertEquals("1-Parley", draws.getItemAtPosition(1));

        pickDate(future());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(future().getTime()), text(R.id.txtfecha));

        add("100", "1", "2");
        draws.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows().size());
    }

    @Test
    public void longPressSavesTicketUnderNextInvoiceAndListoOpensFreshScreen() throws Exception {
        start();
        ticketForFuture();
        act.findViewById(R.id.btnimprimir).performLongClick();
        TestSupport.finishBackgroundWork();
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La Factura fue Ingresada al Sistema.", message(saved));
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(future().getTime());
        assertEquals("1|1|contado|V|" + date + "|150", value(
                "select id||'|'||tiposorteo||'|'||cliente||'|'||estado||'|'||fechadesorteo||'|'||monto from ventatiemposenc"));
        assertEquals("3-7-100,12-40-50", value(
                "select group_concat(numero||'-'||numero_dos||'-'||monto) from ventatiemposdet where id=1"));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRestarted();
    }

    @Test
    public void saveRefusesMissingDrawClientOrNumbers() throws Exception {
        start();
        View print = act.findViewById(R.id.btnimprimir);
        print.performLongClick();
        assertEquals("Ingrese al Menos un Número", ShadowToast.getTextOfLatestToast());
        add("100", "1", "2");
        type(R.id.txtcliente, " ");
        print.performLongClick();
        assertEquals("Debe de Ingresar el Nombre del Cliente", ShadowToast.getTextOfLatestToast());

        db().execute("delete from tipossorteo");
        start();
        act.findViewById(R.id.btnimprimir).performLongClick();
        assertEquals("No ha Seleccionado El Tipo de Sorteo", ShadowToast.getTextOfLatestToast());
        TestSupport.finishBackgroundWork();
        assertEquals("0", value("select count(*) from ventatiemposenc"));
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void salesStopAtTheDrawsBlockTimeOnTheDrawDate() throws Exception {
        Calendar block = Calendar.getInstance();
        block.add(Calendar.MINUTE, -2);
        db().execute("update tipossorteo set hora_bloqueo='"
                + new SimpleDateFormat("HH:mm", Locale.US).format(block.getTime()) + "'");
        start();
        pickDate(block);
        add("100", "1", "2");
        act.findViewById(R.id.btnimprimir).performLongClick();
        TestSupport.finishBackgroundWork();
        assertEquals("No se permiten ventas para esta fecha y hora exacta", ShadowToast.getTextOfLatestToast());
        assertEquals("0", value("select count(*) from ventatiemposenc"));

        block.add(Calendar.MINUTE, 4);
        db().execute("update tipossorteo set hora_bloqueo='"
                + new SimpleDateFormat("HH:mm", Locale.US).format(block.getTime()) + "'");
        pickDate(block);
        act.findViewById(R.id.btnimprimir).performLongClick();
        TestSupport.finishBackgroundWork();
        assertEquals("La Factura fue Ingresada al Sistema.", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void clickPrintsTheSavedTicketTwiceWhenAskedAndOpensFreshScreen() throws Exception {
        set("unaodosfacturas", "dos");
        set("telefono", "2222-3333");
        db().execute("update tipossorteo set retornosegundo=60");
        String printed = printTicketWith("100", "7", "3", "50", "12", "40");
        String ticket = "Tiempos SU NOMBRE\nTel.:2222-3333\n";
        String numbers = "100 X 03,07    \n50 X 12,40   \n\nTOTAL: 150\n";
        String footer = "CLIENTE: contado\n" + value("select tstamp from ventatiemposenc where id=1")
                + "\n*Pagamos 500 Veces, 60 al 2do \nEs responsabilidad del cliente";
        String sorteo = "PAPELITO: 1\nSORTEO: Parley\nFECHA: "
                + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(future().getTime()) + "\n";
        for (String part : new String[] {ticket, sorteo, numbers, footer}) {
            assertEquals(part, 2, printed.split(java.util.regex.Pattern.quote(part), -1).length - 1);
        }
        assertTrue(printed.contains("<---------------------------------------------->"));
        assertEquals("150", value("select monto from ventatiemposenc where id=1"));
        assertRestarted();
    }

    String printTicketWith(String... lines) throws InterruptedException {
        set("usa_impre", "si");
        ByteArrayOutputStream printer = TestSupport.pairPrinter("IMPRETIEMPOS");
        start();
        pickDate(future());
        for (int i = 0; i < lines.length; i += 3) {
            add(lines[i], lines[i + 1], lines[i + 2]);
        }
        act.findViewById(R.id.btnimprimir).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("Impresion Realizada Exitosamente.", ShadowToast.getTextOfLatestToast());
        return received(printer);
    }

    @Test
    public void groupedPrintPutsThreePairsARowPerAmountOn58mmPaper() throws Exception {
        set("agrupa_nums", "si");
        set("tipo_impresora", "58mm");
        String printed = printTicketWith("100", "1", "2", "100", "3", "4", "50", "9", "8", "100", "5", "6", "100", "7", "8");
        assertTrue(printed, printed.contains("50    X 08,09\n100   X 01,02x03,04x05,06\n        07,08\n"));
        assertTrue(printed.contains("<------------------------------>"));
    }

    @Test
    public void groupedPrintIndentsFurtherOnWidePaper() throws Exception {
        set("agrupa_nums", "si");
        String printed = printTicketWith("100", "1", "2", "100", "3", "4", "100", "5", "6", "100", "7", "8");
        assertTrue(printed, printed.contains("    100    X 01,02x03,04x05,06\n             07,08\n"));
    }

    @Test
    public void printClickSavesWithoutPrinterSettingAndReportsPrinterTrouble() throws Exception {
        start();
        ticketForFuture();
        act.findViewById(R.id.btnimprimir).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("La Factura fue Ingresada al Sistema.", message(ShadowAlertDialog.getLatestAlertDialog()));

        set("usa_impre", "si");
        act.findViewById(R.id.btnimprimir).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", ShadowToast.getTextOfLatestToast());

        // a paired printer whose link is gone, with Bluetooth off: no socket connects
        TestSupport.pairPrinter("IMPRETIEMPOS");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.getBondedDevices().iterator().next()
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        shadowOf(adapter).setEnabled(false);
        act.findViewById(R.id.btnimprimir).performClick();
        TestSupport.finishBackgroundWork();
        assertEquals("No se Encuentra la Impresora.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("select count(*) from ventatiemposenc"));
    }
}
