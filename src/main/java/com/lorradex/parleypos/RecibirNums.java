/*
 * Receives an image shared from another app, looks for a QR code in it and, when one is found,
 * turns its text into ticket data for CrearPapelito. The text is read as client, draw type, then
 * montoXnumero-numeroDos lines. Valid lines with a nonzero amount go in the numeros extra together
 * with cliente and sorteo, and this screen then finishes. Without an image or a detected code,
 * only the layout is shown.
 */
package com.lorradex.parleypos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import app.db.DatabaseHelper;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecibirNums extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recibir_nums);


       TextView textView=(TextView)findViewById(R.id.txt_msj);

        DatabaseHelper helper=DatabaseHelper.getInstance(getApplicationContext());
        // fecha_ingreso is expected as dd/MM/yyyy; a null value becomes 'no', which fails to parse
        // and leaves date null, so the calendar keeps the current time.
        String fechaInicial=helper.queryString("select ifnull(parametros,'no') valor from configuracion where descripcion='fecha_ingreso'");
        SimpleDateFormat inicial= new SimpleDateFormat("dd/MM/yyyy");
        Date date =null;
        try {
            date = inicial.parse(fechaInicial);
        } catch (Exception ex){
            ex.printStackTrace();
        }

        Calendar fechaIniVale=Calendar.getInstance();
        if (date != null) {
            fechaIniVale.setTime(date);
        }

        Calendar hoy= Calendar.getInstance();
        // fechaIniVale ends four days after the stored entry date, or four days after now when it
        // could not be parsed.
        fechaIniVale.add(Calendar.DATE, 4);

        Intent startingInent = getIntent();

        String action = startingInent.getAction();
        String type = startingInent.getType();
       Bitmap bitmap=null;

         Uri imageUri = (Uri) startingInent.getParcelableExtra(Intent.EXTRA_STREAM);
         // Only an EXTRA_STREAM URI with an image/ MIME type is decoded; the stream is closed even
         // when decoding fails.
         if(imageUri != null && type.startsWith("image/")){

         try {
            InputStream imagen = getContentResolver().openInputStream(imageUri);
            try {
                bitmap = BitmapFactory.decodeStream(imagen);
            } finally {
                imagen.close();
            }
        } catch (IOException e){
             Toast.makeText(this,"error 8: "+e.getMessage(),Toast.LENGTH_LONG).show();
         }

       if (bitmap != null)
       {
           // Detection is limited to QR codes, and the detector is released as soon as the single
           // frame has been analysed.
           BarcodeDetector detector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();

           SparseArray<Barcode> qrcodes = detector.detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(bitmap).build());
           detector.release();

            if(qrcodes.size()>0){

                try {

                    // When the image holds several codes, only the first one is read.
                    String result = qrcodes.valueAt(0).rawValue;
                    BufferedReader bufReader;

                    ArrayList numeros=new ArrayList();
                    String cliente;
                    cliente="";
                    String linea;

                    bufReader = new BufferedReader(new StringReader(result));

                    int contador=0;
                    String sorteo="";
                    while( (linea=bufReader.readLine()) != null )
                    {
                        if (contador!=0){
                            if(contador==1){
                                sorteo=linea;
                            } else {
                                try{

                                    String[] items = linea.split("X");

                                    // valida que el numero y los montos sean enteros
                                    Integer.parseInt(items[0]);
                                    Integer.parseInt(items[1].split("-")[0]);
                                    Integer.parseInt(items[1].split("-")[1]);
                                    // items[0] is the amount, so lines with amount 0 are not
                                    // forwarded.
                                    if(!items[0].equals("0")){

                                        numeros.add(linea);
                                    }

                                } catch (Exception ex){
                                    Toast.makeText(this,"error 6: "+ex.getMessage(),Toast.LENGTH_LONG).show();
                                }

                            }


                        } else {
                            cliente=linea;
                        }
                        contador++;
                    }


                    bufReader.close();
                    // CLEAR_TOP removes activities above an existing CrearPapelito in the task
                    // before it starts with these extras; finish then closes this screen.
                    Intent intent1 = new Intent(this, CrearPapelito.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putStringArrayListExtra("numeros",numeros);
                    intent1.putExtra("cliente",cliente);
                    intent1.putExtra("sorteo",sorteo);
                    startActivity(intent1);
                    finish();
                } catch (IOException e) {
                    System.out.println("error: "+e.getMessage());
                    Toast.makeText(this,"error 6: "+e.getMessage(),Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this,"error 6: "+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    }
}
