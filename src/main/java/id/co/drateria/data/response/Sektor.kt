/*
 * Wraps a list of SektorEkonomi, read by Gson from the key sektor_ekonomi.
 */
package id.co.drateria.data.response

data class Sektor(val sektor_ekonomi: List<SektorEkonomi>)
