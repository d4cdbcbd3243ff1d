/*
 * Exception for a fragment placed in an unsupported container or reused under a previous ID; only
 * the container constructor records the container.
 */
package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentContainerViolation : FragmentViolation {

    /**
     * Stays null when built through the previous-ID constructor.
     */
    var container: Any? = null

    constructor(fragment: Fragment, previousFragmentId: String) : super(
        fragment = fragment,
        message = "Attempting to reuse fragment $fragment with " +
            "previous ID $previousFragmentId"
    )

    constructor(fragment: Fragment, container: ViewGroup, code: Int) : super(
        fragment = fragment,
        message = when (code) {
            // Code 1 picks the non-FragmentContainerView message; any other code picks the
            // <fragment> tag message.
            1 -> "Attempting to add fragment $fragment to container $container " +
                "which is not a FragmentContainerView"
            else -> "Attempting to use <fragment> tag to add fragment $fragment to " +
                "container $container"
        }
    ) {
        this.container = container
    }
}
