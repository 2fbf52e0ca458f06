package com.d.a.b.e;

/** The view an image is loaded into. */
public interface a {
    /** Width. */
    int a();

    /** Height. */
    int b();
}
