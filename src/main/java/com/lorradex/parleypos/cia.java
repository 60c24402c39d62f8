/*
 * Renders a report layout off-screen from intent extras, saves it as a PNG in a "Reporte Tiempos"
 * folder on external storage, opens it in an image viewer and closes. onCreate fills six text
 * views from the extras, names the file after the draw type and date, refuses names that resolve
 * outside the folder, creates the folder if missing, then measures and lays out the root layout
 * without size limits and writes its drawing cache as a bitmap. Any failure shows a toast and goes
 * back without opening the viewer.
 */
package com.lorradex.parleypos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class cia extends AppCompatActivity {

    private RelativeLayout mainLayout;
    /**
     * Filled only from extras in onCreate; they exist solely to be drawn into the saved image.
     */
    private TextView headerView, numbersOneView, numbersTwoView, numbersThreeView, numbersFourView, detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crearimagenrvlayout);

        headerView =(TextView)findViewById(R.id.txtencabezado_IR);
        numbersOneView =(TextView)findViewById(R.id.txtnumeros_uno_IR);
        numbersTwoView =(TextView)findViewById(R.id.txtnumeros_dos_IR);
        numbersThreeView =(TextView)findViewById(R.id.txtnumeros_tres_IR);
        numbersFourView =(TextView)findViewById(R.id.txtnumeros_cuatro_IR);
        detailView =(TextView)findViewById(R.id.txtdetalle_IR);
        mainLayout = (RelativeLayout)findViewById(R.id.principal);

        // Defaults used when the intent has no extras, giving the file name "no definido
        // todavia-no definida todavia.png".
        String tipoSorteo = "no definido todavia";
        String fechaSorteo = "no definida todavia";
        Bundle bundle =  getIntent().getExtras();

        if(bundle  != null)
        {
            headerView.setText(bundle.getString("encabezado"));
            numbersOneView.setText(bundle.getString("nums1"));
            numbersTwoView.setText(bundle.getString("nums2"));
            numbersThreeView.setText(bundle.getString("nums3"));
            numbersFourView.setText(bundle.getString("nums4"));
            detailView.setText(bundle.getString("detalle"));
            tipoSorteo = bundle.getString("tipo_sorteo");
            fechaSorteo = bundle.getString("fecha_sorteo");
        }

        // A missing key makes getString return null, which string concatenation turns into the
        // text "null" in the name.
        String nombreArchivo = tipoSorteo + "-" + fechaSorteo + ".png";

        File fileRoot = Environment.getExternalStorageDirectory();
        // File(parent, child) resolves the child under the parent even with its leading slash, so
        // both paths sit below the external storage root.
        File fileBaseDirectory = new File(fileRoot,"/Reporte Tiempos");
        File fileImage = new File(fileRoot,"/Reporte Tiempos/"+nombreArchivo);

        // Draw type and date come from the extras, so a value such as "../x" would make the path
        // canonicalize to the storage root; the check rejects it before any folder or file is
        // touched.
        if (!isInsideDirectory(fileBaseDirectory, fileImage)) {
            Toast.makeText(cia.this, "Nombre de archivo inválido: "+nombreArchivo, Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        boolean exists = fileBaseDirectory.exists() ;
        boolean success = true ;

        if (!exists) {

            try{
                // mkdir creates only the last level, so the storage root itself must already
                // exist.
                success = fileBaseDirectory.mkdir();
            }catch(SecurityException se){
                Toast.makeText(cia.this,"Error al crear el directorio",Toast.LENGTH_LONG).show();
                success = false ;
            }
            // A false result or a SecurityException only skips this toast; the code goes on, and a
            // missing folder makes the FileOutputStream below throw into the catch.
            if(success){
                Toast.makeText(cia.this,"Se creó el directorio "+"/Reporte Tiempos"+" para guardar los reportes",Toast.LENGTH_LONG).show();
            }
        }

        try {

            mainLayout.setDrawingCacheEnabled(true);
            // UNSPECIFIED specs let the layout take its full wanted size regardless of the screen,
            // so every row ends up in the image.
            mainLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
            //Layout the view. Otherwise width and height are both 0!
            mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());

            // Runs only after measure and layout, since the cache is drawn at the laid-out size.
            mainLayout.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(mainLayout.getDrawingCache(),0,0,mainLayout.getMeasuredWidth(),mainLayout.getMeasuredHeight());
            mainLayout.setDrawingCacheEnabled(false); // clear drawing cache

            FileOutputStream out = new FileOutputStream(fileImage);
            try {
                // The quality value 100 is ignored for PNG, which is lossless.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // Closed in finally so the stream is released even when compress or flush throws;
                // that exception still reaches the outer catch.
                out.close();
            }
        } catch (Exception e) {
            // Any failure from measuring through closing lands here, so the viewer is never opened
            // for a partial image.
            e.printStackTrace();
            Toast.makeText(cia.this, "Error al crear imagen: "+e.getMessage(), Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }


        // Hands the saved PNG to whichever app handles viewing images.
        Uri uri = Uri.fromFile(fileImage);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
        // Called right after starting the viewer, so this screen finishes instead of staying
        // visible behind it.
        onBackPressed();
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling folder such as "Reporte
     * Tiempos2" does not count as inside; an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
