package android.support.v7.content.res;

import java.util.Arrays;

/**
 * Appends a value at index size, growing the array (to twice its size, at least 4 slots) when it is full.
 */
final class GrowingArrayUtils {

    /**
     * When size is 20 and the array has 20 slots, it grows to 40; an empty array grows to 4.
     * Callers must keep the returned array.
     */
    static int[] append(int[] array, int size, int value) {
        if (size + 1 > array.length) {
            array = Arrays.copyOf(array, Math.max(4, size * 2));
        }
        array[size] = value;
        return array;
    }

    static Object[] append(Object[] array, int size, Object value) {
        if (size + 1 > array.length) {
            array = Arrays.copyOf(array, Math.max(4, size * 2));
        }
        array[size] = value;
        return array;
    }
}
