/*
 * Runs on the thread started by BluetoothPrinter.connect and polls the printer's input stream
 * until interrupted or until closed is set. Bytes are collected in the printer's shared buffer;
 * each newline resets bufferLength and posts a LineReceivedTask. An IOException sets closed, which
 * ends the loop.
 */
package printer;

import android.os.Handler;

import java.io.IOException;

final class PrinterReader implements Runnable {

	private BluetoothPrinter printer;

	private Handler handler;

	PrinterReader(BluetoothPrinter printer, Handler handler) {

		super();

		this.printer = printer;

		this.handler = handler;

	} // PrinterReader()

	@Override
	public final void run() {

		while (!Thread.currentThread().isInterrupted() && !printer.closed) {

			try {

				int bytesAvailable;

				// available() lets the loop check without blocking in read, so it can notice
				// closed between polls.
				bytesAvailable = printer.inputStream.available();

				if (bytesAvailable > 0) {

					byte[] packetBytes = new byte[bytesAvailable];

					printer.inputStream.read(packetBytes);

					for (int i = 0; i < bytesAvailable; i++) {

						byte b = packetBytes[i];

						// The newline itself is not stored, and the decoded line string is
						// discarded.
						if (b == '\n') {

							byte[] encodedBytes = new byte[printer.bufferLength];

							System.arraycopy(printer.buffer, 0, encodedBytes, 0, encodedBytes.length);

							new String(encodedBytes, "UTF-8");

							printer.bufferLength = 0;

							handler.post(new LineReceivedTask(this));
						}
						else {
							printer.buffer[printer.bufferLength++] = b;
						}
					}
				}
			}
			catch (IOException ex) {
				printer.closed = true;
			}
		}
	}

}
