/*
 * Long-click handler on the cfga screen that starts an EncodingTestTask with type "0", which
 * prints the charset samples.
 */
package com.lorradex.parleypos;

import android.view.View;

final class EncodingTestLongClickListener implements View.OnLongClickListener {
    private cfga configuracion;

    EncodingTestLongClickListener(cfga configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public final boolean onLongClick(View view) {
        new EncodingTestTask(this.configuracion).execute(new String[]{"0", "0", "0"});
        // Returning false reports the long click as not consumed.
        return false;
    }
}
