/*
 * Opens a numeric prompt for the draw type at a fixed adapter position. The OK button passes this
 * listener, the input field and the draw's id to SaveReturnListener, which stores the value;
 * Cancelar goes to CancelDialogListener.
 */
package app.facturas;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lorradex.parleypos.R;

import app.db.DrawType;

final class EditReturnListener implements View.OnClickListener {

	final DrawTypeAdapter owner;

	final int position;

	EditReturnListener(DrawTypeAdapter owner, int position) {

		super();

		this.owner = owner;

		this.position = position;

	} // #EditReturnListener

	@Override
	public final void onClick(View paramView) {

		LayoutInflater li = LayoutInflater.from(DrawTypeAdapter.context);

		View promptsView = li.inflate(R.layout.dialogoentradanumeros, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DrawTypeAdapter.context);

		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

		// The id is read when the dialog opens, from the static draw list, so position must still
		// be valid at that moment.
		String id = String.valueOf(((DrawType) DrawTypeAdapter.draws.get(this.position)).getId());

		// Not cancelable, so back presses and outside taps do not dismiss it; only the two buttons
		// close the dialog.
		alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new SaveReturnListener(this, userInput, id))
				.setNegativeButton("Cancelar", new CancelDialogListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	} // #onClick()

}
