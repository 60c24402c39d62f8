package android.support.b.a;

/**
 * One winner row of ReporteGanadores: a factura, b cliente, c monto, d ganancia.
 */
public final class g_2 {
    private String factura;
    private String cliente;
    private String monto;
    private String ganancia;

    public final String a() {
        return this.factura;
    }

    public final void a(String factura) {
        this.factura = factura;
    }

    public final String b() {
        return this.cliente;
    }

    public final void b(String cliente) {
        this.cliente = cliente;
    }

    public final String c() {
        return this.monto;
    }

    public final void c(String monto) {
        this.monto = monto;
    }

    public final String d() {
        return this.ganancia;
    }

    public final void d(String ganancia) {
        this.ganancia = ganancia;
    }
}
