/*
 * String constants for comparing response statuses: OK, ERROR or UNAUTHORIZATION.
 */
package id.co.drateria.data

object ResponseStatus {
    const val STATUS_OK = "OK"
    const val STATUS_ERROR = "ERROR"
    const val STATUS_UNAUTHORIZATION = "UNAUTHORIZATION"
}
