/*
 * Holds the child views of one inflated invoice row, looked up once here so FacturaAdapter's bind
 * step can set texts, visibility and click listeners without searching the layout again.
 */
package app.facturas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorradex.parleypos.R;

public final class FacturaViewHolder extends RecyclerView.ViewHolder {
    public TextView invoiceLabel;
    public TextView clientLabel;
    public TextView amountLabel;
    public Button copyButton;
    public Button cancelButton;
    public Button printButton;
    public ImageView voidedImage;

    public FacturaViewHolder(FacturaAdapter adapter, View view) {
        super(view);
        // Each id must exist in the row layout; otherwise findViewById returns null and the first
        // use during binding fails.
        invoiceLabel = (TextView) view.findViewById(R.id.lbl_factu);
        clientLabel = (TextView) view.findViewById(R.id.lbl_cliente);
        amountLabel = (TextView) view.findViewById(R.id.lbl_monto);
        copyButton = (Button) view.findViewById(R.id.btn_copia);
        cancelButton = (Button) view.findViewById(R.id.btn_anula);
        printButton = (Button) view.findViewById(R.id.btn_imprime);
        voidedImage = (ImageView) view.findViewById(R.id.img_anulado);
    }
}
