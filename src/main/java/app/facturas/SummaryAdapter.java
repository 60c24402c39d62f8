package app.facturas;

import app.db.ReportLine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.parleypos.R;

import java.util.List;

/**
 * Representación de la vista recycler de numeros.
 */
public final class SummaryAdapter extends RecyclerView.Adapter {

	/**
	 * Static, so creating a new adapter replaces the list used by every existing instance.
	 */
	private static List items;

	/**
	 * Crea una instancia del adaptador con los parámetros dados.
	 *
	 * @param context   el contexto de la aplicación.
	 * @param rowItems  la lista de los datos a incluir en el recycler.
	 */
	public SummaryAdapter(Context context, List rowItems) {

		super();

		items = rowItems;

	} // #SummaryAdapter()

	@Override
	public final int getItemCount() {

		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder myholder, int position) {

		SummaryViewHolder holder = (SummaryViewHolder) myholder;

		// Shows the numbers unpadded, as "7 y 12", unlike SalesAdapter.
		holder.numberLabel.setText(String.valueOf(
				((ReportLine) items.get(position)).getNumber() + " y "
						+ ((ReportLine) items.get(position)).getNumberTwo()));

		// Shows the amount raw after the colon sign, with no thousands grouping.
		holder.amountLabel.setText("   " + "\u20a1" + ((ReportLine) items.get(position)).getAmount());

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View layoutView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_row_recycler_ventas, null);

		return new SummaryViewHolder(this, layoutView);

	} // #onCreateViewHolder

} // app.facturas.SummaryAdapter
