/*
 * Holds one ventatiemposenc row before DatabaseHelper.saveHeader writes it; the helper adds tstamp
 * itself, so there is no field for it. The strings are copied as given, so a null cliente, estado
 * or usuario breaks a NOT NULL column and the insert fails, while a null fechaSorteo is stored as
 * the text "null".
 */
package app.db;

public final class SaleHeader {
    private int id;
    private int tipoSorteo;
    private String cliente;
    private String estado;
    /**
     * Kept as text, and saveHeader writes it as given into the date column.
     */
    private String fechaSorteo;
    private String usuario;
    private int monto;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public final int getTipoSorteo() {
        return this.tipoSorteo;
    }

    public final void setTipoSorteo(int tiposorteo) {
        this.tipoSorteo = tiposorteo;
    }

    public final void setEstado(String estado) {
        this.estado = estado;
    }

    public final String getCliente() {
        return this.cliente;
    }

    public final void setMonto(int monto) {
        this.monto = monto;
    }

    public final void setFechaSorteo(String fechasorteo) {
        this.fechaSorteo = fechasorteo;
    }

    public final String getEstado() {
        return this.estado;
    }

    public final void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public final String getFechaSorteo() {
        return this.fechaSorteo;
    }

    public final String getUsuario() {
        return this.usuario;
    }

    public final int getMonto() {
        return this.monto;
    }
}
