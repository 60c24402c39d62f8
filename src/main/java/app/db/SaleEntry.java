/*
 * Holds one ventatiemposdet row: sale id, numero, numero_dos and monto, all ints that default to
 * 0. DatabaseHelper.saveDetail copies each field into its column.
 */
package app.db;

public final class SaleEntry {
    private int id;
    private int numero;
    private int numeroDos;
    private int monto;

    public final int getNumero() {
        return numero;
    }

    public final void setNumero(int numero) {
        this.numero = numero;
    }

    public final int getNumeroDos() {
        return numeroDos;
    }

    public final void setNumeroDos(int numerodos) {
        this.numeroDos = numerodos;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getMonto() {
        return monto;
    }

    public final void setMonto(int monto) {
        this.monto = monto;
    }
}
