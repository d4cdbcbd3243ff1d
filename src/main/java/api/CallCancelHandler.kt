/*
 * Cancels the wrapped Retrofit call when invoked, whatever cause is passed.
 */
package api

import retrofit2.Call

class CallCancelHandler(private val call: Call<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
