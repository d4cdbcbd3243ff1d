/*
 * Creates a new ac.f_2 instance on each call through its no-argument constructor.
 */
package com.bitmovin.player.factories

abstract class SourceProviderFactory {

    companion object {
        fun createSourceProvider(): ac.f_2 = ac.f_2()
    }
}
