/*
 * Keeps one invoice report row as five strings filled through plain setters and read back through
 * the getters. Every field is text, id and monto included, and each stays null until its setter is
 * called.
 */
package app.db;

/**
 * An invoice row of the invoice report: estado, id, cliente ("id-cliente"), sorteo ("(sorteo)")
 * and monto.
 */
public class InvoiceLine {

    private String estado;

    private String id;

    private String cliente;

    private String sorteo;

    private String monto;

    public String getEstado() { return estado; }

    public void setEstado(String estado) { this.estado = estado; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getCliente() { return cliente; }

    public void setCliente(String cliente) { this.cliente = cliente; }

    public String getSorteo() { return sorteo; }

    public void setSorteo(String sorteo) { this.sorteo = sorteo; }

    public String getMonto() { return monto; }

    public void setMonto(String monto) { this.monto = monto; }
}
