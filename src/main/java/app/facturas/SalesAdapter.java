package app.facturas;

import app.db.DatabaseHelper;
import app.db.SaleEntry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorradex.parleypos.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * SalesAdapter para el recycler de numeros de facturas.
 */
public final class SalesAdapter extends RecyclerView.Adapter {

	/**
	 * The same list passed in by the caller, which RemoveItemListener changes in place.
	 */
	List items;

	private Context context;

	private TextView totalLabel;

	private Spinner typeSpinner;

	private EditText dateField;

	private DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

	private int total = 0;

	/**
	 * Crea una instancia del adaptador con los parámetros dados.
	 *
	 * @param context   el contexto de la aplicaciión
	 * @param items     la lista de los items a cargar en el {@link RecyclerView}.
	 * @param total     el importe total apagar.
	 * @param soldLabel la etiqueta que muestra el total a pagar.
	 * @param tipoSorteo el spinner de Tipos de Sorteo
	 * @param date el campo donde está la fecha para buscar VentasTiempos
	 */
	public SalesAdapter(Context context, List items, TextView soldLabel, int total, Spinner tipoSorteo, EditText date) {

		super();

		this.context = context;

		this.items = items;

		totalLabel = soldLabel;

		this.total = total;

		typeSpinner=tipoSorteo;

		dateField=date;

		// Looks the label up inside the given view, replacing the view assigned just above.
		totalLabel = ((TextView) soldLabel.findViewById(R.id.lbltotalapagar));

	} // #SalesAdapter

	// Función para formatear números con puntos
	private String setPuntos(String numero) {

		DecimalFormat formatea = new DecimalFormat("###,###", this.symbols);

		return formatea.format(Integer.parseInt(numero));
	}

	/**
	 * Actualiza el total a pagar según las ventas
	 */
	public final void updateTotal() {

		if (this.items != null) {
			this.total = 0;
			for (SaleEntry numero : (List<SaleEntry>) this.items) {

				this.total = (this.total + numero.getMonto());
			}
			String tp = "Total a Pagar: \u20a1" + setPuntos(String.valueOf(this.total));
			totalLabel.setText(tp);
		}


		notifyDataSetChanged();

	} // #updateTotal

	@Override
	public final int getItemCount() {

		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder myholder, final int position) {

		SalesViewHolder holder = (SalesViewHolder) myholder;

		holder.amountLabel.setText(String.valueOf(
				setPuntos(String.valueOf(((SaleEntry) this.items.get(position)).getMonto()))));

		// Pads each number to two digits, so 7 shows as "07".
		String t = "";

		if (((SaleEntry) this.items.get(position)).getNumero() < 10) {
			t = "0" + String.valueOf(((SaleEntry) this.items.get(position)).getNumero());
		}
		else {
			t = String.valueOf(((SaleEntry) this.items.get(position)).getNumero());
		}

		String z = "";

		if (((SaleEntry) this.items.get(position)).getNumeroDos() < 10) {
			z = "0" + String.valueOf(((SaleEntry) this.items.get(position)).getNumeroDos());
		}
		else {
			z = String.valueOf(((SaleEntry) this.items.get(position)).getNumeroDos());
		}

		holder.numberLabel.setText(t + " y " + z);

		// Obtenemos las ventas por tiempos de ese sorteo en particular

		DatabaseHelper db = DatabaseHelper.getInstance(this.context);

		String dcusorteo = this.typeSpinner.getSelectedItem().toString();

		// The part before the first "-" in the selected draw name is used as the draw type id.
		String[] parts = dcusorteo.split("-");

		String montoventa = String.valueOf(((SaleEntry) this.items.get(position)).getMonto());

		String n1 = String.valueOf(((SaleEntry) this.items.get(position)).getNumero());

		String n2 = String.valueOf(((SaleEntry) this.items.get(position)).getNumeroDos());

		// Sums valid sales for this pair in either order, for the selected draw type and the date
		// typed as dd-mm-yyyy.
		String q_tiempos = "select ifnull(sum(det.monto),0) monto from ventatiemposenc enc," +
				"ventatiemposdet det, tipossorteo tipo" + "\twhere estado='V' " +
				"  and  enc.id=det.id  and enc.tiposorteo=tipo.id   and  " + "((det.numero=" + n1 +
				" and det.numero_dos=" + n2 + ") or (det.numero=" + n2 + " and det.numero_dos=" + n1 + ")) " +
				"  and tipo.id=" + parts[0] + " " + "and strftime('%d-%m-%Y',enc.fechadesorteo)" +
				"='" + this.dateField.getText().toString().replace("'", "''") + "'";

		String ventas_n = db.queryString(q_tiempos);

		Double ventas_n_d = Double.parseDouble(ventas_n);

		if (this.typeSpinner.getCount() != 0 ||
				!this.typeSpinner.getSelectedItem().toString().equals("")) {
			DecimalFormat formatea = new DecimalFormat("###,###", this.symbols);

			ventas_n = "Ventas Del " + t + " y " + z + ": "
					+ "\u20a1" + formatea.format(ventas_n_d);

			holder.salesCountLabel.setText(ventas_n);
		}

		// The listener captures this row's position when the row is bound.
		holder.deleteButton.setOnClickListener(new RemoveItemListener(this, position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View layoutView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_row_recycler_numeros, null);

		return new SalesViewHolder(this, layoutView);
	} // #onCreateViewHolder

} // app.facturas.SalesAdapter
