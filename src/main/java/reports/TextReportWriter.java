package reports;

import android.os.Environment;

import app.db.ReportLine;
import export.errors.ExportException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Writes the sales report as "sorteo-fecha.txt" into the "Reporte Tiempos" folder on external
 * storage, with the same content the printed report has.
 */
public final class TextReportWriter {

    // the report file in the "Reporte Tiempos" folder, which is made if missing
    static File reportFile(String sorteo, String fecha, String extension) throws ExportException {
        File directory = new File(Environment.getExternalStorageDirectory(), "/Reporte Tiempos");
        // mkdirs is only tried when the folder is missing. A failed mkdirs raises ExportException
        // here instead of an IOException when the file is opened.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new ExportException("No se pudo crear el directorio Reporte Tiempos", null);
        }
        // A later export for the same sorteo, fecha and extension gets the same name.
        return new File(directory, sorteo + "-" + fecha + extension);
    }

    public static void write(List<ReportLine> lines, String sorteo, String fecha, String negocio)
            throws IOException, ExportException {
        File file = reportFile(sorteo, fecha, ".txt");
        // This groups thousands, for example 1500 prints as "1,500" where the default locale uses
        // a comma.
        DecimalFormat formatter = new DecimalFormat("###,###");
        String rule = "================================================\n";
        int total = 0;
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write(negocio + "\n");
            writer.write("REPORTE DE VENTAS\n");
            writer.write("SORTEO: " + sorteo + "\n");
            writer.write("FECHA: " + fecha + "\n");
            writer.write(rule);
            // one line per number pair: amount X number,second number
            for (ReportLine line : lines) {
                // Amounts must be whole numbers here: "100.5" throws, though the spreadsheet
                // report accepts it.
                int amount = Integer.parseInt(line.getAmount());
                writer.write(formatter.format(amount) + " X " + line.getNumber() + "," + line.getNumberTwo() + "\n");
                total += amount;
            }
            writer.write(rule);
            writer.write("TOTAL DE LINEAS: " + formatter.format(lines.size()) + "\n");
            writer.write("TOTAL DE VENTAS: " + formatter.format(total) + "\n");
        } finally {
            // Closing in finally releases the file even when an amount fails to parse partway
            // through. Lines already written are flushed.
            writer.close();
        }
    }
}
