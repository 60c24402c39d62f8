package app.facturas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.parleypos.R;

import app.db.WinnerLine;

import java.util.List;

/**
 * Adapter for the winners list of ReporteGanadores; it shows the caller's list of WinnerLine rows as
 * they are.
 */
public final class NumberAdapter extends RecyclerView.Adapter {

	/**
	 * The caller's list is held, not copied, so the caller's changes show after a notify.
	 */
	private List items;

	public NumberAdapter(Context context, List items) {

		super();

		this.items = items;

	} // #NumberAdapter()

	@Override
	public final int getItemCount() {

		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder myholder, int position) {

		// The cast holds only because onCreateViewHolder always returns a NumberViewHolder.
		NumberViewHolder holder = (NumberViewHolder) myholder;

		WinnerLine winner = (WinnerLine) this.items.get(position);

		// The search already stores the labels with their prefixes, "Factura: ..." and "Monto: ...".
		holder.invoiceLabel.setText(winner.getFactura());

		holder.clientLabel.setText(winner.getCliente());

		holder.amountLabel.setText(winner.getMonto());

		// The value arrives without a prefix, so the label and currency sign are added here; for
		// example, "1500" shows as "Ganancia: ₡1500".
		holder.prizeLabel.setText("Ganancia: \u20a1" + winner.getGanancia());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View layoutView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_row_recycler_ganadores, null);

		return new NumberViewHolder(this, layoutView);

	} // #onCreateViewHolder

} // app.facturas.NumberAdapter
