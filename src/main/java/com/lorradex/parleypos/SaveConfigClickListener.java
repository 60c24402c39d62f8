package com.lorradex.parleypos;

import android.support.v4.b.b_2;
import android.view.View;
import android.widget.Toast;

import app.db.DatabaseHelper;

/**
 * Saves every configuration field as a numbered parameter, then leaves the screen.
 */
final class SaveConfigClickListener implements View.OnClickListener {
    private cfga configuracion;

    SaveConfigClickListener(cfga configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public final void onClick(View view) {
        DatabaseHelper db_conf = DatabaseHelper.getInstance(configuracion.getApplicationContext());
        b_2 config = new b_2();

        // Each parameter uses a fixed id with its name; changing either may no longer match what
        // other code looks up by name.
        config.a(1);
        config.c("impresora");
        config.d(configuracion.impresoraSpinner.getSelectedItem().toString());
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(2);
        config.d(configuracion.tipoSpinner.getSelectedItem().toString());
        config.c("tipo_impresora");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(4);
        config.d(configuracion.negocioField.getText().toString().trim());
        config.c("negocio");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(5);
        config.d(configuracion.telefonoField.getText().toString().trim());
        config.c("telefono");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(6);
        // Checkboxes are stored as text values: "uno"/"dos" here and "si"/"no" for the rest.
        if (configuracion.unoDosCheck.isChecked()) {
            config.d("uno");
        } else {
            config.d("dos");
        }
        config.c("unaodosfacturas");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(7);
        if (configuracion.sumarCheck.isChecked()) {
            config.d("si");
        } else {
            config.d("no");
        }
        config.c("sumarmontos");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(9);
        config.d(configuracion.encodingSpinner.getSelectedItem().toString());
        config.c("encoding");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(17);
        if (configuracion.usaImpreCheck.isChecked()) {
            config.d("si");
        } else {
            config.d("no");
        }
        config.c("usa_impre");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(18);
        config.d(configuracion.msjImpreField.getText().toString().trim());
        config.c("msj_impre");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(19);
        config.d(configuracion.usuarioFtpField.getText().toString().trim());
        config.c("usuarioftp");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(20);
        config.d(configuracion.passFtpField.getText().toString().trim());
        config.c("passftp");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(21);
        config.d(configuracion.urlFtpField.getText().toString().trim());
        config.c("urlftp");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(22);
        if (configuracion.redonCheck.isChecked()) {
            config.d("si");
        } else {
            config.d("no");
        }
        config.c("redonventas");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(24);
        if (configuracion.agrupaCheck.isChecked()) {
            config.d("si");
        } else {
            config.d("no");
        }
        config.c("agrupa_nums");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(25);
        config.d(configuracion.clienteField.getText().toString().trim());
        config.c("nom_cliente");
        db_conf.saveConfiguration(config);

        config = new b_2();
        config.a(26);
        if (configuracion.priNumsCheck.isChecked()) {
            config.d("si");
        } else {
            config.d("no");
        }
        config.c("vende_pri_nums");
        db_conf.saveConfiguration(config);

        Toast.makeText(configuracion.getApplicationContext(), "Datos Actualizados", Toast.LENGTH_LONG).show();
        // Leaves the screen only after every parameter has been saved.
        configuracion.onBackPressed();
    }
}
