/*
 * Keeps one shared SQLiteOpenHelper for a local SQLite file named "NumberPos" and creates and
 * seeds its tables on first open. Save methods turn SaleHeader, SaleEntry and ConfigurationEntry
 * objects into ContentValues and insert or update them. Each one opens a writable database and
 * closes it in finally, so every call stands alone. Insert failures are appended to a text log on
 * external storage and reported as false. Read methods run raw SQL and return text or an open
 * cursor, and they leave the database open.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The single shared helper, built on first getInstance call.
     */
    private static DatabaseHelper instance = null;
    /**
     * Holds the last handle opened by any method. Write methods close it in finally and the next
     * call reopens it, so nothing should keep it across calls.
     */
    private SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        // Version 1: onCreate runs only when the file does not exist yet, and raising this number
        // would call onUpgrade, which does nothing.
        super(context, "NumberPos", null, 1);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any caller's Activity, so the static instance does
            // not keep one alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Appends one "title: message" entry to log_errores.txt under the external storage root,
     * creating the folder first if needed. Failures are swallowed: a mkdir error is ignored and a
     * write error prints a stack trace, so the caller still returns its false result.
     */
    private static void logError(String title, String message) {
        File root = Environment.getExternalStorageDirectory();
        File logDir = new File(root, "/Reporte Tiempos");
        if (!logDir.exists()) {
            try {
                logDir.mkdir();
            } catch (SecurityException e) {
            }
        }
        BufferedWriter writer = null;
        try {
            // Append mode keeps earlier entries, and each entry ends with "\n\r".
            writer = new BufferedWriter(new FileWriter(new File(root, "/Reporte Tiempos/log_errores.txt"), true));
            writer.write(title + ": " + message + "\n\r");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the FileWriter could not be opened, writer is still null here, and the empty
                // catch absorbs that exception too.
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts one ventatiemposdet row keyed by (id, numero, numero_dos). A second entry with the
     * same sale id and number pair raises a constraint error, which is logged and returned as
     * false. Example: saving id 7, numbers 12 and 34, amount 500 twice gives true, then false.
     */
    public final boolean saveDetail(SaleEntry detail) {
        this.database = getWritableDatabase();
        try {
            SQLiteDatabase db = this.database;
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", detail.getId());
            contentValues.put("numero", detail.getNumero());
            contentValues.put("numero_dos", detail.getNumeroDos());
            contentValues.put("monto", detail.getMonto());
            // insertOrThrow raises SQLException instead of returning -1 as insert does, which is
            // what routes failures into the catch.
            db.insertOrThrow("ventatiemposdet", null, contentValues);
            return true;
        } catch (SQLException e) {
            logError("ventatiemposdet", e.getMessage());
            return false;
        } finally {
            this.database.close();
        }
    }

    /**
     * Inserts one ventatiemposenc row keyed by the header id; a repeated id fails, is logged, and
     * yields false.
     */
    public final boolean saveHeader(SaleHeader header) {
        this.database = getWritableDatabase();
        try {
            SQLiteDatabase db = this.database;
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Integer.valueOf(header.getId()));
            contentValues.put("tiposorteo", header.getTipoSorteo());
            contentValues.put("cliente", header.getCliente());
            contentValues.put("estado", header.getEstado());
            // String.valueOf turns a null date into the text "null", which passes the NOT NULL
            // check.
            contentValues.put("fechadesorteo", String.valueOf(header.getFechaSorteo()));
            // The table gives tstamp no default, so the save time is written here. The format is
            // day-month-year with a 12-hour clock and an AM/PM marker, and Locale.US keeps that
            // marker in English.
            contentValues.put("tstamp", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US).format(new Date()));
            contentValues.put("usuario", header.getUsuario());
            contentValues.put("monto", header.getMonto());
            db.insertOrThrow("ventatiemposenc", null, contentValues);
            return true;
        } catch (SQLException e) {
            logError("ventatiemposenc", e.getMessage());
            return false;
        } finally {
            this.database.close();
        }
    }

    /**
     * Overwrites descripcion and parametros of the configuracion row whose id matches; the id is
     * spliced into the where clause as a number.
     */
    public final boolean saveConfiguration(ConfigurationEntry configuration) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("descripcion", configuration.getDescripcion());
        contentValues.put("parametros", configuration.getParametros());
        try {
            // The count of updated rows is ignored, so an id with no row, such as 13, which is
            // never seeded, still returns true.
            this.database.update("configuracion", contentValues, "id=" + configuration.getId(), null);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            this.database.close();
        }
    }

    /**
     * Runs one SQL statement that returns no rows; any SQLException becomes false and nothing is
     * logged.
     */
    public final boolean execute(String query) {
        this.database = getWritableDatabase();
        try {
            this.database.execSQL(query);
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            this.database.close();
        }
    }

    /**
     * Returns column 0 of the first row as text. On an empty result moveToFirst returns false and
     * getString throws; callers keep their defaults in a catch. The cursor is closed either way.
     */
    public final String queryString(String query) {
        this.database = getReadableDatabase();
        Cursor cursor = this.database.rawQuery(query, null);
        // A null cursor maps to the literal "error", so callers cannot tell it from a stored value
        // of that text.
        if (cursor == null) {
            return "error";
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the live cursor, which the caller must close. The database is not closed here,
     * because closing it would end the cursor.
     */
    public final Cursor query(String query) {
        this.database = getReadableDatabase();
        return this.database.rawQuery(query, null);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tipossorteo (   id int(11) NOT NULL ,   descripcion varchar(100) NOT NULL,   retorno int(11) NOT NULL,   retornosegundo int(11) NOT NULL,   retornotercero int(11) NOT NULL,   usuario_modifica varchar(45) DEFAULT NULL,   hora_bloqueo varchar(10),   tstamp timestamp NULL DEFAULT CURRENT_TIMESTAMP,   PRIMARY KEY (id) )");
        // Unlike tipossorteo, tstamp has no default here, so saveHeader fills it.
        db.execSQL("CREATE TABLE ventatiemposenc  (    id  int(11) NOT NULL,    tiposorteo  int(11) NOT NULL,    cliente  varchar(200) NOT NULL DEFAULT 'Contado',    estado  varchar(1) NOT NULL DEFAULT 'V',    fechadesorteo  date NOT NULL,    tstamp  timestamp,    usuario  varchar(45) NOT NULL DEFAULT 'vendedor',    monto  int(11) NOT NULL,   PRIMARY KEY ( id )   FOREIGN KEY ( tiposorteo ) REFERENCES  tipossorteo( id ) )");
        // The composite key lets each number pair appear only once per sale id.
        db.execSQL("CREATE TABLE ventatiemposdet (   id int(11) NOT NULL,   numero int(11) NOT NULL,   numero_dos int(11) NOT NULL,   monto int(11) NOT NULL,   PRIMARY KEY (id,numero,numero_dos) )");
        db.execSQL("CREATE TABLE configuracion (   id int(11) NOT NULL ,   descripcion varchar(100) NOT NULL,   parametros varchar(200) NOT NULL,   PRIMARY KEY (id) )");
        db.execSQL("CREATE TABLE numsrestring (   sorteo int(11) NOT NULL ,   numero varchar(100) NOT NULL,   porcentaje int(11),   bloquear TEXT NOT NULL DEFAULT 'N',   montopermitido int(11),   tstamp timestamp NULL DEFAULT CURRENT_TIMESTAMP,   PRIMARY KEY (sorteo,numero)   FOREIGN KEY ( sorteo ) REFERENCES  tipossorteo( id ) )");
        // Seed values are looked up by id, and ids 13, 27 and 28 are never inserted.
        db.execSQL("insert into configuracion values(1,'impresora','IMPRETIEMPOS')");
        db.execSQL("insert into configuracion values(2,'tipo_impresora','72mm')");
        db.execSQL("insert into configuracion values(3,'webservices','http://webservice.example')");
        db.execSQL("insert into configuracion values(4,'negocio','Tiempos SU NOMBRE')");
        db.execSQL("insert into configuracion values(5,'telefono','')");
        db.execSQL("insert into configuracion values(6,'unaodosfacturas','uno')");
        db.execSQL("insert into configuracion values(7,'sumarmontos','si')");
        db.execSQL("insert into configuracion values(8,'nuevalinea','nueva')");
        db.execSQL("insert into configuracion values(9,'encoding','IBM860')");
        db.execSQL("insert into configuracion values(10,'estilo','movil')");
        db.execSQL("insert into configuracion values(11,'fecha_ingreso','30/11/88')");
        db.execSQL("insert into configuracion values(12,'imagen_perfil','No Configurado')");
        db.execSQL("insert into configuracion values(14,'tamanio_impre_letras','14')");
        db.execSQL("insert into configuracion values(15,'tamanio_impre_nums','56')");
        db.execSQL("insert into configuracion values(16,'comodin','0')");
        db.execSQL("insert into configuracion values(17,'usa_impre','no')");
        db.execSQL("insert into configuracion values(18,'msj_impre','Es responsabilidad del cliente revisar que fecha,sorteo y numeros sean los correctos')");
        db.execSQL("insert into configuracion values(19,'usuarioftp','usuarioftp')");
        db.execSQL("insert into configuracion values(20,'passftp','passftp')");
        db.execSQL("insert into configuracion values(21,'urlftp','urlftp')");
        db.execSQL("insert into configuracion values(22,'redonventas','si')");
        db.execSQL("insert into configuracion values(23,'monto_banquero','75')");
        db.execSQL("insert into configuracion values(24,'agrupa_nums','no')");
        db.execSQL("insert into configuracion values(25,'nom_cliente','contado')");
        db.execSQL("insert into configuracion values(26,'vende_pri_nums','no')");
        db.execSQL("insert into configuracion values(29,'estado','activo')");
        // Seeds tipossorteo row 1, which ventatiemposenc.tiposorteo can reference.
        db.execSQL("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(1,'Parley',500,0,0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
