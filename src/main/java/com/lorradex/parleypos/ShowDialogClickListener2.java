package com.lorradex.parleypos;

import android.view.View;

final class ShowDialogClickListener2 implements View.OnClickListener {

    private CrearPapelito papelito;

    ShowDialogClickListener2(CrearPapelito papelito){
        this.papelito=papelito;
    }

    public final void onClick(View view) {
        papelito.showDialog(1111);
    }
}
