package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options for d_2. */
public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a {
        /** Cache in memory. */
        public boolean h;
        /** Cache on disk. */
        public boolean g;

        public a a() {
            return this;
        }

        public c_2 b() {
            return new c_2(new DisplayImageOptions.Builder().cacheInMemory(h).cacheOnDisk(g).build());
        }
    }
}
