/*
 * Opens the CrearPapelito screen for the clicked row, passing the ticket's detail lines, client
 * and draw as read from the database.
 */
package app.facturas;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.lorradex.parleypos.CrearPapelito;

import app.db.DatabaseHelper;
import app.db.InvoiceLine;

import java.util.ArrayList;

final class ViewTicketClickListener implements View.OnClickListener {
    private int position;

    ViewTicketClickListener(FacturaAdapter adapter, int position) {
        super();
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String id = ((InvoiceLine) FacturaAdapter.items.get(this.position)).getId();
        ArrayList numeros = new ArrayList();
        DatabaseHelper db = DatabaseHelper.getInstance(FacturaAdapter.context);
        // The second column joins both numbers with a dash, so each entry later reads amount, X,
        // then the pair, for example "500X12-34".
        Cursor cursor = db.query("Select monto,numero||'-'||numero_dos from ventatiemposdet where id=" + id);
        String cliente = db.queryString("Select cliente from ventatiemposenc where id=" + id);
        // The draw is sent as its id and description joined by a dash.
        String sorteo = db.queryString("Select tipo.id||'-'||tipo.descripcion from ventatiemposenc enc,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + id);
        // With no detail rows no screen opens; the cursor is still closed below.
        if (cursor.moveToFirst()) {
            do {
                String monto = cursor.getString(0);
                String numero = cursor.getString(1);
                if (numero.length() == 1) {
                    numero = "0" + numero;
                }
                numeros.add(monto + "X" + numero);
            } while (cursor.moveToNext());
            Intent intent = new Intent(FacturaAdapter.context, CrearPapelito.class);
            // CrearPapelito receives the entries under "numeros" in query order.
            intent.putStringArrayListExtra("numeros", numeros);
            intent.putExtra("cliente", cliente);
            intent.putExtra("sorteo", sorteo);
            FacturaAdapter.context.startActivity(intent);
        }
        cursor.close();
    }
}
