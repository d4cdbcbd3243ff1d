/*
 * Sealed root type for actions; its children list is always empty.
 */
package com.bitmovin.player.source3

sealed class Node {
    val children: List<Node> = emptyList()
}
