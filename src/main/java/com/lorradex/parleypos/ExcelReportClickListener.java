package com.lorradex.parleypos;

import android.view.View;

/**
 * Writes the shown sales report as an Excel file.
 */
final class ExcelReportClickListener implements View.OnClickListener {

    private ReporteVentas activity;

    ExcelReportClickListener(ReporteVentas activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The file is built from activity.items as they stand at the moment of the click.
        ReporteVentas.createExcelReport(activity, activity.items);
    }
}
