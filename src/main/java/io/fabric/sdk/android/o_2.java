/*
 * Logging contract with message methods that take a tag and text, some with an optional Throwable.
 * It also has a priority-based a(int, ...) entry and a(tag, level), which tells whether a level
 * would be logged.
 */
package io.fabric.sdk.android;

public interface o_2 {
    void a(int priority, String tag, String text);

    void a(String tag, String text);

    void a(String tag, String text, Throwable throwable);

    boolean a(String tag, int level);

    void b(String tag, String text);

    void b(String tag, String text, Throwable throwable);

    void c(String tag, String text);

    void c(String tag, String text, Throwable throwable);

    void d(String tag, String text);

    void e(String tag, String text);
}
