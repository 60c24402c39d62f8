/*
 * Base iterator that walks SimpleEntry nodes from search toward end, with each step supplied by
 * the subclass's forward. A null cursor means it is finished.
 */
package android.arch.collections;

import java.util.Iterator;

abstract class LinkedIterator implements Iterator {
    private SimpleEntry end;
    private SimpleEntry cursor;

    LinkedIterator(SimpleEntry search, SimpleEntry end) {
        this.end = end;
        this.cursor = search;
    }

    abstract SimpleEntry forward(SimpleEntry entry);

    @Override
    public boolean hasNext() {
        return this.cursor != null;
    }

    @Override
    public Object next() {
        SimpleEntry result = this.cursor;
        // A null end stops after one entry, and so does a search equal to end.
        if (this.cursor == this.end || this.end == null) {
            this.cursor = null;
        } else {
            this.cursor = forward(this.cursor);
        }
        return result;
    }
}
