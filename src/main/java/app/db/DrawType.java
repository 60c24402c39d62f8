package app.db;

/**
 * One draw type row of tipossorteo (id, descripcion, retorno, hora_bloqueo).
 */
public class DrawType {

    /**
     * This id is the key that the delete in DrawTypeAdapter matches on.
     */
    private int id;

    private String descripcion;

    /**
     * retorno is an int, so the list shows it as a whole number.
     */
    private int retorno;

    // Null until set; the list shows "No Definida" then.
    private String horaBloqueo;

    public void setId(int id) { this.id = id; }

    public int getId() { return id; }

    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }

    public String getDescripcion() { return descripcion; }

    public void setRetorno(int retorno) { this.retorno = retorno; }

    public int getRetorno() { return retorno; }

    public void setHoraBloqueo(String horaBloqueo) { this.horaBloqueo = horaBloqueo; }

    public String getHoraBloqueo() { return horaBloqueo; }
}
