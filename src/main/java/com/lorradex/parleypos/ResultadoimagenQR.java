/*
 * Builds a QR code from ticket data passed in the intent extras, saves it as a PNG under "Reporte
 * Tiempos" in external storage, opens it in an image viewer and then leaves the screen. All the
 * work runs in onCreate. The extras fill the text fields, the text is encoded into a bitmap shown
 * in the ImageView, and that bitmap is read back from the view and written to disk. The file URI
 * is then built through FileProvider.
 */
package com.lorradex.parleypos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ResultadoimagenQR extends AppCompatActivity {

    /**
     * Switches the saved file name to the "_enc" form when set to "si". It stays "no" unless the
     * "encriptar" extra is present.
     */
    private String encrypt;
    private ImageView resultImage;
    private ArrayList numbers = new ArrayList();
    /**
     * Holds the text that is encoded into the QR code. Client, draw and number lines are appended
     * to it, and the date is not.
     */
    private String resultText = "";
    private String date = "";
    private String lottery = "";
    private String client = "";
    private String totalAmountKey = "";
    private TextView totalText;

    public ResultadoimagenQR() {
        encrypt = "no";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_resultadoimagen);

        resultImage = (ImageView) findViewById(R.id.img_resultado);
        totalText = (TextView) findViewById(R.id.txt_totalmonto);
        View mainLayout = findViewById(R.id.CL_principal);

        Bundle extras = getIntent().getExtras();

        // Without extras the layout is shown empty, and no QR code or file is made.
        if (extras != null) {

            if (extras.getString("cliente") != null)
                client = extras.getString("cliente") + "\n";

            if (extras.getString("totalmonto") != null)
                totalText.setText(extras.getString("totalmonto"));

            if (extras.getString("sorteo") != null)
                lottery = extras.getString("sorteo") + "\n";

            if (extras.getString("fecha") != null)
                date = extras.getString("fecha") + "\n";

            if (extras.getString("encriptar") != null)
                encrypt = extras.getString("encriptar");

            // Each of client and lottery is either empty or ends in a newline, so each gets its
            // own line in the QR text.
            resultText += client + lottery;

            if (extras.getStringArrayList("numeros") != null) {
                numbers = extras.getStringArrayList("numeros");
                if (numbers != null) {
                    String[] values;
                    String leftNumber;
                    String rightNumber;
                    // Each entry must contain "X". Commas are removed from the left side and the
                    // right side is padded to two digits, so "1,000X7" becomes "1000X07".
                    for (Object o : numbers) {
                        values = ((String) o).split("X");
                        leftNumber = values[0];
                        rightNumber = values[1];
                        rightNumber = rightNumber.length() == 1 ? ("0" + rightNumber) : rightNumber;
                        resultText += leftNumber.replace(",", "") + "X" + rightNumber + "\n";
                    }
                }
            }

            QRCodeWriter writer = new QRCodeWriter();
            try {
                // Requests a 254×254 matrix; the bitmap below takes its size from the matrix that
                // comes back.
                BitMatrix matrix = writer.encode(resultText, BarcodeFormat.QR_CODE, 254, 254);
                int matrixWidth = matrix.getWidth();
                int matrixHeight = matrix.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
                for (int x = 0; x < matrixWidth; x++) {
                    for (int y = 0; y < matrixHeight; y++) {
                        bitmap.setPixel(x, y, (matrix.get(x, y)) ? Color.BLACK : Color.WHITE);
                    }
                }
                resultImage.setImageBitmap(bitmap);

                String name = "";
                // With "si", a draw "Diaria" and a date "05-03" give "Diaria-05-03_enc.png";
                // otherwise the name is "Diaria-05-03.png".
                if (encrypt.equals("si")) {

                    // lottery and date end in "\n" for the QR text; the file name leaves it out.
                    name = lottery.trim() + "-" + date.trim() + "_enc.png";

                } else {

                    name = lottery.trim() + "-" + date.trim() + ".png";

                }

                File sd = Environment.getExternalStorageDirectory();
                File directorio = new File(sd, "/Reporte Tiempos");
                File imageFile = new File(sd, "/Reporte Tiempos/" + name);
                // mkdir makes only this one folder. If it fails, the write below fails and is
                // handled by its catch.
                if (!directorio.exists()) {
                    boolean result = false;
                    try {
                        result = directorio.mkdir();
                    } catch (SecurityException se) {
                        Toast.makeText(getApplicationContext(), "Error al crear el directorio", Toast.LENGTH_LONG).show();
                    }
                    if (result) {
                        Toast.makeText(getApplicationContext(), "Se creó el directorio " + "/Reporte Tiempos" + " para guardar los reportes", Toast.LENGTH_LONG).show();
                    }
                }

                try {
                    // Reads back the bitmap that was just set on the ImageView.
                    Bitmap icon = ((BitmapDrawable) resultImage.getDrawable()).getBitmap();
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try {
                        icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error al crear imagen: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    onBackPressed();
                    return;
                }

                // The authority string must match the provider declared for this package.
                Uri imagePath = FileProvider.getUriForFile(getApplicationContext(), "com.lorradex.parleypos", imageFile);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(imagePath, "image/*");
                // Lets the viewer app read the content URI made by FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                // Closes this screen right after starting the viewer.
                onBackPressed();
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
