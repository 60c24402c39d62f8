/*
 * Printer settings come from the configuracion table through DatabaseHelper, and each getter keeps
 * a hardcoded default when its query throws. findPairedDevice picks the bonded device whose name
 * equals the configured model. connect opens an RFCOMM socket to that device and starts a
 * PrinterReader thread, which shares inputStream, buffer, bufferLength and closed with this
 * object. Print methods write raw command bytes followed by text encoded in the configured
 * charset.
 */
package printer;

import app.db.DatabaseHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Sends ESC/POS-style byte commands to a paired Bluetooth printer over a serial socket. Call
 * findPairedDevice, then connect, then one print method; each print method but printTicket closes
 * the connection when done, so a ticket can be printed twice before close.
 */
public final class BluetoothPrinter {

	private BluetoothAdapter adapter;

	private BluetoothSocket socket;

	private BluetoothDevice device;

	private OutputStream outputStream;

	/**
	 * Package-visible so PrinterReader can poll it.
	 */
	InputStream inputStream;

	private Thread readThread;

	/**
	 * Filled only by the reader thread; connect replaces it with a fresh 1024-byte array and
	 * resets bufferLength to 0.
	 */
	byte[] buffer;

	int bufferLength;

	/**
	 * Volatile so the reader thread sees a close() made on another thread; the reader also sets it
	 * on an IOException.
	 */
	volatile boolean closed;

	private static String getPrinterModel(Activity act) {

		String printerModel = "MZ320";

		DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());

		try {
			printerModel = db.queryString("select parametros from configuracion where descripcion='" +
					"impresora" + "'");
		}
		catch (Exception e) {}

