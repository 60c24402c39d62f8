/*
 * Validates the ticket before saving: a draw type must be selected, the client name must not be
 * blank and at least one ticket item must exist; the first failed check shows its message.
 */
package com.lorradex.parleypos;

import android.view.View;

import com.lorradex.parleypos.session.SessionData;

final class SaveClickListener implements View.OnClickListener {

    private CrearPapelito papelito;

    SaveClickListener(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public final void onClick(View view) {
        // getCount is tested first so that, through the short-circuit ||, getSelectedItem is never
        // read on an empty spinner, where it returns null.
        if(papelito.sorteoSpinner .getCount()==0 || papelito.sorteoSpinner .getSelectedItem().toString().equals("")){
            SessionData.showMessage(view,"No ha Seleccionado El Tipo de Sorteo");
        }
        else if (papelito.clienteField.getText().toString().trim().equals("")) {
            SessionData.showMessage(view,"Debe de Ingresar el Nombre del Cliente");
        } else if (papelito.ticketItems.size() == 0) {
            SessionData.showMessage(view,"Ingrese al Menos un Número");
        }
        else {
            ValidateTimeTask objtask = new ValidateTimeTask(papelito);
            // Only reached when every check passes; the task gets three empty strings.
            objtask.execute(new String[]{"","",""});
        }
    }
}
