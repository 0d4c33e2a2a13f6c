package stubs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.math.RoundingMode

// Platform figures and the reference lists (/api/utils/…).

/** One entry of a reference list, as the app reads it. */
class Option(val name: String, val value: String)

/** The files in system property "stub.data" (stubs/data): each list keyed by the value of the entry above it. */
object RefData {
    private val dir = File(System.getProperty("stub.data", "stubs/data"))
    private val byKey = object : TypeToken<Map<String, List<Option>>>() {}.type
    private val list = object : TypeToken<List<Option>>() {}.type

    private fun <T> read(name: String, type: java.lang.reflect.Type): T = File(dir, name).reader().use { Gson().fromJson(it, type) }

    val provinces: Map<String, List<Option>> by lazy { read("provinces.json", byKey) }
    val cities: Map<String, List<Option>> by lazy { read("cities.json", byKey) }
    val districts: Map<String, List<Option>> by lazy { read("districts.json", byKey) }
    val villages: Map<String, List<Option>> by lazy { read("villages.json", byKey) }
    val banks: List<Option> by lazy { read("banks.json", list) }
    val dropdowns: Map<String, List<Option>> by lazy { read("dropdown.json", byKey) }
}

/** TKB90 = 100 % minus the share of outstanding principal more than 90 days late; 100 with nothing outstanding. */
fun landingData(s: StubState): Reply {
    val outstanding = s.loans.sumOf { it.outstanding }
    val late = s.loans.filter { it.daysLate > 90 }.sumOf { it.outstanding }
    val tkb = if (outstanding == 0L) 100.0 else 100.0 - late * 100.0 / outstanding
    return ok("data" to mapOf("tkb" to mapOf("kolek_npl90" to tkb.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toFloat())))
}

private fun List<Option>?.has(value: String?) = this?.any { it.value == value } == true

fun provinces(c: Call) = ok("data" to RefData.provinces[c.param("country")].orEmpty())

fun cities(c: Call) = ok("data" to RefData.cities[c.param("prov")].orEmpty())

fun districts(c: Call): Reply {
    val found = RefData.cities[c.param("prov")].has(c.param("kota"))
    return ok("data" to RefData.districts[c.param("kota")].takeIf { found }.orEmpty())
}

fun villages(c: Call): Reply {
    val found = RefData.cities[c.param("prov")].has(c.param("kota")) && RefData.districts[c.param("kota")].has(c.param("camat"))
    return ok("data" to RefData.villages[c.param("camat")].takeIf { found }.orEmpty())
}

/** GET /api/utils/dropdown?type=&lang=: {"data":{"<type>":[…]}}; type "bank" is the bank list. */
fun dropdown(c: Call): Reply {
    val type = c.param("type") ?: ""
    val options = if (type == "bank") RefData.banks else RefData.dropdowns[type] ?: return error("Tipe dropdown $type tidak dikenal")
    return ok("data" to mapOf(type to options))
}
