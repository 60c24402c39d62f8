/*
 * Handles OK on the return dialog. Non-blank input is parsed, written to the tipossorteo row for
 * drawId, copied into the in-memory DrawType at the listener's position, and the owning adapter is
 * redrawn. Blank input only shows a toast.
 */
package app.facturas;

import app.db.DatabaseHelper;
import app.db.DrawType;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class SaveReturnListener implements DialogInterface.OnClickListener {

	private EditReturnListener listener;

	private EditText input;

	private String drawId;

	SaveReturnListener(EditReturnListener listener, EditText input, String drawId) {

		super();

		this.listener = listener;

		this.input = input;

		this.drawId = drawId;

	} // #SaveReturnListener()

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

		DatabaseHelper db = DatabaseHelper.getInstance(DrawTypeAdapter.context);

		if (!this.input.getText().toString().trim().equals("")) {

			// Trimmed text that is not a whole int throws from parseInt here, before any database
			// update.
			int retorno = Integer.parseInt(this.input.getText().toString().trim());

			String q_retorno = "update tipossorteo set retorno=" + retorno + " " +
					"where id=" + this.drawId;

			db.execute(q_retorno);

			Toast.makeText(DrawTypeAdapter.context, "Se Cambio el monto de retorno a :"
					+ this.input.getText(), Toast.LENGTH_LONG).show();

			// Updating the cached object lets the list show the new value without reloading from
			// the database.
			DrawType sorteo = (DrawType) DrawTypeAdapter.draws.get(this.listener.position);

			sorteo.setRetorno(retorno);

			this.listener.owner.notifyDataSetChanged();

		}
		else {

			Toast.makeText(DrawTypeAdapter.context, "El Monto No Puede Estar en Blanco",
					Toast.LENGTH_LONG).show();
		}

	} // #onClick()

}
