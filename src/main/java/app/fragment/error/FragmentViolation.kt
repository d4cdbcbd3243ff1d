/*
 * Base unchecked exception for fragment rule breaches, carrying the offending fragment.
 */
package app.fragment.error

import androidx.fragment.app.Fragment

abstract class FragmentViolation(
    val fragment: Fragment,
    message: String
) : RuntimeException(message)