		return printerModel;
	}



	private static String getEncoding(Activity act) {

		String encoding = "IBM860";

		DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());

		try {
			encoding = db.queryString("select parametros from configuracion where descripcion='" +
					"encoding" + "'");
		}
		catch (Exception e) {}

		return encoding;
	}



	private static String getLetterSize(Activity act) {

		String letterSize = "18";

		DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());

		try {
			// sum over zero matching rows is NULL, so ifnull turns a missing row into '18'.
			// printTicket passes the result to Byte.parseByte, so it must be a whole number from
			// -128 to 127.
			letterSize = db.queryString("select ifnull(sum(parametros),'18') valor from configuracion where descripcion='" +
					"tamanio_impre_letras" + "'");
		}
		catch (Exception e) {}

		return letterSize;
	}



	private static String getPaperWidth(Activity act) {

		String paperWidth = "72mm";

		DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());

		try {
			paperWidth = db.queryString("Select  parametros  from configuracion where descripcion='" +
					"tipo_impresora" + "'");
		}
		catch (Exception e) {}

		return paperWidth;
	}



	private static String getNumberSize(Activity act) {

		String numberSize = "49";

		DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());

		try {
			numberSize = db.queryString("select ifnull(sum(parametros),'49') valor from configuracion where descripcion='" +
					"tamanio_impre_nums" + "'");
		}
		catch (Exception e) {}

		return numberSize;
	}



	public final Boolean findPairedDevice(Activity act) {

		boolean rv = false;

		try {

			adapter = BluetoothAdapter.getDefaultAdapter();

			// The enable request is asynchronous; the search below runs at once, without waiting
			// for the user's answer.
			if (!adapter.isEnabled()) {
				Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

				act.startActivityForResult(enableBluetooth, 0);
			}

			Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

			if (pairedDevices.size() > 0) {

				for (BluetoothDevice device : pairedDevices) {

					// Matches the device name exactly against the configured model; a device with
					// no name does not match.
					if (getPrinterModel(act).equals(device.getName())) {

						this.device = device;

						rv = true;

						break;
					}
				}
			}
		}
		catch (Exception e) {}

		return rv;
	}



	public final void printText(String text, Activity act) {

		try {

			byte[] fontFormat = {27, 33, 0};
			byte[] array_of_byte = {27, 33, 0};
			// 0x08 | 0 = 8, so the command written is {27, 33, 8}.
			fontFormat[2] = ((byte) (0x08 | array_of_byte[2]));

			outputStream.write(fontFormat);
			outputStream.write(text.getBytes(getEncoding(act)));
			outputStream.flush();

			close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}



	public final void printTicket(String header, String drawData, String numbers, String footer, Activity act) {

		try {

			// format
			byte[] bold = {27, 33, Byte.parseByte(getLetterSize(act))};
			byte[] numbersize = {27, 33, Byte.parseByte(getNumberSize(act))};
			byte[] fontnormal = {27, 33, 0};
			byte[] pl = {27, 97, 48};
			byte[] pc = {27, 97, 49};
			String charset = getEncoding(act);
			// The default line ending is "\r"; only a nuevalinea value of exactly "nueva" switches
			// it to "\n".
			String salto = "\r";
			DatabaseHelper db = DatabaseHelper.getInstance(act.getApplicationContext());
			String q_nueva_linea = "Select  parametros  from configuracion where descripcion='nuevalinea'";

			if (db.queryString(q_nueva_linea).equals("nueva")) {
				salto = "\n";
			}

			String linea = "<---------------------------------------------->" +
					salto;
			String lineadot = "========================" +
					salto;
			String mm = getPaperWidth(act);

			// Only an exact "58mm" shortens the rule line; lineadot is the same for both widths.
			if (mm.equals("58mm")) {
				linea = "<------------------------------>" + salto;
				lineadot = "========================" + salto;
			}

			// The whole ticket is built in memory so it reaches the printer in a single write.
			ByteArrayOutputStream msg_first_section = new ByteArrayOutputStream();

			msg_first_section.write(pc);
			msg_first_section.write(linea.getBytes(charset));

			msg_first_section.write(bold);
			msg_first_section.write(header.getBytes(charset));
			msg_first_section.write(linea.getBytes(charset));

			msg_first_section.write(bold);
			msg_first_section.write(drawData.getBytes(charset));
			msg_first_section.write(lineadot.getBytes(charset));

			// números alineados a la izquierda
			msg_first_section.write(pl);
			msg_first_section.write(numbersize);
			msg_first_section.write(numbers.getBytes(charset));
			msg_first_section.write(lineadot.getBytes(charset));

			// centrado
			msg_first_section.write(pc);
			msg_first_section.write(bold);
			msg_first_section.write(footer.getBytes(charset));

			msg_first_section.write(pc);
			msg_first_section.write("\n\r****Buena Suerte****\r\n\r\n\r\n".getBytes(getEncoding(act)));
			msg_first_section.flush();

			byte[] array_of_byte = msg_first_section.toByteArray();

			outputStream.write(array_of_byte);
			outputStream.flush();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * findPairedDevice must have succeeded first. With no device, both attempts throw, the outer
	 * catch runs, and the method returns false.
	 */
	public final boolean connect() {

		boolean rv;

		try {

			// Conectamos con el UUID del puerto serie
			UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

			try {

				socket = device.createRfcommSocketToServiceRecord(uuid);

				socket.connect();
			}
			catch (Exception e) {

				// On any failure, the partial socket is closed and a socket on channel 1 is made
				// through the reflected createRfcommSocket(int).
				Log.e("", "Pedro Rojas... intentando fallback");

				closeSocket();

				Method m = device.getClass().getMethod("createRfcommSocket",
						new Class[]{Integer.TYPE});

				socket = (BluetoothSocket) m.invoke(device, 1);

				socket.connect();
			}

			// Obtenemos los flujos de entrada y salida para enviar y recibir informacion
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();

			// A failure to start the reader is printed, but connect still returns true.
			try {

				Handler handler = new Handler(Looper.getMainLooper());

				// Cleared so a reader started after an earlier close() keeps running.
				closed = false;

				bufferLength = 0;

				buffer = new byte[1024];

				readThread = new Thread(new PrinterReader(this, handler));

				readThread.start();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			rv = true;
		}
		catch (Exception e) {
			e.printStackTrace();

			closeSocket();

			rv = false;
		}

		return rv;
	}



	/**
	 * Tolerates a null socket and swallows IOException, so it can be called from failure paths.
	 */
	private void closeSocket() {

		try {
			if (socket != null) {
				socket.close();
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}



	public final void printCharsetSamples() {

		try {

			Map<String, Charset> charsets = Charset.availableCharsets();

			Iterator<String> iterator_charsets = charsets.keySet().iterator();

			while (iterator_charsets.hasNext()) {

				String charsetName = iterator_charsets.next();

				// Some charsets only decode; they have no sample to print.
				if (!charsets.get(charsetName).canEncode()) {
					continue;
				}

				// Each encodable charset's name and the sample line are both encoded in that
				// charset.
				outputStream.write(charsetName.getBytes(charsetName));
				outputStream.write("--> \u00f1 \u00a2 \u00e1 \u00e9 \u00ed \u00f3 \u00fa $ \n\r"
						.getBytes(charsetName));
			}

			outputStream.flush();

			close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Unlike the other print methods, an IOException propagates to the caller here.
	 */
	public final void printStyleSamples(Activity act) throws IOException {

		ByteArrayOutputStream msg_first_section = new ByteArrayOutputStream();

		// Writes 64 lines, styles 0 through 63, each preceded by {27, 33, n}.
		for (int style_number = 0; style_number <= 63; style_number++) {

			byte[] estilo_actual = {27, 33, (byte) style_number};

			String texto = "este es el estilo numero: " + String.valueOf(style_number) + "\r\n";

			msg_first_section.write(estilo_actual);
			msg_first_section.write(texto.getBytes(getEncoding(act)));
		}

		msg_first_section.flush();

		byte[] array_of_byte = msg_first_section.toByteArray();

		outputStream.write(array_of_byte);

		close();
	}



	public final void close() {

		try {
			// closed is set first so the reader loop stops. An IOException from one stream skips
			// the closes after it.
			closed = true;

			outputStream.close();
			inputStream.close();
			socket.close();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

}
