package com.lorradex.parleypos.session;

import android.view.View;
import android.widget.Toast;

/**
 * Shows short notices to the user from any view of the screen.
 */
public class SessionData {

    public static void showMessage(View view, String message) {
        // The toast takes the view's context, so any attached view of the screen works.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
