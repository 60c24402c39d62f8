/*
 * Removes one sale line from the adapter's list, then recomputes the total.
 */
package app.facturas;

import app.db.SaleEntry;

import android.view.View;

import java.util.List;

final class RemoveItemListener implements View.OnClickListener {

	private SalesAdapter adapter;

	private int position;

	RemoveItemListener(SalesAdapter adapter, int position) {

		super();

		this.adapter = adapter;

		this.position = position;

	}

	@Override
	public final void onClick(View paramView) {

		for (SaleEntry numero : (List<SaleEntry>) this.adapter.items) {

			// Number pairs are compared as text in the same order as the tapped entry. Only the
			// first match is removed, and the break ends the loop before the iterator could see
			// the changed list.
			if (String.valueOf(numero.getNumero()).equals(String.valueOf(((SaleEntry)
					this.adapter.items.get(this.position)).getNumero()))
					&& String.valueOf(numero.getNumeroDos()).equals(String.valueOf(((SaleEntry)
					this.adapter.items.get(this.position)).getNumeroDos()))) {

				this.adapter.items.remove(numero);

				break;
			}
		}

		// Also refreshes the whole list, rebinding rows with new positions.
		this.adapter.updateTotal();

	} // #onClick()

}
