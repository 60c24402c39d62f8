package com.google.android.gms.e.a;

import android.content.Context;
import com.google.android.gms.b.d.c_2;
import com.google.android.gms.b.d.e_2;

public class o
{
    private Context a;
    private c_2 b;

    public o(final Context context) {
        this.a = context;
        // One c_2 is made per o, and every later a() call passes that same instance on.
        this.b = new c_2();
    }
    
    public final n a() {
        return new n(new e_2(this.a, this.b), (byte) 0);
    }
    
    // The argument is not used; the value is always set to 256.
    public final o a(final int value) {
        // The value written here does not depend on the argument.
        this.b.a = 256;
        return this;
    }
}
