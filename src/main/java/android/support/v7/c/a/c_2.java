package android.support.v7.c.a;

import java.util.Arrays;

/**
 * Appends a value at index size, growing the array (to twice its size, at least 4 slots) when it is full.
 */
final class c_2 {

    static int[] a(int[] array, int size, int value) {
        if (size + 1 > array.length) {
            array = Arrays.copyOf(array, Math.max(4, size * 2));
        }
        array[size] = value;
        return array;
    }

    static Object[] a(Object[] array, int size, Object value) {
        if (size + 1 > array.length) {
            array = Arrays.copyOf(array, Math.max(4, size * 2));
        }
        array[size] = value;
        return array;
    }
}
