/*
 * Looks up the four TextViews of one inflated winner row once, so that NumberAdapter's
 * onBindViewHolder only sets their text when the row is reused for another position.
 */
package app.facturas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorradex.parleypos.R;

/**
 * Holds the invoice, client, amount and prize labels of one winner row.
 */
public final class NumberViewHolder extends RecyclerView.ViewHolder {

	public TextView invoiceLabel;

	public TextView clientLabel;

	public TextView amountLabel;

	public TextView prizeLabel;

	public NumberViewHolder(NumberAdapter adapter, View view) {

		super(view);

		// The lookup runs once per holder rather than once per bind, and an id absent from the row
		// layout leaves the field null.
		this.invoiceLabel = ((TextView) view.findViewById(R.id.lbl_factu));

		this.clientLabel = ((TextView) view.findViewById(R.id.lbl_cliente));

		this.amountLabel = ((TextView) view.findViewById(R.id.lbl_monto));

		this.prizeLabel = ((TextView) view.findViewById(R.id.lbl_ganancia));

	} // #NumberViewHolder()

}
