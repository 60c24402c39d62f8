/*
 * Builds a one-sheet jxl workbook at the path that TextReportWriter.reportFile gives. That method
 * makes the folder when it is missing or throws ExportException. A jxl WriteException is wrapped
 * in ExportException, while IOException passes out unchanged.
 */
package reports;

import app.db.ReportLine;
import export.errors.ExportException;

import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes the sales report as "sorteo-fecha.xls" into the "Reporte Tiempos" folder: a header, one
 * row per number pair with its amount and its prize (amount x retorno), then the line count and
 * the totals.
 */
public final class ExcelWriter {

    public void write(List<ReportLine> lines, String sorteo, String fecha, String negocio, String retorno)
            throws IOException, ExportException {
        // retorno is parsed before the file is opened, so a value that is not a number throws
        // NumberFormatException and no workbook is created.
        double payout = Double.parseDouble(retorno);
        WritableWorkbook workbook = Workbook.createWorkbook(TextReportWriter.reportFile(sorteo, fecha, ".xls"));
        try {
            WritableSheet sheet = workbook.createSheet("Reporte", 0);
            sheet.addCell(new Label(0, 0, negocio));
            sheet.addCell(new Label(0, 1, "REPORTE DE VENTAS"));
            sheet.addCell(new Label(0, 2, "SORTEO: " + sorteo));
            sheet.addCell(new Label(0, 3, "FECHA: " + fecha));
            sheet.addCell(new Label(0, 5, "NUMERO"));
            sheet.addCell(new Label(1, 5, "NUMERO DOS"));
            sheet.addCell(new Label(2, 5, "MONTO"));
            sheet.addCell(new Label(3, 5, "PREMIO"));
            // Rows 0 to 3 hold the header, row 4 is blank, row 5 holds the column titles, and data
            // starts at row 6.
            int row = 6;
            double total = 0;
            for (ReportLine line : lines) {
                double amount = Double.parseDouble(line.getAmount());
                sheet.addCell(new Label(0, row, line.getNumber()));
                sheet.addCell(new Label(1, row, line.getNumberTwo()));
                sheet.addCell(new Number(2, row, amount));
                // Prize is amount times retorno: amount 25 with retorno "70" gives 1750.
                sheet.addCell(new Number(3, row, amount * payout));
                total += amount;
                row++;
            }
            // row + 1 leaves one blank row; with two lines the data fills rows 6 and 7, row ends
            // at 8, and the totals go in rows 9 and 10.
            sheet.addCell(new Label(0, row + 1, "TOTAL DE LINEAS"));
            sheet.addCell(new Number(2, row + 1, lines.size()));
            sheet.addCell(new Label(0, row + 2, "TOTAL DE VENTAS"));
            sheet.addCell(new Number(2, row + 2, total));
            // jxl keeps the cells in memory until write, so close without write would leave the
            // file without these cells.
            workbook.write();
            workbook.close();
        } catch (WriteException e) {
            throw new ExportException(e.getMessage(), e);
        }
    }
}
