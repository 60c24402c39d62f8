/*
 * Checks the ticket entry fields when the keyboard action key is pressed and passes valid entries
 * to CrearPapelito.agregarNumeros. The check runs in order: blank fields, amount not a multiple of
 * 5, then zero amount. A row is added only for the "next" action.
 */
package com.lorradex.parleypos;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorradex.parleypos.session.SessionData;

final class PapelitoEditorListener implements TextView.OnEditorActionListener {

    private CrearPapelito papelito;

    PapelitoEditorListener(CrearPapelito papelito) {
        this.papelito = papelito;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // If any of the three fields is blank, nothing happens and no message is shown.
        if (papelito.numeroField.getText().toString().equals("") || papelito.numeroDosField.getText().toString().equals("") ||
                papelito.montoField.getText().toString().equals("")) {
        } else {
            // Integer.parseInt throws if the amount text is not an integer. For example, 12 gives
            // 12 % 5 = 2, so it is rejected.
            if (Integer.parseInt(papelito.montoField.getText().toString()) % 5 != 0) {
                SessionData.showMessage(v, "Monto invalido,solo se permiten multiplos de 5");
            } else {
                // Zero passes the multiple-of-5 test, since 0 % 5 = 0, so it needs this separate
                // check.
                if (Integer.parseInt(papelito.montoField.getText().toString()) == 0) {
                    SessionData.showMessage(v, "Monto invalido,venta mínima ₡5");
                } else {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        CrearPapelito.agregarNumeros(papelito, v, papelito.montoField.getText().toString(),
                                papelito.numeroField.getText().toString(), papelito.numeroDosField.getText().toString());
                    }
                }
            }
        }
        // Returning true consumes the action whether or not a row was added.
        return true;
    }
}
