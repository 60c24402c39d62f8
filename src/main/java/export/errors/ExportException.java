package export.errors;

/**
 * Checked failure of a report export: the report folder could not be made or the file could not
 * be written.
 */
public class ExportException extends Exception {

    public ExportException(String message, Throwable cause) {
        // Keeps the original failure as the cause, so its stack trace is not lost.
        super(message, cause);
    }
}
