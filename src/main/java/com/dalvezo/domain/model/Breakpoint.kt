/*
 * Holds one breakpoint's start time in seconds, as a Double.
 */
package com.dalvezo.domain.model

data class Breakpoint(val startInSeconds: Double)
