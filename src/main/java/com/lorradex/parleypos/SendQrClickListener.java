/*
 * Button handler on ReporteVentas that opens ResultadoimagenQR with the shown sales lines. It
 * warns when no draw type is configured. Otherwise it builds one text item per line, totals the
 * amounts and stores the business name and selected draw in ventas.headerText and footerText. It
 * passes all of this as intent extras, with encriptar set to "no".
 */
package com.lorradex.parleypos;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.db.ReportLine;

import java.util.ArrayList;

final class SendQrClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    SendQrClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        if(ventas.drawSpinner.getCount() == 0){
            Toast.makeText(ventas.getApplicationContext(), "No ha Configurado Ning\u00fan Tipo de Sorteo", Toast.LENGTH_LONG).show();
        }else{
            ArrayList<String> items = new ArrayList<>();
            double totalMonto = 0;
            // Each line becomes "montoXnumero-numero_dos", e.g. amount 500 on the pair 12 and 3
            // gives "500X12-3", and the amounts add to the total.
            for (ReportLine line : ventas.items) {
                String numero = line.getNumber() + "-" + line.getNumberTwo();
                String monto = line.getAmount();
                items.add(monto + "X" + numero);
                // Amounts are parsed as doubles, so the total extra is text such as "750.0" for
                // 500 plus 250. A non-numeric amount throws NumberFormatException here.
                totalMonto += Double.parseDouble(monto);
            }

            DatabaseHelper db = DatabaseHelper.getInstance(ventas.getApplicationContext());
            ventas.headerText = db.queryString("Select  parametros  from configuracion where descripcion='negocio'");
            ventas.footerText = ventas.drawSpinner.getSelectedItem().toString();

            Intent intent = new Intent(ventas, ResultadoimagenQR.class);

            intent.putStringArrayListExtra("numeros", items);

            intent.putExtra("cliente", ventas.headerText);
            intent.putExtra("sorteo", ventas.footerText);
            intent.putExtra("encriptar", "no");
            intent.putExtra("totalmonto", String.valueOf(totalMonto));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ventas.startActivity(intent);
        }
    }
}
