/*
 * Holds the number and amount labels of one summary row, looked up once from the inflated view;
 * the adapter argument is not stored.
 */
package app.facturas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorradex.parleypos.R;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {

	public TextView numberLabel;

	public TextView amountLabel;

	public SummaryViewHolder(SummaryAdapter adapter, View view) {

		super(view);

		this.numberLabel = ((TextView) view.findViewById(R.id.lbl_num));

		this.amountLabel = ((TextView) view.findViewById(R.id.lbl_monto));

	} // #SummaryViewHolder()

}
