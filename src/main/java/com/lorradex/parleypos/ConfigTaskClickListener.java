/*
 * Click handler that starts a new FtpDownloadTask for the cfga screen, passing three empty strings
 * as its parameters.
 */
package com.lorradex.parleypos;

import android.view.View;

final class ConfigTaskClickListener implements View.OnClickListener {
    private cfga configuracion;

    ConfigTaskClickListener(cfga configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public final void onClick(View view) {
        new FtpDownloadTask(this.configuracion).execute(new String[]{"", "", ""});
    }
}
