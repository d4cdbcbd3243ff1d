package app.ui.base4

/**
 * The search screen's answer to the activity's reconnect event: the query is cleared, which the view
 * model answers by resetting the results, the suggestions and the paging.
 */
class FragmentActivityEventHandler(private val fragment: SearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.createViewModel().queryLiveData.value = ""
    }
}
