package com.lorradex.parleypos;

import android.view.View;

/**
 * Reloads the sales report into the activity's items list.
 */
final class SalesRefreshListener implements View.OnClickListener {

    private ReporteVentas activity;

    SalesRefreshListener(ReporteVentas activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReporteVentas.createExcelReport(activity, activity.items);
    }
}
