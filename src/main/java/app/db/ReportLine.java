package app.db;

/**
 * Plain holder of three strings. Each setter writes the field its matching getter returns,
 * whatever the parameter name.
 */
public final class ReportLine {
    private String value;
    private String key;
    private String extra;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String timestamp) {
        this.key = timestamp;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String lotteryDate) {
        this.value = lotteryDate;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String lotteryName) {
        this.extra = lotteryName;
    }

    // number/numero/firstNumber, numberTwo/sufijo/secondNumber and amount/monto are key, value and extra

    public final String getNumber() {
        return this.key;
    }

    public final String getNumero() {
        return this.key;
    }

    public final String getFirstNumber() {
        return this.key;
    }

    public final void setNumber(String number) {
        this.key = number;
    }

    public final String getNumberTwo() {
        return this.value;
    }

    public final String getSufijo() {
        return this.value;
    }

    public final String getSecondNumber() {
        return this.value;
    }

    public final void setNumberTwo(String numberTwo) {
        this.value = numberTwo;
    }

    public final String getAmount() {
        return this.extra;
    }

    public final String getMonto() {
        return this.extra;
    }

    public final void setAmount(String amount) {
        this.extra = amount;
    }
}
