package app.facturas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorradex.parleypos.R;

/**
 * Representación de cada una de las ventas, un número con su cantidad de ventas y su monto.
 */
public final class SalesViewHolder extends RecyclerView.ViewHolder {

	public TextView salesCountLabel;

	public TextView numberLabel;

	public TextView amountLabel;

	public TextView deleteButton;

	/**
	 * Crea una instancia del VewHolder con los parámetros dados.
	 *
	 * @param adapter el adaptador y su estado de ventas.
	 * @param view    la vista recycler donde se muestra la información.
	 */
	public SalesViewHolder(SalesAdapter adapter, View view) {

		super(view);

		this.salesCountLabel = ((TextView) view.findViewById(R.id.lbl_ventasnum));

		this.numberLabel = ((TextView) view.findViewById(R.id.lbl_numero));

		this.amountLabel = ((TextView) view.findViewById(R.id.lbl_monto));

		// Typed as TextView, which still works since Button extends TextView.
		this.deleteButton = ((TextView) view.findViewById(R.id.btn_elimina));

	} // #SalesViewHolder()

}
