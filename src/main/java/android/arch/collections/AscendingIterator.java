/*
 * Walks SimpleEntry nodes; forward always yields null, ending iteration after the first entry.
 */
package android.arch.collections;

final class AscendingIterator extends LinkedIterator {
    AscendingIterator(SimpleEntry search, SimpleEntry end) {
        super(search, end);
    }

    @Override
    final SimpleEntry forward(SimpleEntry entry) {
        return null;
    }
}
