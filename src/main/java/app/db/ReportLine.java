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
}
