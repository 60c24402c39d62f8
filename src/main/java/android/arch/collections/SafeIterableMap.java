/*
 * Iterable holder that hands out iterators over SimpleEntry nodes and records each one as a weak
 * key in listeners, so an iterator leaves that map once nothing else references it. Every iterator
 * it creates starts with a null cursor, and firstEntry yields null, so iterating it is empty.
 * equals and toString are both built on iterator() and follow from that.
 */
package android.arch.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    /**
     * Values are always false; only the weakly held iterator keys matter.
     */
    private WeakHashMap listeners = new WeakHashMap();
    private int size = 0;

    // No entries are stored, so there is never a first entry.
    static SimpleEntry firstEntry(SafeIterableMap map) {
        return null;
    }

    public final Iterator descendingIterator() {
        DescendingIterator entry = new DescendingIterator(null, null);
        this.listeners.put(entry, false);
        return entry;
    }

    public final IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions(this, (byte) 0);
        this.listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap other = (SafeIterableMap) o;
        // Pairs entries in order: a null entry matches only null, and any leftover on either side
        // makes the maps unequal. Two instances here both iterate empty, so they compare equal.
        Iterator itr1 = iterator();
        Iterator itr2 = other.iterator();
        while (itr1.hasNext() && itr2.hasNext()) {
            Map.Entry next1 = (Map.Entry) itr1.next();
            Object next2 = itr2.next();
            if (!(next1 == null && next2 == null) && (next1 == null || !next1.equals(next2))) {
                return false;
            }
        }
        if (itr1.hasNext() || itr2.hasNext()) {
            equal = false;
        }
        return equal;
    }

    @Override
    public Iterator iterator() {
        AscendingIterator entry = new AscendingIterator(null, null);
        this.listeners.put(entry, false);
        return entry;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Entries are joined by ", ", and an empty iteration yields "[]".
        Iterator itr = iterator();
        while (itr.hasNext()) {
            builder.append(((Map.Entry) itr.next()).toString());
            if (itr.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
