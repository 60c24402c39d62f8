package com.google.android.gms.b.d;

import android.content.Context;

/** Holds the context and options o builds it with. */
public class e_2 {

    final Context a;

    final c_2 b;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public e_2(Context context, c_2 options) {
        this.a = context;
        this.b = options;
    }
}
