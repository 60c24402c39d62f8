/*
 * Iterator that offers the map's first entry once. The pending flag starts true, and the first
 * next() clears it and returns firstEntry; every later call returns null. hasNext is true only
 * while pending is set and the map has a first entry.
 */
package android.arch.collections;

import java.util.Iterator;

public final class IteratorWithAdditions implements Iterator {
    private SafeIterableMap map;
    private SimpleEntry current;
    private boolean pending;

    private IteratorWithAdditions(SafeIterableMap map) {
        this.map = map;
        this.pending = true;
    }

    IteratorWithAdditions(SafeIterableMap map, byte marker) {
        this(map);
    }

    @Override
    public final boolean hasNext() {
        return this.pending && SafeIterableMap.firstEntry(this.map) != null;
    }

    @Override
    public final Object next() {
        SimpleEntry entry;
        if (this.pending) {
            this.pending = false;
            entry = SafeIterableMap.firstEntry(this.map);
        } else {
            entry = null;
        }
        this.current = entry;
        return this.current;
    }
}
