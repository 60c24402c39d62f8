/*
 * Validates the amount and number fields of CrearPapelito on click and, when both are filled and
 * the amount is a nonzero multiple of 5, passes amount, first number and second number to
 * CrearPapelito.agregarNumeros; if either field is empty the click does nothing.
 */
package com.lorradex.parleypos;

import android.view.View;

import com.lorradex.parleypos.session.SessionData;

final class AmountClickListener implements View.OnClickListener{

    private CrearPapelito papelito;

    AmountClickListener(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public final void onClick(View view) {

        if(!papelito.numeroField.getText().toString().equals("") && !papelito.montoField.getText().toString().equals("")){

            // Zero passes this test (0 % 5 == 0), so the zero check has to come second; 12 leaves
            // remainder 2 and is rejected here.
            if(Integer.parseInt(papelito.montoField.getText().toString())% 5 != 0) {
                SessionData.showMessage(view,"Monto invalido,solo se permiten multiplos de 5");
            }else if (Integer.parseInt(papelito.montoField.getText().toString()) == 0)
            {
                SessionData.showMessage(view,"Monto invalido,venta mínima ₡5");
            }
            else{
                CrearPapelito.agregarNumeros(papelito, view, papelito.montoField.getText().toString(), papelito.numeroField.getText().toString(), papelito.numeroDosField.getText().toString());
            }
        }
    }
}
