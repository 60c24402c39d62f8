package com.lorradex.parleypos;

import android.widget.EditText;

/**
 * Stores the allowed percentage of the long-pressed number for the draw shown in resta.
 */
final class SavePercentRestrictionListener extends SaveAmountRestrictionListener {

    SavePercentRestrictionListener(resta restringidos, String[] numerosfila, EditText input) {
        // Same save path; only the column and the blank-input warning differ from the amount
        // dialog.
        super(restringidos, numerosfila, input, "porcentaje", "El Porcentaje No Puede Estar en Blanco");
    }
}
