/*
 * Groups static helpers that turn amounts into Indonesian rupiah text, strip such text back toward
 * plain digits, and read the current time.
 */
package id.co.drateria.ui.formater

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CurrencyUtil {

    companion object{

        @JvmStatic
        fun toRupiah(amount:Long):String{
            val idLocale = Locale("in", "ID")
            val rupiahFormat = NumberFormat.getCurrencyInstance(idLocale)
            return rupiahFormat.format(amount).replace("Rp", "IDR ").replace(",00", "")
        }

        @JvmStatic
        fun toRupiah(amount:Int):String{
            return toRupiah(amount.toLong())
        }

        fun toRp(amount:Int):String{
            // The prefix position comes from the device's default locale. The symbols are
            // overridden here and fraction digits are turned off.
            val rpFormat = DecimalFormat.getCurrencyInstance() as DecimalFormat
            val formatRp = DecimalFormatSymbols()
            formatRp.currencySymbol = "RP "
            formatRp.monetaryDecimalSeparator = ','
            formatRp.groupingSeparator = '.'
            rpFormat.decimalFormatSymbols = formatRp
            rpFormat.minimumFractionDigits = 0
            rpFormat.maximumFractionDigits = 0
            // no fraction digits are printed, so nothing needs trimming
            return rpFormat.format(amount)


        }
        /**
         * Removes grouping dots and the IDR prefix but not spaces, so "IDR 1.500" gives " 1500"
         * and callers that parse it must trim the leading space.
         */
        fun toNominal(data : String):String{
            return data.replace(".","").replace("IDR","")
        }
        /**
         * Unlike toRupiah, keeps the locale's own symbol and decimal part and accepts fractional
         * amounts.
         */
        fun rupiah(number: Double): String? {
            val localeID = Locale("in", "ID")
            val anggaranFormat: NumberFormat = NumberFormat.getCurrencyInstance(localeID)

            return anggaranFormat.format(number)

        }

        fun getCurrentDateTime(): Date {
            return Calendar.getInstance().time
        }



    }
}
