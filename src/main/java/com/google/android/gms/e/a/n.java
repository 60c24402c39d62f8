package com.google.android.gms.e.a;

import com.google.android.gms.b.d.e_2;

/** What o.a() builds: holds the e_2 it is given. */
public class n {

    final e_2 a;

    /**
     * The byte argument is never read; only a is kept.
     */
    n(e_2 a, byte unused) {
        this.a = a;
    }
}
