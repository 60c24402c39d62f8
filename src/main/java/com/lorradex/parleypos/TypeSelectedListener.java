/*
 * Resets CrearPapelito's ticket items when a spinner selection event arrives, unless hasExtras is
 * not "no", which keeps items already loaded.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.AdapterView;

final class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    private CrearPapelito papelito;

    TypeSelectedListener(CrearPapelito papelito){
        this.papelito =papelito;
    }

    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
    {

        if(papelito.hasExtras=="no"){
            papelito.ticketItems.clear();
            papelito.adapter.notifyDataSetChanged();
        }

        // Set on every event, so only the first selection can keep the items; each later one
        // clears the list and refreshes the adapter.
        papelito.hasExtras="no";

    }
    public final void onNothingSelected(AdapterView<?> parentView)
    {
    }
}
