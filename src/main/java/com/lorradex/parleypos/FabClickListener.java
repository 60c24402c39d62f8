package com.lorradex.parleypos;

import android.view.View;

/**
 * Click handler of the floating button; asks to turn Bluetooth on when it is off.
 */
final class FabClickListener implements View.OnClickListener {
    private pa principal;

    FabClickListener(pa principal) {
        this.principal = principal;
    }

    @Override
    public final void onClick(View view) {
        // The same activity is given for both arguments.
        pa.enableBluetooth(principal, principal);
    }
}
