/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.bitmovin.player.factories;

public abstract class BaseComponent {}
