/*
 * Starts the activity pa in Robolectric on a database reset by TestSupport, then checks the
 * Ingresar button text, two stored configuration values and a count of 26 configuration rows. It
 * also checks that an update to tipossorteo and an insert into ventatiemposenc both succeed on
 * that fresh schema.
 */
package com.lorradex.parleypos;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.Button;

import app.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * DatabaseHelper keeps a static instance between tests; clearing it makes getInstance create a
     * new helper for this test's application, so no rows from earlier tests carry over.
     */
    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void launcherStartsOnFreshDatabaseAndSchemaUpdatesLeaveTablesUsable() {
        pa activity = Robolectric.buildActivity(pa.class).setup().get();
        assertEquals("Ingresar", ((Button) activity.findViewById(R.id.btningresar)).getText().toString());

        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        assertEquals("activo", db.queryString("select parametros from configuracion where id=29"));
        assertEquals("no", db.queryString("select parametros from configuracion where id=26"));
        // These writes use the hora_bloqueo and montopermitido columns, and the test expects
        // execute to report true for both on a fresh install.
        assertEquals(true, db.execute("update tipossorteo set hora_bloqueo='18:00' where id=1"));
        assertEquals(true, db.execute("insert into ventatiemposenc(id,tiposorteo,fechadesorteo,monto,montopermitido) values(1,1,'2026-12-12',100,5)"));
        Cursor c = db.query("select count(*) from configuracion");
        c.moveToFirst();
        // Exactly 26 rows are expected, so adding or dropping a default configuration row breaks
        // this assertion.
        assertEquals(26, c.getInt(0));
        c.close();
    }
}
