/*
 * Pairs a key with its parcelled size in bytes and its child entries.
 */
package com.gu.toolargetool

data class SizeTree(val key: String, val totalSize: Int, val subTrees: List<SizeTree>)
