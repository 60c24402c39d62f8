package app.db;

/**
 * One line of the sales report: the number pair and the amount sold on it, as text.
 */
public final class ReportLine {
    private String numberTwo;
    private String number;
    private String amount;

    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final String getNumberTwo() {
        return this.numberTwo;
    }

    public final void setNumberTwo(String numberTwo) {
        this.numberTwo = numberTwo;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }
}
