/*
 * Finds the winning sale lines for the chosen draw and date and puts them in the activity's list.
 * The list is then shown by the adapter and printed by WinnerPrintTask. Each of the three number
 * fields can hold a comma-separated list. A line wins when its pair of numbers matches any two of
 * the three lists, in either order.
 */
package com.lorradex.parleypos;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.db.WinnerLine;

final class WinnerSearchListener implements View.OnClickListener {

    private ReporteGanadores activity;

    WinnerSearchListener(ReporteGanadores activity) {
        this.activity = activity;
    }

    /**
     * Turns comma-separated text into a list of plain numbers for an SQL IN clause, e.g. " 07, 12"
     * gives "7,12". Empty parts, as in "12,,3" or "12, ", are skipped; Long.parseLong throws on
     * any other non-digit part, which keeps anything except numbers out of the SQL.
     */
    private static String numberList(String text) {
        StringBuilder list = new StringBuilder();
        for (String part : text.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            if (list.length() > 0) {
                list.append(",");
            }
            list.append(Long.parseLong(part.trim()));
        }
        return list.toString();
    }

    @Override
    public final void onClick(View v) {

        if (activity.drawSpinner.getCount() == 0) {
            Toast.makeText(activity.getApplicationContext(), "No ha Configurado Ningún Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            // All three fields must be non-blank before searching.
            if (activity.numberField.getText().toString().trim().equals("") ||
                    activity.numberTwoField.getText().toString().trim().equals("") ||
                    activity.numberThreeField.getText().toString().trim().equals("")) {
                Toast.makeText(activity.getApplicationContext(), "Ingrese El Número Ganador", Toast.LENGTH_LONG).show();
            } else {
                // Clears old results so that each search replaces the list instead of adding to
                // it.
                activity.items.clear();
                DatabaseHelper db = DatabaseHelper.getInstance(activity.getApplicationContext());
                String fecha = activity.dateField.getText().toString();
                // The draw id is the part of the spinner label before the first "-".
                String[] valadd = activity.drawSpinner.getSelectedItem().toString().split("-");
                String n1 = numberList(activity.numberField.getText().toString());
                String n2 = numberList(activity.numberTwoField.getText().toString());
                String n3 = numberList(activity.numberThreeField.getText().toString());

                Cursor cursor = db.query(
                        "select enc.fechadesorteo,enc.cliente,det.numero,tipo.descripcion,det.monto,tipo.retorno" +
                                ",det.monto*tipo.retorno ganancia,enc.id factura " +
                                "from ventatiemposenc enc,ventatiemposdet det, tipossorteo tipo" +
                                "\twhere estado='V' and  enc.id=det.id and enc.tiposorteo=tipo.id and " +
                                "(   (det.numero in(" + n1 + ") and det.numero_dos in(" + n2 + "))" +
                                "or (det.numero in(" + n2 + ") and det.numero_dos in(" + n1 + ")) or (det.numero in(" + n1 + ") and det.numero_dos in(" + n3 + "))" +
                                " or (det.numero in(" + n3 + ") and det.numero_dos in(" + n1 + ")) or (det.numero in(" + n2 + ") and det.numero_dos in(" + n3 + ")) or (det.numero in(" + n3 + ") and det.numero_dos in(" + n2 + ")) ) and strftime('%d-%m-%Y',enc.fechadesorteo)=" + DatabaseUtils.sqlEscapeString(fecha) + " and tipo.id=" + DatabaseUtils.sqlEscapeString(valadd[0]));
                if (cursor.moveToFirst()) {
                    do {
                        WinnerLine item = new WinnerLine();
                        // Factura, client and amount are stored already formatted for display.
                        // Ganancia stays a plain number because WinnerPrintTask parses it with
                        // Integer.parseInt.
                        item.setFactura("Factura: " + cursor.getString(7));
                        item.setCliente("-" + cursor.getString(1));
                        item.setMonto("Monto: ₡" + ReporteGanadores.formatAmount(activity, cursor.getString(4)));
                        item.setGanancia(cursor.getString(6));
                        activity.items.add(item);
                    } while (cursor.moveToNext());
                }
                // Tells the adapter to redraw after the list is refilled, including when no rows
                // matched.
                activity.adapter.notifyDataSetChanged();
                cursor.close();
            }
        }
    }
}
