package id.co.drateria.data.response.regisBorrower

/**
 * Callers read both status and getStatus(); the JvmName keeps the property getter from clashing
 * with the function on the JVM.
 */
data class ResponseFormBorrower(
    @get:JvmName("status")
    val status: String
) {
    fun getStatus() = status
}
