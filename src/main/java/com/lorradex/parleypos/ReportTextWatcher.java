/*
 * Refreshes the invoice list on every text change: onTextChanged reloads the invoices through
 * ReporteFacturas.loadInvoices and then tells that screen's adapter its data changed. The before
 * and after callbacks do nothing.
 */
package com.lorradex.parleypos;

import android.text.Editable;
import android.text.TextWatcher;

final class ReportTextWatcher implements TextWatcher
{

    private ReporteFacturas reportFacturas;

    ReportTextWatcher(ReporteFacturas facturas)
    {
        this.reportFacturas = facturas;
    }

    @Override
    public final void onTextChanged(CharSequence p1, int p2, int p3, int p4)
    {
        ReporteFacturas.loadInvoices(reportFacturas);
        reportFacturas.adapter.notifyDataSetChanged();
    }

    @Override
    public final void afterTextChanged(Editable p1)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
    {
    }

}
