/*
 * Fills the sales report's date field when the user picks a date, writing it as zero-padded
 * day-month-year text. The other code reads that text back as the report date.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SalesDateListener implements DatePickerDialog.OnDateSetListener {

    private ReporteVentas activity;

    SalesDateListener(ReporteVentas activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String year_string = String.valueOf(year);
        // DatePicker months run from 0 to 11, so 1 is added. Month 0 becomes "01", day 5 becomes
        // "05", and the result is "05-01-" followed by the year.
        int month = (monthOfYear + 1);
        String month_string = "";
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

        String datedlinestring = day_string+ "-" + month_string + "-" + year_string;
        activity.dateField.setText(datedlinestring);
    }
}
