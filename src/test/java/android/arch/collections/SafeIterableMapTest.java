/*
 * Pins down the behaviour of SafeIterableMap, its iterators and SimpleEntry: an empty map whatever
 * is done to it, equality between any two maps, empty-bracket printing, and entries that cannot be
 * changed.
 */
package android.arch.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

/** The map stores nothing: its iterators are empty, any two maps are equal, and it prints as []. */
public class SafeIterableMapTest {

    @Test
    public void iteratorsAreEmpty() {
        SafeIterableMap map = new SafeIterableMap();
        assertFalse(map.iterator().hasNext());
        assertFalse(map.descendingIterator().hasNext());

        IteratorWithAdditions additions = map.iteratorWithAdditions();
        assertFalse(additions.hasNext());
        // Past the end, next returns null instead of throwing, and calling it again changes
        // nothing.
        assertNull(additions.next());
        assertNull(additions.next());
        assertFalse(additions.hasNext());
    }

    @Test
    public void linkedIteratorWithoutEndYieldsOnlyItsStart() {
        SimpleEntry start = new SimpleEntry();
        // With a null end, the iterator yields only its start entry.
        Iterator iterator = new AscendingIterator(start, null);
        assertTrue(iterator.hasNext());
        assertSame(start, iterator.next());
        assertFalse(iterator.hasNext());

        // When start and end are the same entry, that entry is yielded once.
        iterator = new DescendingIterator(start, start);
        assertSame(start, iterator.next());
        assertFalse(iterator.hasNext());
    }

    @Test
    public void anyTwoMapsAreEqual() {
        SafeIterableMap map = new SafeIterableMap();
        assertEquals(map, map);
        assertEquals(map, new SafeIterableMap());
        // A string that prints the same is still not equal, so equality does not go by toString.
        assertNotEquals(map, "[]");
        assertNotEquals(map, null);
    }

    @Test
    public void printsAsEmptyBrackets() {
        assertEquals("[]", new SafeIterableMap().toString());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void entryCannotBeChanged() {
        // Any setValue call throws, whatever the value.
        new SimpleEntry().setValue("x");
    }
}
