/*
 * Adds String helpers for rupiah display, cleanup and password checks, each with a plain-function
 * twin.
 */
package id.co.drateria.ui.formater

import java.text.NumberFormat
import java.util.Locale

fun String.toRupiah(): String{
    return if(this.isNotEmpty()){
        val idLocale = Locale("in", "ID")
        val rupiahFormat = NumberFormat.getCurrencyInstance(idLocale)
        rupiahFormat.format(this.toDouble()).replace("Rp", "IDR").replace(",00", "")
    }else{
        "IDR0"
    }
}

fun String.cleanString(): String {
    // The brackets form a character class, so every I, D, R, comma and dot is removed wherever it
    // appears.
    return this.replace("[IDR,.]".toRegex(), "")
}

fun String.isValidPassword(): Boolean {
    // At least 8 characters, with an upper-case letter, a lower-case letter and a digit.
    return this.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,}$".toRegex())
}

/**
 * Without a distinct JVM name, this function and the extension above would get the same static
 * signature and clash.
 */
@JvmName("toRupiahOf")
fun toRupiah(value: String): String = value.toRupiah()

@JvmName("cleanStringOf")
fun cleanString(value: String): String = value.cleanString()

@JvmName("isValidPasswordOf")
fun isValidPassword(password: String): Boolean = password.isValidPassword()
