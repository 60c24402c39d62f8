/*
 * Formats the date picked in a DatePickerDialog as dd-MM-yyyy, zero-padding a one-digit day or
 * month, writes it into CrearPapelito.fechaField and then selects all text in clienteField.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private CrearPapelito papelito;

    DateSetListener(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so January arrives as 0 and must become 1 before
        // padding.
        month += 1;
        String year_aux = String.valueOf(year);
        String month_aux = "";

        if (String.valueOf(month).length() == 1) {
            month_aux = "0" + String.valueOf(month);
        } else {
            month_aux = String.valueOf(month);
        }

        String day_aux = "";
        if (String.valueOf(day).length() == 1) {
            day_aux = "0" + String.valueOf(day);
        } else {
            day_aux = String.valueOf(day);
        }

        // Day 7 with zero-based month 2 gives "07-03-" followed by the year.
        String fecha = day_aux + "-" + month_aux + "-" + year_aux;
        papelito.fechaField.setText(fecha);
        papelito.clienteField.selectAll();
    }
}
