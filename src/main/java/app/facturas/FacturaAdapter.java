/*
 * Binds a list of InvoiceLine items to rows showing client, draw and amount, with buttons to view,
 * void and reprint each ticket. The list and context sit in static fields, so the listeners and
 * print tasks in this package read them straight from the class, and every new adapter replaces
 * both. The adapter also holds the text helpers the print tasks use, and it turns their result
 * codes into toasts.
 */
package app.facturas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorradex.parleypos.R;

import app.db.DatabaseHelper;
import app.db.InvoiceLine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public final class FacturaAdapter extends RecyclerView.Adapter {
    static List items;
    static Context context;
    DecimalFormatSymbols symbols;

    public FacturaAdapter(Context context, List items) {
        super();
        // English symbols fix the grouping separator to a comma whatever the device locale.
        this.symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        this.context = context;
        this.items = items;
    }

    // Returns only the spaces needed to bring str up to size columns (two spaces if it is already longer).
    String pad(String str, int size) {
        // The loop runs from the length up to size inclusive, so it yields size minus length plus
        // one spaces: "500" with size 6 gives four, and an empty string with size 6 gives seven.
        String padded = "";
        if (str.length() <= size) {
            int i = str.length();
            while (i <= size) {
                padded = padded + " ";
                i++;
            }
        } else {
            padded = "  ";
        }
        return padded;
    }

    void markVoided(String id) {
        // Only the header table changes here; the row's InvoiceLine still needs its own estado
        // update before it redraws as voided.
        DatabaseHelper.getInstance(this.context).execute("update ventatiemposenc set estado='N' where id=" + id);
        notifyDataSetChanged();
    }

    String formatNumber(String val) {
        // Parses as int, so "1500000" becomes "1,500,000", while a decimal or empty string throws
        // NumberFormatException, which the print tasks catch and report as a failure.
        return new DecimalFormat("###,###", symbols).format(Integer.parseInt(val));
    }

    // Adds trailing spaces depending on the line length so the printed columns line up.
    String alignAmount(String amt) {
        // Only lengths 8, 10 and 11 get extra spaces; for example "500 X 12,34" has 11 characters
        // and gains four, and any other length comes back unchanged.
        String result = amt;
        if (amt.length() == 8) {
            result = amt + " ";
        }
        if (amt.length() == 10) {
            result = result + "   ";
        }
        if (amt.length() == 11) {
            result = result + "    ";
        }
        return result;
    }

    void showResult(String result) {
        // Codes other than these five show no toast.
        if (result.equals("ok")) {
            Toast.makeText(this.context, "Impresion Realizada Exitosamente.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_db")) {
            Toast.makeText(this.context, "Error al Insertar en Base de Datos.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ei")) {
            Toast.makeText(this.context, "No se Encuentra la Impresora.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ba")) {
            Toast.makeText(this.context, "Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ef")) {
            Toast.makeText(this.context, "Error en Facturacion.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FacturaViewHolder fvh = ((FacturaViewHolder) holder);
        fvh.invoiceLabel.setText(String.valueOf(((InvoiceLine) items.get(position)).getCliente()));
        fvh.clientLabel.setText(String.valueOf(((InvoiceLine) items.get(position)).getSorteo()));
        fvh.amountLabel.setText(String.valueOf(((InvoiceLine) items.get(position)).getMonto()));
        // Voided rows (estado "N") show the voided image and hide the void button; INVISIBLE keeps
        // the button's space, so the row layout does not shift.
        if (((InvoiceLine) items.get(position)).getEstado().equals("N")) {
            fvh.voidedImage.setVisibility(View.VISIBLE);
            fvh.cancelButton.setVisibility(View.INVISIBLE);
        } else {
            fvh.voidedImage.setVisibility(View.INVISIBLE);
            fvh.cancelButton.setVisibility(View.VISIBLE);
        }
        // New listeners are created on every bind; each captures the current position and looks up
        // the item in the shared list only when clicked.
        fvh.copyButton.setOnClickListener(new ViewTicketClickListener(this, position));
        fvh.cancelButton.setOnClickListener(new AnularClickListener(this, position));
        fvh.printButton.setOnClickListener(new ReprintOptionsClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_recycler_facturas, null);
        return new FacturaViewHolder(this, view);
    }
}
