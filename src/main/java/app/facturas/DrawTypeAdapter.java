package app.facturas;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.parleypos.R;
import com.lorradex.parleypos.resta;

import app.db.DatabaseHelper;
import app.db.DrawType;

import java.util.List;

/**
 * Adapter for the draw type list. The context and draws fields are static so the listener
 * classes can reach them; the newest adapter replaces them for every instance.
 */
public final class DrawTypeAdapter extends RecyclerView.Adapter {
    /**
     * These fields are static, so creating a second adapter makes the first one read the second
     * list and context.
     */
    static Context context;
    static List draws;

    public DrawTypeAdapter(Context context, List draws) {
        super();
        DrawTypeAdapter.context = context;
        DrawTypeAdapter.draws = draws;
    }

    @Override
    public final int getItemCount() {
        return draws.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawViewHolder dvh = (DrawViewHolder) holder;
        // sorteo is final so the click listeners capture this row's draw and not its position.
        final DrawType sorteo = (DrawType) draws.get(position);
        dvh.idLabel.setText(String.valueOf(sorteo.getId()));
        dvh.nameLabel.setText(sorteo.getDescripcion());
        dvh.returnLabel.setText(String.valueOf(sorteo.getRetorno()));
        // A draw added in this session has no block time yet.
        dvh.blockTimeLabel.setText(sorteo.getHoraBloqueo() == null ? "No Definida" : sorteo.getHoraBloqueo());
        // The listener gets the position as it was at bind time.
        dvh.returnLabel.setOnClickListener(new EditReturnListener(this, position));
        dvh.restrictButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, resta.class);
                // The extra is the id and descripcion joined by "-", so id 3 with descripcion X
                // gives "3-X".
                intent.putExtra("sorteo", sorteo.getId() + "-" + sorteo.getDescripcion());
                context.startActivity(intent);
            }
        });
        dvh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                try {
                    db.execSQL("delete from tipossorteo where id=?", new Object[]{sorteo.getId()});
                } finally {
                    // The database is closed even if the delete throws.
                    db.close();
                }
                // DrawType does not override equals, so this removes this exact instance.
                draws.remove(sorteo);
                // Every row is bound again, so the positions held by the listeners stay right.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_recycler_sorteos, parent, false);
        return new DrawViewHolder(this, view);
    }
}
