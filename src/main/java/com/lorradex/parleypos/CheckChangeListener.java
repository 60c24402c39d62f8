/*
 * Copies a compound button's checked state into CrearPapelito.mismoMontoChecked.
 */
package com.lorradex.parleypos;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private CrearPapelito papelito;

    CheckChangeListener(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
    {
        // Both branches assign, so the flag is true exactly while the button is checked.
        if (isChecked)
        {
            papelito.mismoMontoChecked=true;
        }
        else
        {
            papelito.mismoMontoChecked=false;
        }
    }
}
