/*
 * Lists three code types, each carrying a fixed string value.
 */
package com.dalvezo.domain.model

enum class CodeType(val value: String) {
    SIGN_IN("sign-in"),
    SIGN_UP("sign-up"),
    SKIP("skip")
}
