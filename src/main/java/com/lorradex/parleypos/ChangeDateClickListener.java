/*
 * On click, asks the CrearPapelito activity to show its managed dialog with id 1111 through
 * Activity.showDialog.
 */
package com.lorradex.parleypos;

import android.view.View;

final class ChangeDateClickListener implements View.OnClickListener {

    private CrearPapelito papelito;

    ChangeDateClickListener(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public final void onClick(View view) {
        papelito.showDialog(1111);
    }
}
