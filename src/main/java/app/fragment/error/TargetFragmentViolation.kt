/*
 * Violation raised when code asks a fragment for its target fragment.
 */
package app.fragment.error

import androidx.fragment.app.Fragment

class TargetFragmentViolation(fragment: Fragment) : FragmentViolation(
    fragment = fragment,
    message = "Attempting to get target fragment from fragment $fragment"
)
