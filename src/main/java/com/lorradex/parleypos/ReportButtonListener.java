/*
 * Click handler that asks the ReporteFacturas activity to show its dialog with id 1111 through
 * showDialog.
 */
package com.lorradex.parleypos;

import android.view.View;

final class ReportButtonListener implements View.OnClickListener
{

    private ReporteFacturas reportFacturas;

    ReportButtonListener(ReporteFacturas facturas)
    {
        this.reportFacturas = facturas;
    }

    @Override
    public final void onClick(View p1)
    {
        reportFacturas.showDialog(1111);
    }

}
