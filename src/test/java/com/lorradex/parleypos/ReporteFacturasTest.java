/*
 * Robolectric tests for the invoice report screen, ReporteFacturas, each run against a freshly
 * reset database. A test stores sales through DatabaseHelper and opens the activity. It then reads
 * the RecyclerView rows, or clicks row and dialog buttons and checks the database, toasts, started
 * intents, the bytes sent to a paired test printer, or a saved PNG. Dialog and picker clicks are
 * handled through the main looper, so the helpers idle it after each click. Printing and image
 * work must be awaited with TestSupport.finishBackgroundWork before their output can be read.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.db.SaleEntry;
import app.db.SaleHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReporteFacturasTest {
    /**
     * Today's date in the same yyyy-MM-dd form the sales store as their draw date, so sales saved
     * with it show up when the screen opens with its starting date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void freshDatabase() throws Exception {
        // No test inserts draw type 1 'Parley', so every test relies on it still existing after
        // the reset.
        TestSupport.resetDatabase();
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Saves a sale through the data layer; each line is {monto, numero, numero_dos}. */
    private static void sale(int id, int draw, String client, String estado, String date, int[]... lines) {
        // The header amount is the sum of its lines; for example, lines of 500 and 250 give a
        // header of 750, which is the amount the list then shows.
        int total = 0;
        for (int[] line : lines) {
            SaleEntry entry = new SaleEntry();
            entry.setId(id);
            entry.setMonto(line[0]);
            entry.setNumero(line[1]);
            entry.setNumeroDos(line[2]);
            // Lines are saved before the header under the same id, and a failed save stops the
            // test here rather than in a later assertion.
            assertTrue(db().saveDetail(entry));
            total += line[0];
        }
        SaleHeader header = new SaleHeader();
        header.setId(id);
        header.setTipoSorteo(draw);
        header.setCliente(client);
        header.setEstado(estado);
        header.setFechaSorteo(date);
        header.setUsuario("vendedor");
        header.setMonto(total);
        assertTrue(db().saveHeader(header));
    }

    /**
     * setup() runs create, start and resume, and idling the main looper afterwards lets any work
     * posted during start-up finish before rows are read.
     */
    private static ReporteFacturas open() {
        ReporteFacturas activity = Robolectric.buildActivity(ReporteFacturas.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown rows as "invoice draw amount", with " ANULADA" when the void mark shows instead of the void button. */
    private static List<String> rows(ReporteFacturas activity) {
        RecyclerView list = activity.findViewById(R.id.RVjugadas_RF);
        // Robolectric does not lay views out on its own, so the list is measured and laid out at a
        // fixed 480 by 4000. The tall height leaves room for every row these tests create, and
        // only laid-out rows become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean voided = row.findViewById(R.id.img_anulado).getVisibility() == View.VISIBLE;
            // The void mark and the void button must show in turn, so a row that shows both or
            // neither fails here.
            assertEquals(voided, row.findViewById(R.id.btn_anula).getVisibility() != View.VISIBLE);
            shown.add(text(row, R.id.lbl_factu) + " " + text(row, R.id.lbl_cliente) + " " + text(row, R.id.lbl_monto) + (voided ? " ANULADA" : ""));
        }
        return shown;
    }

    /** Dialog buttons hand their click to the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View rowButton(ReporteFacturas activity, int row, int button) {
        // Laying the list out first makes sure the requested row exists as a child view before its
        // button is looked up.
        rows(activity);
        return ((RecyclerView) activity.findViewById(R.id.RVjugadas_RF)).getChildAt(row).findViewById(button);
    }

    @Test
    public void listsInvoicesOfDateDrawAndClientNewestFirst() {
        // Draw types 2 and 11 are added so that sales of other draws exist and must be left out
        // while draw 1 is selected.
        db().execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(2,'Nacional',70,0,0),(11,'Tica',80,0,0)");
        sale(1, 1, "Ana", "V", TODAY, new int[]{1000, 5, 12});
        sale(6, 11, "Ana", "V", TODAY, new int[]{400, 1, 2});
        sale(2, 1, "Luis", "N", TODAY, new int[]{500, 7, 8}, new int[]{250, 9, 10});
        sale(3, 2, "Ana", "V", TODAY, new int[]{300, 1, 2});
        // Sale 4 lies on another date, and sales 3 and 6 belong to other draws. Of the rest,
        // invoice 2 is voided ('N') but still listed, with the void mark.
        sale(4, 1, "Ana", "V", "2024-03-05", new int[]{200, 3, 4});
        sale(5, 1, "O'Neil", "V", TODAY, new int[]{100, 3, 4});
        ReporteFacturas activity = open();
        // Newest first here means descending invoice id: 5, then 2, then 1.
        assertEquals(Arrays.asList("5-O'Neil (Parley) 100", "2-Luis (Parley) 750 ANULADA", "1-Ana (Parley) 1000"), rows(activity));
        ((EditText) activity.findViewById(R.id.txtcliente_RF)).setText("o'n");
        // The client filter matches part of a name regardless of case, and an apostrophe in the
        // typed text, as in o'n, must still find O'Neil.
        assertEquals(Arrays.asList("5-O'Neil (Parley) 100"), rows(activity));

        ((EditText) activity.findViewById(R.id.txtcliente_RF)).setText("an");
        // 'an' keeps only Ana's draw-1 invoice of today, because neither Luis nor O'Neil contains
        // it.
        assertEquals(Arrays.asList("1-Ana (Parley) 1000"), rows(activity));

        ((Spinner) activity.findViewById(R.id.sprntipossorteo_RF)).setSelection(1);
        // Index 1 of the spinner is Nacional, so once the looper runs the change only sale 3 of
        // draw 2 remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("3-Ana (Nacional) 300"), rows(activity));

        ((Spinner) activity.findViewById(R.id.sprntipossorteo_RF)).setSelection(0);
        // The spinner is back on draw 1 before the date changes, so only the date differs from the
        // first listing.
        activity.findViewById(R.id.btncambiafecha_RF).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2024, 2, 5) is 5 March 2024. The field then shows 05-03-2024
        // while the list finds sale 4, which is stored as 2024-03-05.
        picker.updateDate(2024, 2, 5);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("05-03-2024", ((EditText) activity.findViewById(R.id.txtfecha_RF)).getText().toString());
        assertEquals(Arrays.asList("4-Ana (Parley) 200"), rows(activity));
    }

    @Test
    public void withoutDrawTypesTheFilterWarns() {
        // With no draw types at all, typing into the client filter must warn instead of listing.
        db().execute("delete from tipossorteo");
        ReporteFacturas activity = open();
        ((EditText) activity.findViewById(R.id.txtcliente_RF)).setText("x");
        assertEquals("No ha Configurado Ning\u00fan Tipo de Sorteo", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void anulaVoidsTheInvoiceAfterConfirmation() {
        sale(1, 1, "Ana", "V", TODAY, new int[]{1000, 5, 12});
        ReporteFacturas activity = open();
        rowButton(activity, 0, R.id.btn_anula).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Esta Seguro que desea Anular la Factura?", shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation must leave the invoice valid ('V'), and only the positive
        // answer writes 'N' to ventatiemposenc.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("V", db().queryString("select estado from ventatiemposenc where id=1"));
        rowButton(activity, 0, R.id.btn_anula).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("N", db().queryString("select estado from ventatiemposenc where id=1"));
        // The row switches to the void mark without the screen being reopened.
        assertEquals(Arrays.asList("1-Ana (Parley) 1000 ANULADA"), rows(activity));
    }

    @Test
    public void copiaOpensTheTicketScreenWithTheInvoice() {
        db().execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(2,'Nacional',70,0,0)");
        sale(1, 2, "Ana", "V", TODAY, new int[]{1000, 5, 12}, new int[]{200, 33, 4});
        ReporteFacturas activity = open();
        ((Spinner) activity.findViewById(R.id.sprntipossorteo_RF)).setSelection(1);
        // Selecting Nacional is needed because this sale belongs to draw 2 and the list starts on
        // draw 1.
        shadowOf(Looper.getMainLooper()).idle();
        rowButton(activity, 0, R.id.btn_copia).performClick();
        // The copy button starts CrearPapelito, and building that activity from the same intent
        // shows whether the invoice's client, draw and lines arrived.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrearPapelito.class.getName(), intent.getComponent().getClassName());
        CrearPapelito papelito = Robolectric.buildActivity(CrearPapelito.class, intent).setup().get();
        assertEquals("Ana", papelito.clienteField.getText().toString());
        assertEquals("2-Nacional", papelito.sorteoSpinner.getSelectedItem().toString());
        List<String> lines = new ArrayList<>();
        // Ticket lines keep the order they were saved in, each read as amount X number-second
        // number.
        for (Object item : papelito.ticketItems) {
            SaleEntry entry = (SaleEntry) item;
            lines.add(entry.getMonto() + "X" + entry.getNumero() + "-" + entry.getNumeroDos());
        }
        assertEquals(Arrays.asList("1000X5-12", "200X33-4"), lines);
    }

    /** Row 0's "imprime", then one of its two options, run to the end. */
    private static void imprime(ReporteFacturas activity, int option) throws Exception {
        rowButton(activity, 0, R.id.btn_imprime).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Que Desea Hacer?", shadowOf(options).getMessage().toString());
        // The positive option reprints on the paired printer, and the negative one builds the
        // ticket image instead.
        press(options, option);
        TestSupport.finishBackgroundWork();
    }

    private static String reprint(ReporteFacturas activity) throws Exception {
        // The printer is paired under the name IMPRETIEMPOS, the one the reprint looks for, and
        // the returned stream collects what is sent to it.
        ByteArrayOutputStream printed = TestSupport.pairPrinter("IMPRETIEMPOS");
        imprime(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Impresion Realizada Exitosamente.", ShadowToast.getTextOfLatestToast());
        // TestSupport.printedText turns the captured bytes into text, given the text the ticket
        // ends with.
        return TestSupport.printedText(printed, "Buena Suerte");
    }

    @Test
    public void reimprimirPrintsTheTicketMarkedAsReprint() throws Exception {
        // Estado 'N' adds the (Anulada) mark to the header. The 250 line prints before the 1,000
        // one although it was saved second, and amounts get thousands separators. Numbers get two
        // digits, so 3 and 44 become 03,44.
        sale(7, 1, "Ana", "N", TODAY, new int[]{1000, 5, 12}, new int[]{250, 3, 44});
        String ticket = reprint(open());
        assertTrue(ticket, ticket.contains("PAPELITO: 7(Anulada)\nSORTEO: Parley\n"));
        assertTrue(ticket, ticket.contains("REIMPRESION\n"));
        assertTrue(ticket, ticket.contains("250 X 03,44    \n1,000 X 05,12\n\nTOTAL: 1,250\n"));
        assertTrue(ticket, ticket.contains("CLIENTE: Ana\n"));
    }

    @Test
    public void reimprimirWithoutTheConfiguredPrinterSaysSo() throws Exception {
        sale(7, 1, "Ana", "V", TODAY, new int[]{1000, 5, 12});
        // A printer with any other name is not the configured one, so nothing prints and the toast
        // asks to turn on Bluetooth or set up a printer.
        TestSupport.pairPrinter("OTRA");
        imprime(open(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", ShadowToast.getTextOfLatestToast());
    }

    private static ReporteFacturas groupedTicket() {
        // With agrupa_nums set to 'si', lines of the same amount are joined on one ticket line.
        db().execute("update configuracion set parametros='si' where descripcion='agrupa_nums'");
        // Four lines of 100 and one of 50, all with second number 0, for a total of 450.
        sale(7, 1, "Ana", "V", TODAY, new int[]{100, 1, 0}, new int[]{100, 2, 0}, new int[]{100, 3, 0}, new int[]{100, 4, 0}, new int[]{50, 9, 0});
        return open();
    }

    @Test
    public void agrupaNumsGroupsTheNumbersByAmountInPrintAndImage() throws Exception {
        ReporteFacturas activity = groupedTicket();
        String ticket = reprint(activity);
        // The 50 group comes first. The four numbers for 100 are joined with x, three per line,
        // and the fourth, 04, wraps to an indented line.
        assertTrue(ticket, ticket.contains("    50     X 09\n    100    X 01x02x03\n             04\n"));
        imprime(activity, DialogInterface.BUTTON_NEGATIVE);
        // The image path passes the same grouping in the nums1 extra, without the X column and
        // with the total appended.
        String nums = shadowOf(activity).getNextStartedActivity().getStringExtra("nums1");
        assertEquals("50     09\n100    01x02x03\n       04\n\nTOTAL: 450\n", nums);
    }

    @Test
    public void agrupaNumsOn58mmPaperPrintsNarrower() throws Exception {
        // The 58mm printer type pads the amount column less, so the same groups print narrower.
        db().execute("update configuracion set parametros='58mm' where descripcion='tipo_impresora'");
        String ticket = reprint(groupedTicket());
        assertTrue(ticket, ticket.contains("50    X 09\n100   X 01x02x03\n        04\n"));
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so the saved PNG can be decoded and
     * inspected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void generarImagenSavesTheTicketAsPngAndOpensIt() throws Exception {
        sale(7, 1, "Ana", "N", TODAY, new int[]{1000, 5, 12});
        ReporteFacturas activity = open();
        // The negative option starts crea_papelito_img instead of printing and passes the ticket
        // header and numbers as extras.
        imprime(activity, DialogInterface.BUTTON_NEGATIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(crea_papelito_img.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("encabezado"), intent.getStringExtra("encabezado").contains("PAPELITO: 7(Anulada)\nSORTEO: Parley\n"));
        assertTrue(intent.getStringExtra("nums1").startsWith("1,000 X 05,12\n"));

        // Building the started activity saves the ticket as a PNG under Reporte Tiempos. Its name
        // is built from today's dd-MM-yyyy date, the invoice id, the draw name and the date again.
        crea_papelito_img image = Robolectric.buildActivity(crea_papelito_img.class, intent).setup().get();
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        File png = new File(Environment.getExternalStorageDirectory(), "Reporte Tiempos/" + date + "7Parley-" + date + ".png");
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The low byte of an ARGB pixel is its blue channel, and a value below 128 counts
                // as dark ink.
                dark += (bitmap.getPixel(x, y) & 0xFF) < 128 ? 1 : 0;
            }
        }
        // More than 50 dark pixels shows that text was drawn, and an opaque white top-left pixel
        // shows the background colour.
        assertTrue("text is drawn on white", dark > 50 && bitmap.getPixel(0, 0) == 0xFFFFFFFF);
        // After saving, the image activity opens the same file with ACTION_VIEW.
        Intent view = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(png.getPath(), view.getData().getPath());
    }
}
