package app.facturas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorradex.parleypos.R;

/**
 * Representación de la vista recycler de los tipos de sorteo.
 */
public final class DrawViewHolder extends RecyclerView.ViewHolder {

	public TextView idLabel;

	public TextView nameLabel;

	public TextView returnLabel;

	public Button deleteButton;

	public Button restrictButton;

	public TextView blockTimeLabel;

	/**
	 * Crea una instancia del holder con los parámetros dados.
	 *
	 * @param adapter  la instancia de {@link DrawTypeAdapter}.
	 * @param view     la vista con la información de los tipos de sorteo.
	 */
	public DrawViewHolder(DrawTypeAdapter adapter, View view) {

		// Looks up every child view once here, so binding does not repeat findViewById.
		super(view);

		this.idLabel = ((TextView) view.findViewById(R.id.lbl_idsorteo));

		this.nameLabel = ((TextView) view.findViewById(R.id.lbl_nombre));

		this.returnLabel = ((TextView) view.findViewById(R.id.lbl_retorno));

		this.deleteButton = ((Button) view.findViewById(R.id.btn_elimina));

		this.restrictButton = ((Button) view.findViewById(R.id.btn_restringidos));

		this.blockTimeLabel = ((TextView) view.findViewById(R.id.txt_hora_bloqueo));

	} // #DrawViewHolder

} // app.facturas.DrawViewHolder
