/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.bitmovin.player.factories;

public abstract class FactoryBase {

}
