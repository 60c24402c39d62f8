/*
 * Keeps one winner row as four strings. NumberAdapter shows factura, cliente and monto exactly as
 * stored, so those already carry their label text.
 */
package app.db;

/**
 * One winner row of ReporteGanadores: factura, cliente, monto, ganancia.
 */
public final class WinnerLine {
    private String factura;
    private String cliente;
    private String monto;
    /**
     * NumberAdapter puts "Ganancia: ₡" before this value, so it is stored as the bare amount
     * without that prefix.
     */
    private String ganancia;

    public final String getFactura() {
        return this.factura;
    }

    public final void setFactura(String factura) {
        this.factura = factura;
    }

    public final String getCliente() {
        return this.cliente;
    }

    public final void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public final String getMonto() {
        return this.monto;
    }

    public final void setMonto(String monto) {
        this.monto = monto;
    }

    public final String getGanancia() {
        return this.ganancia;
    }

    public final void setGanancia(String ganancia) {
        this.ganancia = ganancia;
    }
}
