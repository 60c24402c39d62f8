/*
 * Shows the activity's dialog with id 1111 on a click, through Activity.showDialog.
 */
package com.lorradex.parleypos;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {

    private ReporteGanadores activity;

    ShowDialogListener(ReporteGanadores activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(1111);
    }
}
