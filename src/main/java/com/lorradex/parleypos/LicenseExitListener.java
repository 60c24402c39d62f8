/*
 * Button handler for the failed-license dialog: it finishes the activity held by the LicenseTask
 * and then ends the whole process with exit code 0.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;

final class LicenseExitListener implements DialogInterface.OnClickListener
{

    private LicenseTask licenseTask;

    LicenseExitListener(LicenseTask task)
    {
        this.licenseTask = task;
    }

    @Override
    public final void onClick(DialogInterface p1, int p2)
    {
        this.licenseTask.activity.finish();
        System.exit(0);
    }

}
