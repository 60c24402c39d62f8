/*
 * Runnable posted to the main thread for each received line; it does nothing.
 */
package printer;

final class LineReceivedTask implements Runnable {

	LineReceivedTask(PrinterReader reader) {

		super();

	}

	@Override
	public final void run() {}

}
