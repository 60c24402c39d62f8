package com.google.android.gms.b.d;

/** The option o sets (a = 256) and hands to every e_2 it builds. */
public class c_2 {

    /**
     * A fresh instance holds 0 until o sets it.
     */
    public int a;
}
