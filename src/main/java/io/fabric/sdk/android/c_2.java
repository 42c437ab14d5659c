/*
 * Writes log messages through android.util.Log, but only when the message level is at or above a
 * minimum level or Log.isLoggable allows that tag and level. Each severity method first asks
 * a(tag, level) and then calls the matching Log method.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class c_2 implements o_2 {
    /**
     * Minimum priority to log; the no-argument constructor uses 4, which is Log.INFO.
     */
    private int a;

    public c_2() {
        this.a = 4;
    }

    public c_2(int minLogLevel) {
        this.a = minLogLevel;
    }

    @Override // io.fabric.sdk.android.o_2
    public boolean a(String tag, int level) {
        // With the default minimum of 4, a warning at level 5 passes, while a debug message at
        // level 3 passes only if Log.isLoggable enables level 3 for that tag.
        return this.a <= level || Log.isLoggable(tag, level);
    }

    @Override // io.fabric.sdk.android.o_2
    public void a(String tag, String text) {
        a(tag, text, (Throwable) null);
    }

    @Override // io.fabric.sdk.android.o_2
    public void a(String tag, String text, Throwable throwable) {
        // Level 5 is Log.WARN, so warnings use the same filter as every other level.
        if (a(tag, 5)) {
            Log.w(tag, text, throwable);
        }
    }

    @Override // io.fabric.sdk.android.o_2
    public void a(int priority, String tag, String msg) {
        a(priority, tag, msg, false);
    }

    public void a(int priority, String tag, String msg, boolean forceLog) {
        // forceLog bypasses the level filter entirely.
        if (forceLog || a(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }

    @Override // io.fabric.sdk.android.o_2
    public void b(String tag, String text) {
        b(tag, text, (Throwable) null);
    }

    @Override // io.fabric.sdk.android.o_2
    public void b(String tag, String text, Throwable throwable) {
        // Level 6 is Log.ERROR.
        if (a(tag, 6)) {
            Log.e(tag, text, throwable);
        }
    }

    @Override // io.fabric.sdk.android.o_2
    public void c(String tag, String text) {
        e(tag, text, (Throwable) null);
    }

    @Override // io.fabric.sdk.android.o_2
    public void c(String tag, String text, Throwable throwable) {
        if (a(tag, 3)) {
            Log.d(tag, text, throwable);
        }
    }

    @Override // io.fabric.sdk.android.o_2
    public void d(String tag, String text) {
        c(tag, text, (Throwable) null);
    }

    public void d(String tag, String text, Throwable throwable) {
        if (a(tag, 4)) {
            Log.i(tag, text, throwable);
        }
    }

    @Override // io.fabric.sdk.android.o_2
    public void e(String tag, String text) {
        d(tag, text, (Throwable) null);
    }

    public void e(String tag, String text, Throwable throwable) {
        if (a(tag, 2)) {
            Log.v(tag, text, throwable);
        }
    }
}
