/*
 * Read-only key/value pair. setValue always throws, and toString prints key=value, showing a null
 * as "null".
 */
package android.arch.collections;

import java.util.Map;

final class SimpleEntry implements Map.Entry {
    private Object key;
    private Object value;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SimpleEntry)) {
            return false;
        }
        SimpleEntry entry = (SimpleEntry) o;
        // This entry's key and value must be non-null; the other entry's fields are passed to
        // their equals. An object of any other class is never equal.
        if (this.key.equals(entry.key) && this.value.equals(entry.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
