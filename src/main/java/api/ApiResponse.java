/*
 * Wraps an OkHttp response together with its decoded body of type T. success() builds one only for
 * a successful response, and isSuccessful and toString both delegate to the raw response.
 */
package api;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiResponse<T> {
    public final Response rawResponse;
    public final T body;

    public ApiResponse(Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public static <T> ApiResponse<T> success(final T body, Response rawResponse) {
        // Rejects unsuccessful responses, so a wrapper made by success() never holds an error
        // status.
        if(!rawResponse.isSuccessful()){
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new ApiResponse<>(rawResponse, body, null);
    }

    /**
     * rawResponse이 성공한 응답인지 확인한다.
     */
    public boolean isSuccessful(){
        return rawResponse.isSuccessful();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }

}
