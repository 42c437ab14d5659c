/*
 * Supplies a collection of l_2 instances through b().
 */
package io.fabric.sdk.android;

import java.util.Collection;

public interface m_2 {
    Collection<? extends l_2> b();
}
