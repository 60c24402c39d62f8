/*
 * Robolectric tests for the sales report screen, ReporteVentas, which totals the valid sales of
 * one date and draw type per number pair and shows, prints, exports and sends them. The @Before
 * method resets the database, adds draw type 2, and stores five sales on 14 and 15 March 2026, one
 * of them voided. Each test opens the screen on a chosen day through the date dialog. It then
 * checks the labels and list, or clicks an export button and reads the written file, image, QR
 * code or started intent. The send tests route HTTP to a local server through proxy properties
 * that @After clears.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import app.db.DatabaseHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

import org.json.JSONObject;
import org.junit.After;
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

import stubs.SalesServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReporteVentasTest {
    /**
     * A 48-character rule, the separator width on the default printer type.
     */
    private static final String WIDE = "================================================";
    private DatabaseHelper db;
    private SalesServer server;

    @Before
    public void sales() throws Exception {
        TestSupport.resetDatabase();
        TestSupport.forgetFileProviderRoots();
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Draw 2 'Nacional' is added so the spinner has a second entry, while draw 1 'Parley' is
        // expected from the reset.
        sql("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(2,'Nacional',60,0,0)");
        // Sale 1 holds two lines, 7-12 for 500 and 3-4 for 200, so its header total is 700. Sale 3
        // is voided ('A'), sale 4 lies on another day, and sale 5 belongs to draw 2.
        sale(1, 1, "V", "2026-03-14", 7, 12, 500, 3, 4, 200);
        sale(2, 1, "V", "2026-03-14", 7, 12, 300);
        sale(3, 1, "A", "2026-03-14", 3, 4, 1000);
        sale(4, 1, "V", "2026-03-15", 5, 5, 900);
        sale(5, 2, "V", "2026-03-14", 9, 9, 50);
    }

    @After
    public void noProxy() {
        // System properties are shared by the whole process, so leaving them set would redirect
        // HTTP in later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
    }

    private void sql(String sql, Object... args) {
        db.getWritableDatabase().execSQL(sql, args);
    }

    // a header and its lines (number, second number, amount)
    private void sale(int id, int draw, String estado, String date, int... lines) {
        int total = 0;
        // lines must hold whole triples; a length not divisible by 3 runs past the end of the
        // array.
        for (int i = 0; i < lines.length; i += 3) {
            sql("insert into ventatiemposdet(id,numero,numero_dos,monto) values(?,?,?,?)", id, lines[i], lines[i + 1], lines[i + 2]);
            total += lines[i + 2];
        }
        sql("insert into ventatiemposenc(id,tiposorteo,estado,fechadesorteo,monto) values(?,?,?,?,?)", id, draw, estado, date, total);
    }

    // the report screen with the given day of March 2026 picked in the date dialog
    private ReporteVentas open(int day) {
        return pick(Robolectric.buildActivity(ReporteVentas.class).setup().get(), day);
    }

    private static ReporteVentas pick(ReporteVentas activity, int day) {
        activity.findViewById(R.id.btncambiafecha_RV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March.
        picker.updateDate(2026, 2, day);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    /**
     * DatePickerDialog is an AlertDialog, so the picker and the file dialogs share this click, and
     * idling runs the click's handling.
     */
    private static void click(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private static Bitmap png(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ReporteVentas activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rows(ReporteVentas activity) {
        RecyclerView list = activity.findViewById(R.id.RVjugadas_RV);
        // measure(0, 0) passes unspecified specs, and the layout at 480 by 800 then creates the
        // row views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is written as its pair label followed by its amount and closed by ';'.
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.lbl_num)).getText())
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.lbl_monto)).getText()).append(';');
        }
        return shown.toString();
    }

    private static File report(String name) {
        // report("") is the folder itself, which the QR test lists to find saved images.
        return new File(Environment.getExternalStorageDirectory(), "Reporte Tiempos/" + name);
    }

    @Test
    public void totalsFollowDateAndDraw() {
        ReporteVentas activity = open(14);
        // Picking 14 March shows it as 14-03-2026. Sales 1 and 2 give 700 + 300 = 1,000, while
        // voided sale 3 and draw-2 sale 5 are left out.
        assertEquals("14-03-2026", text(activity, R.id.txtfecha_RV));
        assertEquals("2 registros", text(activity, R.id.lbl_registros));
        assertEquals("Total de Ventas: \u20a11000", text(activity, R.id.txttotalventas_RV));

        ((Spinner) activity.findViewById(R.id.spnrtiposorteo_RV)).setSelection(1);
        // Index 1 is Nacional, so only sale 5 with 50 is counted.
        idle();
        assertEquals("1 registros", text(activity, R.id.lbl_registros));
        assertEquals("Total de Ventas: \u20a150", text(activity, R.id.txttotalventas_RV));

        // No sale falls on 16 March, so the count reads sin Datos and the total is 0.
        pick(activity, 16);
        assertEquals("sin Datos", text(activity, R.id.lbl_registros));
        assertEquals("Total de Ventas: \u20a10", text(activity, R.id.txttotalventas_RV));
    }

    @Test
    public void onlyValidInvoicesCountAndEachPairIsSummed() {
        // Pair 07-12 sums sale 1's 500 and sale 2's 300 to 800. Pair 03-04 shows only 200 because
        // sale 3's 1000 is voided, and it is listed first.
        assertEquals("03 y 04   \u20a1200;07 y 12   \u20a1800;", rows(open(14)));
    }

    private String print(String printerName) throws Exception {
        ByteArrayOutputStream printed = TestSupport.pairPrinter(printerName);
        open(14).findViewById(R.id.btnimprimir_RV).performClick();
        TestSupport.finishBackgroundWork();
        // The captured bytes are read as text up to the total-sales line.
        return TestSupport.printedText(printed, "TOTAL DE VENTAS");
    }

    @Test
    public void printsTheReportOnTheWidePrinter() throws Exception {
        String printed = print("IMPRETIEMPOS");
        assertTrue(printed, printed.contains("REPORTE DE VENTAS\nSORTEO: 1-Parley\nFECHA: 14-03-2026\n"));
        // Pair lines sit between 48-character rules, each followed by 19 padding spaces.
        assertTrue(printed, printed.contains(WIDE + "\n200 X 03,04" + " ".repeat(19) + "\n800 X 07,12" + " ".repeat(19) + "\n" + WIDE + "\n"));
        assertTrue(printed, printed.contains("TOTAL DE LINEAS: 2\nTOTAL DE VENTAS: 1,000\n"));
        assertEquals("Impresion Realizada Exitosamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a58mmPrinterGetsNarrowRules() throws Exception {
        // The 58mm printer type gives 32-character rules and 13 padding spaces, and no rule of 33
        // or more '=' may appear.
        sql("update configuracion set parametros=? where descripcion='tipo_impresora'", "58mm");
        String printed = print("IMPRETIEMPOS");
        assertTrue(printed, printed.contains("\n================================\n200 X 03,04" + " ".repeat(13) + "\n"));
        assertFalse(printed, printed.contains("================================="));
    }

    @Test
    public void printWithoutTheConfiguredPrinterSaysSo() throws Exception {
        // A printer under another name receives nothing at all.
        assertEquals("", print("OTRA"));
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textFileIsWrittenThenViewedOrEmailed() throws Exception {
        ReporteVentas activity = open(14);
        activity.findViewById(R.id.btnTxt_RV).performClick();
        // Export files are named from the draw id, the draw name and the dd-MM-yyyy date, here
        // 1-Parley-14-03-2026.
        File file = report("1-Parley-14-03-2026.txt");
        String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(written, written.contains("200 X 03,04\n800 X 07,12\n"));
        assertTrue(written, written.contains("TOTAL DE VENTAS: 1,000"));

        // Writing the file leaves a dialog. Its positive button views the file as text/plain, and
        // its negative button shares it with ACTION_SEND and the file as the stream extra; both
        // are clicked on the same dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("text/plain", view.getType());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(Uri.fromFile(file), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void excelFileIsWrittenThenOpened() throws Exception {
        ReporteVentas activity = open(14);
        activity.findViewById(R.id.btn_Excel_RV).performClick();
        File file = report("1-Parley-14-03-2026.xls");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // jxl's getCell takes column then row, so this is row index 7 of the first sheet: pair
        // 07-12, amount 800, and 800 × 500 = 400000.
        assertEquals("07", sheet.getCell(0, 7).getContents());
        assertEquals("12", sheet.getCell(1, 7).getContents());
        assertEquals("800", sheet.getCell(2, 7).getContents());
        assertEquals("400000", sheet.getCell(3, 7).getContents());

        // The positive button opens the workbook with the application/vnd.ms-excel type.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), open.getData());
        assertEquals("application/vnd.ms-excel", open.getType());
    }

    @Test
    public void imageIsSavedAndOpened() throws Exception {
        ReporteVentas activity = open(14);
        activity.findViewById(R.id.btnImagen_RV).performClick();
        // The image button starts a preview activity. Building that activity from the intent saves
        // the PNG, opens it and finishes.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        cia image = Robolectric.buildActivity(cia.class, preview).setup().get();
        File file = report("1-Parley-14-03-2026.png");
        Bitmap saved = png(file);
        assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
        Intent opened = shadowOf(image).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), opened.getData());
        assertTrue(image.isFinishing());
    }

    @Test
    public void qrOfTheReportIsSavedAndOpenedThroughFileProvider() throws Exception {
        ReporteVentas activity = open(14);
        activity.findViewById(R.id.btnQR_RV).performClick();
        ResultadoimagenQR qr = Robolectric.buildActivity(ResultadoimagenQR.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Unlike the other exports, the QR image is opened through a FileProvider content URI
        // under the package authority, with path /reportes/ plus the file name.
        Intent opened = shadowOf(qr).getNextStartedActivity();
        assertEquals("content", opened.getData().getScheme());
        assertEquals("com.lorradex.parleypos", opened.getData().getAuthority());
        File[] saved = report("").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        // The QR file name carries only the draw id and name, with no date.
        assertEquals("1-Parley-.png", saved[0].getName());
        assertEquals("/reportes/" + saved[0].getName(), opened.getData().getPath());
        Bitmap image = png(saved[0]);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing decodes the saved pixels back to the payload: the heading, the draw, then each
        // pair as amount X number-number.
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("Tiempos SU NOMBRE\n1-Parley\n200X03-04\n800X07-12\n", payload);
        // The QR screen shows the total as a decimal, 1000.0.
        assertEquals("1000.0", ((TextView) qr.findViewById(R.id.txt_totalmonto)).getText().toString());
    }

    private String send(ReporteVentas activity, int port) throws Exception {
        // The app's HTTP request goes through these proxy settings, so it reaches the local server
        // whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        activity.findViewById(R.id.btnEnvio_RV).performClick();
        TestSupport.finishBackgroundWork();
        // The server's answer or error is shown as the message of the latest alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void linesAreSentToTheSalesServerAndItsAnswerShown() throws Exception {
        server = new SalesServer();
        server.start(0);
        String answer = send(open(14), server.port());
        // One JSON line is sent per pair. The second is pair 07-12 with 800, dated in yyyy-MM-dd
        // form.
        assertEquals(2, server.lines().size());
        JSONObject line = server.lines().get(1);
        assertEquals("2026-03-14", line.getString("fecha"));
        assertEquals("1", line.getString("tipo"));
        assertEquals("Parley", line.getString("nombresorteo"));
        assertEquals("800", line.getString("monto"));
        assertEquals("07", line.getString("numero"));
        assertTrue(answer, answer.startsWith("[{") && answer.contains("\"monto\":\"800\""));
    }

    @Test
    public void sendingWithNoLinesSaysSo() throws Exception {
        server = new SalesServer();
        server.start(0);
        // 16 March has no lines, so the app says so and the server receives none.
        assertEquals("No hay lineas para procesar", send(open(16), server.port()));
        assertTrue(server.lines().isEmpty());
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends no body, so the client gets only status 500, which it shows
            // with its reason phrase.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            assertEquals("500 error Internal Server Error", send(open(14), failing.getAddress().getPort()));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void withoutDrawTypesTheActionsSaySo() {
        sql("delete from tipossorteo");
        ReporteVentas activity = Robolectric.buildActivity(ReporteVentas.class).setup().get();
        // The screen is opened without picking a date. Toasts are reset before each click so each
        // check sees only its own button's warning.
        for (int button : new int[] {R.id.btnimprimir_RV, R.id.btnQR_RV, R.id.btnEnvio_RV}) {
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertEquals("No ha Configurado Ning\u00fan Tipo de Sorteo", ShadowToast.getTextOfLatestToast());
        }
    }
}
