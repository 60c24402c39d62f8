package android.support.v4.b;

/**
 * One row of the configuracion table: SaveConfigClickListener fills it with a(id), c(descripcion)
 * and d(parametros), and DatabaseHelper.saveConfiguration reads it back through the getters.
 */
public final class b_2 {
    private int id;
    private String descripcion;
    private String parametros;

    public final void a(int id) { this.id = id; }

    public final void c(String descripcion) { this.descripcion = descripcion; }

    public final void d(String parametros) { this.parametros = parametros; }

    public final int getId() { return id; }

    public final String getDescripcion() { return descripcion; }

    public final String getParametros() { return parametros; }
}
