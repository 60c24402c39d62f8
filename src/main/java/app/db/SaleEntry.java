package app.db;

/**
 * One detail line of a sale, stored by saveDetail in ventatiemposdet. id links it to its header,
 * and id, numero and numero_dos together must be unique.
 */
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

    // the ticket screen's names: ticketId=id, numberOne/firstNumber=numero, numberTwo/secondNumber=numeroDos, amount=monto

    public final void setTicketId(int ticketId) {
        setId(ticketId);
    }

    public final int getNumberOne() {
        return getNumero();
    }

    public final int getFirstNumber() {
        return getNumero();
    }

    public final void setNumberOne(int numberOne) {
        setNumero(numberOne);
    }

    public final int getNumberTwo() {
        return getNumeroDos();
    }

    public final int getSecondNumber() {
        return getNumeroDos();
    }

    public final void setNumberTwo(int numberTwo) {
        setNumeroDos(numberTwo);
    }

    public final int getAmount() {
        return getMonto();
    }

    public final void setAmount(int amount) {
        setMonto(amount);
    }
}
