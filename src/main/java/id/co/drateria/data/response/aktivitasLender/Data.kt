/*
 * Wraps Activities so it sits under the data field of ResponseAktivitasLender.
 */
package id.co.drateria.data.response.aktivitasLender

data class Data(
    val activities: Activities
)
