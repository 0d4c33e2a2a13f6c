package id.co.drateria.data.response

/**
 * With out T, Resp<Sub> is a Resp<Super>; Error and ResponseError hold no T.
 */
sealed class Resp<out T> {
    data class Success<out T>(val data: T) : Resp<T>()
    data class Error<out T>(val error: ErrorEntity) : Resp<T>()
    // Qualified so it refers to the top-level ResponseError, not this nested class
    data class ResponseError<out T>(val errorResponse: id.co.drateria.data.response.ResponseError) : Resp<T>()
}
