package android.support.v4.media.session;

/**
 * One draw type row of tipossorteo (id, descripcion, retorno, hora_bloqueo).
 */
public class MediaControllerCompat {

    private int id;

    private String descripcion;

    private int retorno;

    // Null until set; the list shows "No Definida" then.
    private String horaBloqueo;

    public void a(int id) { this.id = id; }

    public int b() { return id; }

    public void b(String descripcion) { this.descripcion = descripcion; }

    public String a() { return descripcion; }

    public void b(int retorno) { this.retorno = retorno; }

    public int c() { return retorno; }

    public void a(String horaBloqueo) { this.horaBloqueo = horaBloqueo; }

    public String d() { return horaBloqueo; }
}
