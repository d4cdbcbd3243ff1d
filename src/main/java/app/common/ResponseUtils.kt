package app.common

import com.dalvezo.networking.base.BaseResponse
import com.dalvezo.networking.base.ErrorResponse
import com.squareup.moshi.Moshi
import mapper.DomainConvertible
import retrofit2.HttpException
import retrofit2.Response

/**
 * A call that failed, with the error the backend put in its envelope (null when it sent none).
 */
class ApiException(val httpCode: Int, val error: ErrorResponse?) :
    Exception(error?.message ?: "HTTP $httpCode")

/**
 * Success with the converted data of a successful envelope; otherwise the response's error.
 */
fun <T : Any> Response<out BaseResponse<out DomainConvertible<out T?>>>.unwrapResponse(): Result<T> {
    val data = body()?.takeIf { isSuccessful && it.error == null }?.data?.toDomain()
        ?: return Result.failure(getErrorException())
    return Result.success(data)
}

fun <T : Any> Response<out BaseResponse<out DomainConvertible<out T?>>>.unwrap(): Result<T> = unwrapResponse()

fun <T> Response<out BaseResponse<out List<DomainConvertible<out T>>?>>.unwrapListResponse(): Result<List<T>> {
    val data = body()?.takeIf { isSuccessful && it.error == null }?.data
        ?: return Result.failure(getErrorException())
    return Result.success(data.map { it.toDomain() })
}

/**
 * The backend's error from the envelope of the body or of the error body; an HttpException when
 * neither holds one.
 */
fun Response<*>.getErrorException(): Throwable {
    (body() as? BaseResponse<*>)?.error?.let { return ApiException(code(), it) }
    val envelope = try {
        errorBody()?.string()?.let { errorAdapter.fromJson(it) }
    } catch (e: Exception) {
        null
    }
    return envelope?.error?.let { ApiException(code(), it) } ?: HttpException(this)
}

private val errorAdapter = Moshi.Builder().build()
    .adapter<BaseResponse<Any?>>(com.squareup.moshi.Types.newParameterizedType(BaseResponse::class.java, Any::class.java))
