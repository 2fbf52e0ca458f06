package com.d.a.b.a;

/** An image size: width a, height b. */
public final class e {
    public final int a;
    public final int b;

    public e(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
