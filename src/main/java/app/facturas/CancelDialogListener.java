/*
 * Dialog button handler that only cancels its dialog; the listener passed in is not kept.
 */
package app.facturas;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(EditReturnListener listener) {

		super();
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

		paramDialogInterface.cancel();

	} // #onClick()

}
