/*
 * Bridges a Retrofit callback to a coroutine continuation, resuming with the decoded body on
 * success and with an exception in every other case.
 */
package api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseContinuationCallback(private val continuation: Continuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            response.body()?.let {
                continuation.resume(it)
            } ?: run {
                // A successful response with no body becomes a KotlinNullPointerException naming
                // the interface method, which is read from the request's Invocation tag.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException("Response from ${method.declaringClass.name}.${method.name} was null but response body type was declared as non-null")
                continuation.resumeWithException(e)
            }
        } else {
            // Non-2xx status codes resume with an HttpException, which keeps the response.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
