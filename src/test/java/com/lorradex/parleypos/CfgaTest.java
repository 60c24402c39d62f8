/*
 * Tests the settings screen under Robolectric against a freshly reset database. They check the
 * values shown on open, the rows written to the configuracion table on save, the FTP licence
 * download and the printer encoding test. Settings are written and read with SQL through the same
 * DatabaseHelper the screen uses. A fake FTP server, started per test and stopped in the teardown,
 * serves the licence file. Background work is drained through TestSupport before any toast or file
 * is checked.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;

import app.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CfgaTest {
    private static final String LICENCE = "licparley_noborrar.encrypted";
    private DatabaseHelper db;
    private FakeFtpServer ftp;

    @Before
    public void freshDatabase() throws Exception {
        // The database is reset before the helper is fetched, so each test starts from the stored
        // defaults.
        TestSupport.resetDatabase();
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopFtp() {
        // Only tests that started a server set this field, and the failure test nulls it after
        // stopping the server itself, so no server is stopped twice.
        if (ftp != null) {
            ftp.stop();
        }
    }

    private CrearPapelito papelito() {
        return Robolectric.buildActivity(CrearPapelito.class).setup().get();
    }

    /** Opens settings from the ticket screen's menu, as a user does. */
    private cfga openSettings() {
        CrearPapelito papelito = papelito();
        shadowOf(papelito).clickMenuItem(R.id.R_Config);
        // The menu click only records an intent; the settings activity is then built from that
        // intent, so it starts exactly as the app would start it.
        return Robolectric.buildActivity(cfga.class, shadowOf(papelito).getNextStartedActivity()).setup().get();
    }

    private void setting(String name, String value) {
        // Bound parameters, so a value with quotes or spaces is stored as given; settings are
        // matched by their descripcion name.
        db.getWritableDatabase().execSQL("update configuracion set parametros=? where descripcion=?", new Object[]{value, name});
    }

    private String setting(int id) {
        // Reads one row by id as "name=value", so the save assertions check both which setting
        // sits at each id and its value.
        return db.queryString("select descripcion||'='||parametros from configuracion where id=" + id);
    }

    private static String text(cfga screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsTheCurrentSettings() {
        setting("telefono", "2222-3333");
        setting("usa_impre", "si");
        setting("urlftp", "127.0.0.1:2121");
        cfga screen = openSettings();

        // Only three settings were changed, so the spinners, the remaining fields and the
        // unchanged checkboxes all show the values left by the database reset.
        assertEquals("IMPRETIEMPOS 72mm IBM860", screen.impresoraSpinner.getSelectedItem() + " " + screen.tipoSpinner.getSelectedItem()
                + " " + screen.encodingSpinner.getSelectedItem());
        assertEquals("Tiempos SU NOMBRE|2222-3333|contado|usuarioftp|passftp|127.0.0.1:2121", text(screen, R.id.txtnegocio_CF) + "|"
                + text(screen, R.id.txttelefono_CF) + "|" + text(screen, R.id.txtcliente_CF) + "|" + text(screen, R.id.txtusuarioftp_CF) + "|"
                + text(screen, R.id.txtpassftp_CF) + "|" + text(screen, R.id.txturlftp_CF));
        assertTrue(text(screen, R.id.txtmsjimpre_CF).startsWith("Es responsabilidad del cliente"));
        assertEquals("true true true true false false", screen.unoDosCheck.isChecked() + " " + screen.sumarCheck.isChecked() + " "
                + screen.usaImpreCheck.isChecked() + " " + screen.redonCheck.isChecked() + " " + screen.agrupaCheck.isChecked() + " "
                + screen.priNumsCheck.isChecked());
    }

    @Test
    public void saveStoresEverySettingByIdAndTheTicketScreenUsesThem() {
        cfga screen = openSettings();
        // Position 0 is the 58mm entry, which the save assertion below expects as
        // "tipo_impresora=58mm".
        screen.tipoSpinner.setSelection(0);
        // The surrounding spaces are trimmed on save, and "negocio=Tiempos La Suerte" is stored.
        screen.negocioField.setText(" Tiempos La Suerte ");
        screen.clienteField.setText("Juan");
        screen.urlFtpField.setText("127.0.0.1:2121");
        // Unchecking this box stores "unaodosfacturas=dos", and sumarmontos stays "si" because its
        // box is left checked.
        screen.unoDosCheck.setChecked(false);
        screen.usaImpreCheck.setChecked(true);
        screen.priNumsCheck.setChecked(true);
        screen.findViewById(R.id.btnguardar_CF).performClick();

        assertEquals("Datos Actualizados", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Ids 1, 2, 4, 6, 7 and 9 cover the spinners, the business name and two checkboxes;
        // agrupa_nums at id 24 stays "no" because its box was never touched.
        assertEquals("impresora=IMPRETIEMPOS tipo_impresora=58mm negocio=Tiempos La Suerte unaodosfacturas=dos sumarmontos=si encoding=IBM860",
                setting(1) + " " + setting(2) + " " + setting(4) + " " + setting(6) + " " + setting(7) + " " + setting(9));
        assertEquals("usa_impre=si urlftp=127.0.0.1:2121 agrupa_nums=no nom_cliente=Juan vende_pri_nums=si",
                setting(17) + " " + setting(21) + " " + setting(24) + " " + setting(25) + " " + setting(26));

        // the ticket screen reads them by name: the default client here, 'usa_impre' when printing
        assertEquals("Juan", papelito().clienteField.getText().toString());
    }

    private void serveFtp(String user, String password, boolean withLicence) throws Exception {
        ftp = new FakeFtpServer();
        // Port 0 lets the server pick a free port, which is then read back and stored as the
        // urlftp setting.
        ftp.setServerControlPort(0);
        // The only account is vendedor with password clave and home "/", so any other password is
        // refused at login.
        ftp.addUserAccount(new UserAccount("vendedor", "clave", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        if (withLicence) {
            // The licence is served as a plain text file, so the download can be checked byte for
            // byte.
            files.add(new FileEntry("/" + LICENCE, "plain served bytes"));
        }
        ftp.setFileSystem(files);
        ftp.start();
        // The three FTP settings are written after the server starts, because the port is known
        // only once it is listening.
        setting("urlftp", "127.0.0.1:" + ftp.getServerControlPort());
        setting("usuarioftp", user);
        setting("passftp", password);
    }

    private static File downloaded() {
        return new File(Environment.getExternalStorageDirectory(), "Reporte Tiempos/" + LICENCE);
    }

    private static String downloadWithButton() throws Exception {
        // a fresh settings screen is shown on each download: the button reads the stored settings
        cfga screen = Robolectric.buildActivity(cfga.class).setup().get();
        screen.findViewById(R.id.btnftp_CF).performClick();
        TestSupport.finishBackgroundWork();
        // The progress dialog must be gone once background work finishes, on success and on
        // failure alike.
        assertFalse(screen.progressDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ftpButtonDownloadsTheLicenceFileIntoReporteTiempos() throws Exception {
        serveFtp("vendedor", "clave", true);
        assertEquals("Licencia Descargada.", downloadWithButton());
        // The stored file holds exactly the served bytes, so nothing was added or transformed on
        // the way.
        assertEquals("plain served bytes", new String(Files.readAllBytes(downloaded().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedDownloadsAreShownAndStoreNothing() throws Exception {
        // A wrong password gives the credentials message, and a server without the file gives the
        // not-found message.
        serveFtp("vendedor", "otra", true);
        assertEquals("Usuario o Clave FTP Incorrectos.", downloadWithButton());
        ftp.stop();
        serveFtp("vendedor", "clave", false);
        assertEquals("No se Encuentra la Licencia en el Servidor FTP.", downloadWithButton());
        ftp.stop();
        // The server is stopped and the field cleared, so the stored port now refuses connections
        // and the teardown skips the stop.
        ftp = null;
        assertTrue(downloadWithButton().startsWith("Error al Descargar Licencia:"));
        // None of the three failed downloads left a licence file behind.
        assertFalse(downloaded().exists());
    }

    @Test
    public void encodingLongPressPrintsCharsetSamples() throws Exception {
        // A paired printer named IMPRETIEMPOS is set up, and the returned stream collects whatever
        // the app sends to it.
        ByteArrayOutputStream printed = TestSupport.pairPrinter("IMPRETIEMPOS");
        cfga screen = openSettings();
        screen.findViewById(R.id.btnencoding_CF).performLongClick();
        TestSupport.finishBackgroundWork();
        assertEquals("Finalizo Prueba de Encoding.", ShadowToast.getTextOfLatestToast());
        String sample = "IBM860--> ñ ¢ á é í ó ú $";
        // ISO-2022-CN, which only decodes, is passed over and the samples go on to UTF-8
        String printedText = TestSupport.printedText(printed, "UTF-8-->");
        assertTrue(printedText.contains(sample) && printedText.contains("UTF-8-->"));
    }

    @Test
    public void encodingTestWithoutPrinterTellsSo() throws Exception {
        // No printer is paired here, so the long press ends with the Bluetooth message.
        cfga screen = openSettings();
        screen.findViewById(R.id.btnencoding_CF).performLongClick();
        TestSupport.finishBackgroundWork();
        assertEquals("Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", ShadowToast.getTextOfLatestToast());
    }
}
