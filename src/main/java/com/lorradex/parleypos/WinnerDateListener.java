/*
 * Fills the winners report's date field from the picked date, using zero-padded day-month-year
 * text. This matches strftime('%d-%m-%Y') in the winner search and print queries, which compare
 * the date as a string.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class WinnerDateListener implements DatePickerDialog.OnDateSetListener {

    private ReporteGanadores activity;

    WinnerDateListener(ReporteGanadores activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String year_string = String.valueOf(year);
        // DatePicker months run from 0 to 11. Month index 8 gives 9, which becomes "09", and day 3
        // becomes "03".
        int month = (monthOfYear + 1);
        String month_string = "";
        if (String.valueOf(month).length() == 1) {
            month_string = "0" + String.valueOf(month);
        } else {
            month_string = String.valueOf(month);
        }
        String day_string = "";
        if (String.valueOf(dayOfMonth).length() == 1) {
            day_string = "0" + String.valueOf(dayOfMonth);
        } else {
            day_string = String.valueOf(dayOfMonth);
        }

        String datedlinestring = day_string + "-" + month_string + "-" + year_string;
        activity.dateField.setText(datedlinestring);
    }
}
