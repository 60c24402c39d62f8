/*
 * Decides whether a ticket may still be sold by comparing the current time with the chosen draw's
 * closing time, then starts the save or print task. doInBackground only records the requested
 * action from the first parameter and returns "error_ws". In onPostExecute, the "error_ws" branch
 * takes the current time from the activity's calendar, while the other branch parses it from the
 * result string. Both branches build the closing time from the date field plus the draw's
 * hora_bloqueo, then launch InsertTicketTask or PrintTicketTask or show a red toast.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.db.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class ValidateTimeTask extends AsyncTask
{

    private ProgressDialog progressDialog;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the action is set before it is read.
     */
    private String action = "";
    private CrearPapelito papelito;

    ValidateTimeTask(CrearPapelito papelito)
    {
        super();
        this.papelito = papelito;
        this.progressDialog = new ProgressDialog(this.papelito);
    }

    @Override
    protected final Object doInBackground(Object[] p1)
    {
        String[] parameters = (String[])p1;
        String tipoWS = "";
        // An action of "guardar" means save only; any other value prints when the usa_impre
        // setting allows it.
        tipoWS = parameters[0];
        action = tipoWS;
        return "error_ws";
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String fechadesorteo = "";
        String resultado = (String)result;
        this.progressDialog.dismiss();
        if (resultado.equals("error_ws"))
        {
            // The calendar is formatted as "yyyy-MM-dd+HH:mm" and split back on "+", "-" and ":"
            // into numeric fields; for example, a time part of "14:35" gives hour 14 and minute
            // 35.
            SimpleDateFormat sdfx = new SimpleDateFormat("yyyy-MM-dd+HH:mm", Locale.US);
            String currentDateandTimex = sdfx.format(papelito.calendar.getTime());
            String currentTime = currentDateandTimex.split("\\+")[1];
            String currentDate = currentDateandTimex.split("\\+")[0];
            String[] datoshora = currentTime.split(":");
            String[] datosfecha = currentDate.split("-");
            // Only year through minute are overwritten, so seconds and milliseconds keep the
            // values from the moment getInstance ran. The same holds for cierre below.
            Calendar ahora = Calendar.getInstance();
            ahora.set(Calendar.YEAR, Integer.parseInt(datosfecha[0]));
            ahora.set(Calendar.MONTH, Integer.parseInt(datosfecha[1]) - 1);
            ahora.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datosfecha[2]));
            ahora.set(Calendar.HOUR_OF_DAY, Integer.parseInt(datoshora[0]));
            ahora.set(Calendar.MINUTE, Integer.parseInt(datoshora[1]));
            String tiposorteo = papelito.sorteoSpinner.getSelectedItem().toString();
            // The spinner text starts with the draw id before the first "-", and that id selects
            // the tipossorteo row.
            String[] parametrossorteo = tiposorteo.split("-");
            String fechasorteo = papelito.fechaField.getText().toString();
            // The date field is split on "-" and its parts are placed into the query in reverse
            // order, so a day-month-year field becomes year-month-day for the closing date.
            String[] partesfechadesorteo = fechasorteo.split("-");
            String fechahorasorteo = "";
            DatabaseHelper db = DatabaseHelper.getInstance(papelito);
            // The query returns the date parts joined by "-", then "+" and the draw's closing
            // time, using 23:59 when hora_bloqueo is null.
            String sqlfechasorteo = "select " + partesfechadesorteo[2] + "||'-'||" + partesfechadesorteo[1] + "||'-'||" + partesfechadesorteo[0] + "||'" + "+'||ifnull(hora_bloqueo,'23:59') from " +
            "tipossorteo where id=" + parametrossorteo[0];

            fechahorasorteo = db.queryString(sqlfechasorteo);
            String horacierre = fechahorasorteo.split("\\+")[1];
            String fechacierre = fechahorasorteo.split("\\+")[0];
            String[] datoshoracierre = horacierre.split(":");
            String[] datosfechacierre = fechacierre.split("-");
            Calendar cierre = Calendar.getInstance();
            cierre.set(Calendar.YEAR, Integer.parseInt(datosfechacierre[0]));
            cierre.set(Calendar.MONTH, Integer.parseInt(datosfechacierre[1]) - 1);
            cierre.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datosfechacierre[2]));
            cierre.set(Calendar.HOUR_OF_DAY, Integer.parseInt(datoshoracierre[0]));
            cierre.set(Calendar.MINUTE, Integer.parseInt(datoshoracierre[1]));

            // The sale goes ahead only when the current moment is before the closing moment.
            // Otherwise the red toast is shown and nothing is saved or printed.
            if (ahora.before(cierre))
            {
                if (action.equals("guardar"))
                {
                    new InsertTicketTask(papelito).execute(new String[]{"", "", ""});
                }
                else
                {

                    String usaimpre = "";
                    String sqlusaimpre = "Select  ifnull(parametros,'si')  from configuracion where " +
                    "descripcion='usa_impre'";
                    usaimpre = db.queryString(sqlusaimpre);
                    // A missing or null usa_impre setting counts as "si", so printing is the
                    // default.
                    if (usaimpre.equals("si"))
                    {
                        new PrintTicketTask(papelito).execute(new String[]{"", "", ""});
                    }
                    else
                    {
                        new InsertTicketTask(papelito).execute(new String[]{"", "", ""});
                    }
                }
            }
            else
            {
                // The toast's own view is recoloured to white text on a red background.
                Toast toast = Toast.makeText(papelito, "No se permiten ventas para esta fecha y hora exacta", Toast.LENGTH_LONG);
                View view = toast.getView();
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setTextColor(Color.WHITE);
                toast.getView().setBackgroundColor(Color.RED);
                toast.show();
            }
        }
        else
        {
            // Any result other than "error_ws" is trimmed and read in the same "yyyy-MM-dd+HH:mm"
            // form; the rest repeats the branch above using db0.
            fechadesorteo = resultado.trim();
            String currentTime = fechadesorteo.split("\\+")[1];
            String currentDate = fechadesorteo.split("\\+")[0];
            String[] datoshora = currentTime.split(":");
            String[] datosfecha = currentDate.split("-");
            Calendar ahora = Calendar.getInstance();
            ahora.set(Calendar.YEAR, Integer.parseInt(datosfecha[0]));
            ahora.set(Calendar.MONTH, Integer.parseInt(datosfecha[1]) - 1);
            ahora.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datosfecha[2]));
            ahora.set(Calendar.HOUR_OF_DAY, Integer.parseInt(datoshora[0]));
            ahora.set(Calendar.MINUTE, Integer.parseInt(datoshora[1]));
            String tiposorteo = papelito.sorteoSpinner.getSelectedItem().toString();
            String[] parametrossorteo = tiposorteo.split("-");
            String fechasorteo = papelito.fechaField.getText().toString();
            String[] partesfechadesorteo = fechasorteo.split("-");
            String fechahorasorteo = "";
            DatabaseHelper db0 = DatabaseHelper.getInstance(papelito);
            String sqlfechasorteo0 = "select " + partesfechadesorteo[2] + "||'-'||" + partesfechadesorteo[1] + "||'-'||" + partesfechadesorteo[0] + "||'" + "+'||ifnull(hora_bloqueo,'23:59') from " +
            "tipossorteo where id=" + parametrossorteo[0];

            fechahorasorteo = db0.queryString(sqlfechasorteo0);
            String horacierre = fechahorasorteo.split("\\+")[1];
            String fechacierre = fechahorasorteo.split("\\+")[0];
            String[] datoshoracierre = horacierre.split(":");
            String[] datosfechacierre = fechacierre.split("-");
            Calendar cierre = Calendar.getInstance();
            cierre.set(Calendar.YEAR, Integer.parseInt(datosfechacierre[0]));
            cierre.set(Calendar.MONTH, Integer.parseInt(datosfechacierre[1]) - 1);
            cierre.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datosfechacierre[2]));
            cierre.set(Calendar.HOUR_OF_DAY, Integer.parseInt(datoshoracierre[0]));
            cierre.set(Calendar.MINUTE, Integer.parseInt(datoshoracierre[1]));

            if (ahora.before(cierre))
            {
                if (action.equals("guardar"))
                {
                    new InsertTicketTask(papelito).execute(new String[]{"", "", ""});
                }
                else
                {

                    String usaimpre0 = "";
                    String sqlusaimpre0 = "Select  ifnull(parametros,'si')  from configuracion where " +
                    "descripcion='usa_impre'";
                    usaimpre0 = db0.queryString(sqlusaimpre0);
                    if (usaimpre0.equals("si"))
                    {
                        new PrintTicketTask(papelito).execute(new String[]{"", "", ""});
                    }
                    else
                    {
                        new InsertTicketTask(papelito).execute(new String[]{"", "", ""});
                    }
                }
            }
            else
            {
                Toast toast = Toast.makeText(papelito, "No se permiten ventas para esta fecha y hora exacta", Toast.LENGTH_LONG);
                View view = toast.getView();
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setTextColor(Color.WHITE);
                toast.getView().setBackgroundColor(Color.RED);
                toast.show();
            }


        }// termina el else

    }

    /**
     * Shown before doInBackground runs and dismissed first thing in onPostExecute, before the next
     * task opens its own dialog.
     */
    @Override
    protected final void onPreExecute()
    {
        this.progressDialog.setTitle("Validando Hora");
        this.progressDialog.setMessage("Favor Espere....");
        this.progressDialog.setIcon(R.mipmap.webservices);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

}
