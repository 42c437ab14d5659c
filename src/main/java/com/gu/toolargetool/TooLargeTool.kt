package com.gu.toolargetool

import android.os.Bundle
import android.os.Parcel

/**
 * Measures each key by removing it from [bundle] and parcelling the rest again;
 * the removed entries are put back before returning.
 */
fun sizeTreeFromBundle(bundle: Bundle): SizeTree {
    val subtrees = ArrayList<SizeTree>(bundle.size())

    // Iterating the copy lets keys be removed from bundle and later restored from it.
    val mutableCopy = Bundle(bundle)
    try {
        var size = sizeAsParcel(bundle)

        val keyIterator = mutableCopy.keySet().iterator()
        while (keyIterator.hasNext()) {

            val key = keyIterator.next()
            bundle.remove(key)
            val updatedSize = sizeAsParcel(bundle)

            // For example, 500 bytes before and 420 after removal gives this key 80.
            subtrees.add(SizeTree(key, size - updatedSize, emptyList()))
            size = updatedSize
        }
    } finally {
        // In finally so the bundle is restored even if parcelling throws.
        bundle.putAll(mutableCopy) // Add original data back
    }

    return SizeTree("Bundle${System.identityHashCode(bundle)}", sizeAsParcel(bundle), subtrees)
}

// Marshall to find the size.
fun sizeAsParcel(bundle: Bundle): Int {
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        return parcel.dataSize()
    } finally {
        // Returned to the pool whether or not writing succeeded.
        parcel.recycle()
    }
}
