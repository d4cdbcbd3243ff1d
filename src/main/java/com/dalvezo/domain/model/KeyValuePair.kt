/*
 * Key-value pair where either side may be null.
 */
package com.dalvezo.domain.model

data class KeyValuePair(val key: String?, val value: String?)
