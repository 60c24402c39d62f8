/*
 * Checks the draw types screen TiposSorteos in Robolectric: listing, adding, editing the return,
 * deleting, refusing blank input, and opening the restricted numbers of a draw. Each test resets
 * the database, so at start only draw 1, Parley with return 500 and no block time, exists. The
 * screen is reached through the ticket screen's menu, as in the app. Helpers give the lists a
 * fixed size so row views exist, and fill and confirm the latest dialog by field id.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiposSorteosTest {
    /**
     * Taken from the same application the activities use, so rows written here and by the screens
     * land in one database.
     */
    private DatabaseHelper db;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the draw types from the ticket screen's menu, as a user does. */
    private TiposSorteos openSorteos() {
        // Going through CrearPapelito's menu gives TiposSorteos the intent it receives in the app
        // rather than an empty one.
        CrearPapelito papelito = Robolectric.buildActivity(CrearPapelito.class).setup().get();
        shadowOf(papelito).clickMenuItem(R.id.R_Sorteos);
        return Robolectric.buildActivity(TiposSorteos.class, shadowOf(papelito).getNextStartedActivity()).setup().get();
    }

    private static View row(TiposSorteos screen, int position) {
        // Idling first applies adapter updates posted from a dialog before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.RV_tiposSorteo);
        // The list has no size of its own here; without this measure and layout no view holders
        // are bound and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rowCount(TiposSorteos screen) {
        // Counts adapter items rather than laid-out rows, so it needs no layout pass.
        return ((RecyclerView) screen.findViewById(R.id.RV_tiposSorteo)).getAdapter().getItemCount();
    }

    /** Types into the dialog's fields by id, then presses OK. */
    private static void answerLatestDialog(Object... idAndText) {
        // idAndText alternates view id and text, e.g. R.id.txt_nombre, "Tica", R.id.txt_monto,
        // "80" fills two fields; an odd length runs past the array on the last id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < idAndText.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsIdNameReturnAndBlockTime() {
        // Inserts draw 2 directly with hora_bloqueo 18:00, beside default draw 1, whose unset
        // block time shows as No Definida.
        db.execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero,hora_bloqueo) values(2,'Tica',80,0,0,'18:00')");
        TiposSorteos screen = openSorteos();

        assertEquals(2, rowCount(screen));
        View first = row(screen, 0);
        // Joining the four labels checks id 1, name Parley, return 500 and the block time text in
        // one assertion.
        assertEquals("1 Parley 500 No Definida", label(first, R.id.lbl_idsorteo) + " " + label(first, R.id.lbl_nombre) + " "
                + label(first, R.id.lbl_retorno) + " " + label(first, R.id.txt_hora_bloqueo));
        assertEquals("18:00", label(row(screen, 1), R.id.txt_hora_bloqueo));
    }

    @Test
    public void addStoresUnderNextIdAndShowsIt() {
        TiposSorteos screen = openSorteos();
        screen.findViewById(R.id.btn_agrega).performClick();
        // The padded " 80 " must be stored as 80, and the apostrophe in the name must come back
        // unchanged.
        answerLatestDialog(R.id.txt_nombre, "Nica's", R.id.txt_monto, " 80 ");

        // The new draw takes id 2, one past the only existing id 1.
        assertEquals("Nica's|80", db.queryString("select descripcion||'|'||retorno from tipossorteo where id=2"));
        assertEquals(2, rowCount(screen));
        View added = row(screen, 1);
        assertEquals("2 Nica's 80", label(added, R.id.lbl_idsorteo) + " " + label(added, R.id.lbl_nombre) + " " + label(added, R.id.lbl_retorno));
    }

    @Test
    public void editReturnStoresAndShowsIt() {
        TiposSorteos screen = openSorteos();
        // Clicking a row's return label opens the edit dialog for that draw.
        row(screen, 0).findViewById(R.id.lbl_retorno).performClick();
        answerLatestDialog(R.id.editTextDialogUserInput, "650");

        assertEquals("650", db.queryString("select retorno from tipossorteo where id=1"));
        // row() lays the list out again, so this reads the row as rebound after the change.
        assertEquals("650", label(row(screen, 0), R.id.lbl_retorno));
    }

    @Test
    public void deleteButtonRemovesTheDrawType() {
        TiposSorteos screen = openSorteos();
        screen.findViewById(R.id.btn_agrega).performClick();
        answerLatestDialog(R.id.txt_nombre, "Tica", R.id.txt_monto, "80");
        // The delete button on the row of draw 2, added just above, takes effect without any
        // dialog being answered.
        row(screen, 1).findViewById(R.id.btn_elimina).performClick();

        assertEquals(1, rowCount(screen));
        assertEquals("Parley", label(row(screen, 0), R.id.lbl_nombre));
        assertEquals("0", db.queryString("select count(*) from tipossorteo where id=2"));
    }

    @Test
    public void blankNameOrReturnIsRefused() {
        TiposSorteos screen = openSorteos();
        screen.findViewById(R.id.btn_agrega).performClick();
        // A single space counts as blank, and each refused add leaves the count at 1.
        answerLatestDialog(R.id.txt_nombre, " ", R.id.txt_monto, "80");
        assertEquals("La Descripción o retorno No Puede Estar en Blanco", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_agrega).performClick();
        answerLatestDialog(R.id.txt_nombre, "Tica", R.id.txt_monto, "");
        assertEquals("La Descripción o retorno No Puede Estar en Blanco", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowCount(screen));

        row(screen, 0).findViewById(R.id.lbl_retorno).performClick();
        // The edit dialog has its own message; the stored return and the label both stay 500.
        answerLatestDialog(R.id.editTextDialogUserInput, "  ");
        assertEquals("El Monto No Puede Estar en Blanco", ShadowToast.getTextOfLatestToast());
        assertEquals("1|500", db.queryString("select count(*)||'|'||max(retorno) from tipossorteo"));
        assertEquals("500", label(row(screen, 0), R.id.lbl_retorno));
    }

    @Test
    public void restrictedNumbersOpenFromTheRowAndChangeOnLongPress() {
        TiposSorteos screen = openSorteos();
        row(screen, 0).findViewById(R.id.btn_restringidos).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The sorteo extra joins id and name as 1-Parley.
        assertEquals("1-Parley", next.getStringExtra("sorteo"));
        resta restricted = Robolectric.buildActivity(resta.class, next).setup().get();
        ListView list = restricted.findViewById(R.id.listv_restring);
        // There are 100 rows, one per number 0 to 99; an untouched row shows only its number, so
        // row 99 reads "99".
        assertEquals(100, list.getCount());
        assertEquals("99", list.getItemAtPosition(99));

        // Context entries are picked by index: 0 sets an amount, 1 a percentage, 2 blocks and 3
        // clears, and the label for number 7 shows the settings added so far.
        chooseOnLongPress(list, 7, 0);
        answerLatestDialog(R.id.editTextDialogUserInput, "300");
        assertEquals("7-monto:300", list.getItemAtPosition(7));
        chooseOnLongPress(list, 7, 1);
        answerLatestDialog(R.id.editTextDialogUserInput, "40");
        assertEquals("7-monto:300-porcentaje:40", list.getItemAtPosition(7));
        chooseOnLongPress(list, 7, 2);
        assertEquals("7-monto:300-porcentaje:40(Bloqueado)", list.getItemAtPosition(7));
        chooseOnLongPress(list, 7, 3);
        assertEquals("7", list.getItemAtPosition(7));
        // After entry 3, numsrestring holds no rows at all.
        assertEquals("0", db.queryString("select count(*) from numsrestring"));
    }

    /** Long-presses the list's row and picks the context menu entry at this index. */
    private static void chooseOnLongPress(ListView list, int position, int entry) {
        // A height of 8000 px lets all 100 rows be laid out so a child exists for position 7;
        // subtracting the first visible position maps the adapter position to its child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press offers its choices as an AlertDialog list, clicked by item index.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
