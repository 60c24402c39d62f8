/*
 * Turns the date picked in a date picker into a day-month-year string with two-digit day and
 * month, and puts it in the invoice screen's date field.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked invoice date into the date field as dd-MM-yyyy; the field's text watcher then
 * reloads the list.
 */
final class FacturasDateSetListener implements DatePickerDialog.OnDateSetListener {

    private ReporteFacturas activity;

    FacturasDateSetListener(ReporteFacturas activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String year_string = String.valueOf(year);
        // DatePicker months run from 0, so May arrives as 4 and becomes 5 here.
        int month = (monthOfYear + 1);
        String month_string = "";
        // A one-digit value gets a leading zero: month 5 gives "05", and month 12 stays "12".
        if (String.valueOf(month).length()==1){
            month_string="0"+String.valueOf(month);
        }else{
            month_string=String.valueOf(month);
        }
        String day_string = "";
        if (String.valueOf(dayOfMonth).length()==1){
            day_string="0"+String.valueOf(dayOfMonth);
        }else{
            day_string=String.valueOf(dayOfMonth);
        }

        // For example, 3 May 2024 becomes "03-05-2024"; the year is never padded.
        String datedlinestring = day_string+ "-" + month_string + "-" + year_string;
        activity.dateField.setText(datedlinestring);
    }
}
