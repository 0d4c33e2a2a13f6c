/*
 * Closed set of singleton error kinds. Because the class is sealed, a when over ErrorEntity can
 * cover every case without an else branch, and Resp.Error carries one of them.
 */
package id.co.drateria.data.response

sealed class  ErrorEntity {
    object Network : ErrorEntity()
    object NotFound : ErrorEntity()
    object Unauthorized: ErrorEntity()
    object AccessDenied: ErrorEntity()
    object ServiceUnavailable: ErrorEntity()
    object ServerUnreachable: ErrorEntity()
    object SSLFailed: ErrorEntity()
    object HttpFailed: ErrorEntity()
    object Timeout: ErrorEntity()
    object Unknown : ErrorEntity()
}
