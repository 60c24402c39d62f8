package app.db;

/**
 * One row of the configuracion table: SaveConfigClickListener fills it, and
 * DatabaseHelper.saveConfiguration reads it back through the getters.
 */
public final class ConfigurationEntry {
    /**
     * id stays 0 and the strings stay null until the setters run; the getters return exactly what
     * was set.
     */
    private int id;
    private String descripcion;
    private String parametros;

    public final void setId(int id) { this.id = id; }

    public final void setDescripcion(String descripcion) { this.descripcion = descripcion; }

    public final void setParametros(String parametros) { this.parametros = parametros; }

    public final int getId() { return id; }

    public final String getDescripcion() { return descripcion; }

    public final String getParametros() { return parametros; }
}
