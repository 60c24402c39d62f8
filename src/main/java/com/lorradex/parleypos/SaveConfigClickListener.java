/*
 * Save handler for the cfga settings screen. It reads each spinner, text field and checkbox and
 * writes one configuracion row per setting through DatabaseHelper.saveConfiguration. Each row is
 * keyed by a fixed id and named by its descripcion. Afterwards it shows a confirmation toast and
 * leaves the screen through onBackPressed. Other code reads these rows back by descripcion, as
 * PrintReportTask does for negocio, nuevalinea and tipo_impresora.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.Toast;

import app.db.ConfigurationEntry;
import app.db.DatabaseHelper;

final class SaveConfigClickListener implements View.OnClickListener {
    private cfga configuracion;

    SaveConfigClickListener(cfga configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public final void onClick(View view) {
        DatabaseHelper db_conf = DatabaseHelper.getInstance(configuracion.getApplicationContext());
        // Each row pairs a fixed id with its descripcion. The ids used are 1, 2, 4 to 7, 9, 17 to
        // 22 and 24 to 26, so ids 3, 8, 10 to 16 and 23 are left untouched by this screen.
        ConfigurationEntry config = new ConfigurationEntry();

        config.setId(1);
        config.setDescripcion("impresora");
        // Requires the spinner to have a selected item, because getSelectedItem returns null on an
        // empty spinner. The same holds for the tipo and encoding spinners below.
        config.setParametros(configuracion.impresoraSpinner.getSelectedItem().toString());
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(2);
        config.setParametros(configuracion.tipoSpinner.getSelectedItem().toString());
        config.setDescripcion("tipo_impresora");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(4);
        // Text fields are trimmed before saving, so leading or trailing spaces are never stored.
        config.setParametros(configuracion.negocioField.getText().toString().trim());
        config.setDescripcion("negocio");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(5);
        config.setParametros(configuracion.telefonoField.getText().toString().trim());
        config.setDescripcion("telefono");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(6);
        // Checkboxes are stored as words, "uno" or "dos" here and "si" or "no" for every other
        // checkbox below, and readers compare against these exact strings.
        if (configuracion.unoDosCheck.isChecked()) {
            config.setParametros("uno");
        } else {
            config.setParametros("dos");
        }
        config.setDescripcion("unaodosfacturas");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(7);
        if (configuracion.sumarCheck.isChecked()) {
            config.setParametros("si");
        } else {
            config.setParametros("no");
        }
        config.setDescripcion("sumarmontos");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(9);
        config.setParametros(configuracion.encodingSpinner.getSelectedItem().toString());
        config.setDescripcion("encoding");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(17);
        if (configuracion.usaImpreCheck.isChecked()) {
            config.setParametros("si");
        } else {
            config.setParametros("no");
        }
        config.setDescripcion("usa_impre");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(18);
        config.setParametros(configuracion.msjImpreField.getText().toString().trim());
        config.setDescripcion("msj_impre");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(19);
        config.setParametros(configuracion.usuarioFtpField.getText().toString().trim());
        config.setDescripcion("usuarioftp");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(20);
        config.setParametros(configuracion.passFtpField.getText().toString().trim());
        config.setDescripcion("passftp");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(21);
        config.setParametros(configuracion.urlFtpField.getText().toString().trim());
        config.setDescripcion("urlftp");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(22);
        if (configuracion.redonCheck.isChecked()) {
            config.setParametros("si");
        } else {
            config.setParametros("no");
        }
        config.setDescripcion("redonventas");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(24);
        if (configuracion.agrupaCheck.isChecked()) {
            config.setParametros("si");
        } else {
            config.setParametros("no");
        }
        config.setDescripcion("agrupa_nums");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(25);
        config.setParametros(configuracion.clienteField.getText().toString().trim());
        config.setDescripcion("nom_cliente");
        db_conf.saveConfiguration(config);

        config = new ConfigurationEntry();
        config.setId(26);
        if (configuracion.priNumsCheck.isChecked()) {
            config.setParametros("si");
        } else {
            config.setParametros("no");
        }
        config.setDescripcion("vende_pri_nums");
        db_conf.saveConfiguration(config);

        Toast.makeText(configuracion.getApplicationContext(), "Datos Actualizados", Toast.LENGTH_LONG).show();
        // Leaves the settings screen only after all rows have been written.
        configuracion.onBackPressed();
    }
}
