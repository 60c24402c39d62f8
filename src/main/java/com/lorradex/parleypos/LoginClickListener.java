package com.lorradex.parleypos;

import android.content.Intent;
import android.view.View;

/**
 * Click handler of the start button; opens the ticket screen.
 */
final class LoginClickListener implements View.OnClickListener {
    private pa principal;

    LoginClickListener(pa principal) {
        this.principal = principal;
    }

    @Override
    public final void onClick(View view) {
        // finish() is not called, so this screen stays behind CrearPapelito in the back stack.
        principal.startActivity(new Intent(principal, CrearPapelito.class));
    }
}
