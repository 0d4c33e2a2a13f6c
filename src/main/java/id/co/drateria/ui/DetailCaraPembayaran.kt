/*
 * Shows how to pay for a funding checkout. It reads the item list and amounts from the launching
 * intent and a number stored in Hawk under "hp", splits that number into groups, fills the amount
 * labels and a RecyclerView, and then picks one of three instruction panels from the "bank" extra.
 * A two-hour countdown refreshes a time label every second; it is started in onCreate and
 * cancelled in onDestroy. Both the toolbar's up arrow and the back button open
 * ActivityKeranjangLender with CLEAR_TOP.
 */
package id.co.drateria.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ms.square.android.expandabletextview.ExpandableTextView
import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.adapter.RecycleviewDetailPembayaran
import id.co.drateria.ui.lenderMain.keranjang.ActivityKeranjangLender

import java.util.concurrent.TimeUnit

class DetailCaraPembayaran : AppCompatActivity() {

    /**
     * Holds the running countdown so that onDestroy can cancel it. It stays null until countDown
     * runs and is set back to null on destroy.
     */
    private var timer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_cara_pembayaran)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unlike onBackPressed, this does not finish the activity itself; it relies only on
        // CLEAR_TOP to clear what sits above an existing cart activity.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent = Intent(this, ActivityKeranjangLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

        }

        val bank = Hawk.get<String>("hp")
        // These extras are read with getInt and getLong, so the sender must put each key with the
        // same type: "pokok" as a Long and the rest as Int. A missing key or a key of the wrong
        // type yields 0, but a missing extras bundle yields null and fails at the !! below.
        val array = intent?.extras?.getParcelableArrayList<Pembayaran>("array")
        val total = intent?.extras?.getInt("total")
        val asuransi = intent?.extras?.getInt("asuransi")
        val pokok = intent?.extras?.getLong("pokok")
        val n = intent?.extras?.getInt("bank")
        val potongan = intent?.extras?.getInt("potongan")
        // The timer keeps running and updating textViewTime for as long as the activity lives.
        countDown()

        // The stored string must have at least 8 characters, or substring throws. It is split 4, 4
        // and the remainder, so "ABCDEFGHIJKL" becomes "ABCD EFGH IJKL".
        val one = bank!!.substring(0, 4)

        val two = bank!!.substring(4, 8)

        val three = bank!!.substring(8, bank!!.length)

        val result = "$one $two $three"
        val hitung = findViewById<TextView>(R.id.hitung)

        hitung.text = "Pokok ${CurrencyUtil.toRupiah(pokok!!)}, Asuransi ${CurrencyUtil.toRupiah(asuransi!!)}"

        // This adds the discount back to total in Int arithmetic to show the full funding amount.
        findViewById<TextView>(R.id.jumlah_pendanaan).text =
            "${CurrencyUtil.toRupiah(total!! + potongan!!)}"

        // total is the amount billed, already less the discount: total 950,000 with potongan
        // 50,000 shows a funding of 1,000,000 and 950,000 to pay.
        findViewById<TextView>(R.id.total_bayar).text = "${CurrencyUtil.toRupiah(total!!)}"
        findViewById<TextView>(R.id.potongan_data).text =
            "${CurrencyUtil.toRupiah(potongan!!)}"

        // A null list fails here at the !!.
        val adapter = RecycleviewDetailPembayaran(array!!)
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(this@DetailCaraPembayaran, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran).layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran).adapter = adapter




        // False lets the list's size follow its content, since the number of payment items varies.
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran).setHasFixedSize(false)
        // Case 1 shows the cimb panel and case 3 the bca panel. Every other value, including 0
        // from a missing "bank" extra, shows the bank_lain panel.
        when (n){
            1 -> {
                findViewById<View>(R.id.bank_lain).visibility = View.GONE
                findViewById<View>(R.id.bca).visibility = View.GONE
                findViewById<View>(R.id.cimb).visibility = View.VISIBLE


                // Each instruction text comes from a string resource whose placeholders are filled
                // by String.format, so the arguments must match the resource's placeholders in
                // order and type.
                val bca = resources.getString(R.string.va_atm_cimb)
                var message = String.format(bca, "$result")
                findViewById<View>(R.id.cimb).findViewById<ExpandableTextView>(R.id.atm).text =
                    message

                // The shown account is a fixed prefix plus the grouped number, for example "3589
                // ABCD EFGH IJKL".
                findViewById<TextView>(R.id.no_va).text = "3589 $result"

                val mbaking = resources.getString(R.string.va_mbanking_cimb)
                // This template takes two arguments: the grouped number, then total as an Int.
                val message1 = String.format(mbaking,"$result",total)
                findViewById<View>(R.id.cimb).findViewById<ExpandableTextView>(R.id.mbanking).text =
                 message1
                 val klikcimb = resources.getString(R.string.va_cimbclicks)
                  val message2 = String.format(klikcimb,"$result")
                  findViewById<View>(R.id.cimb).findViewById<ExpandableTextView>(R.id.click).text =
                  message2
            }
            3 -> {
                findViewById<View>(R.id.bank_lain).visibility = View.GONE
                findViewById<View>(R.id.bca).visibility = View.VISIBLE
                findViewById<View>(R.id.cimb).visibility = View.GONE
                // This branch uses a different fixed prefix before the same grouped number.
                findViewById<TextView>(R.id.no_va).text = "15555 $result"

                val bca = resources.getString(R.string.va_atm_bca)
                val message = String.format(bca, "$result", total)
                findViewById<View>(R.id.bca).findViewById<ExpandableTextView>(R.id.atm).text = message

                // The mobile banking text is used as is, with no formatting arguments.
                val mbaking = resources.getString(R.string.va_mbanking_bca)
                findViewById<View>(R.id.bca).findViewById<ExpandableTextView>(R.id.mbanking).text =
                    mbaking

                val klikbca = resources.getString(R.string.va_klikbca)
                val message2 = String.format(klikbca, "$result")
                findViewById<View>(R.id.bca).findViewById<ExpandableTextView>(R.id.click).text =
                    message2

            }
            else -> {
                findViewById<View>(R.id.bank_lain).visibility = View.VISIBLE
                findViewById<View>(R.id.bca).visibility = View.GONE
                findViewById<View>(R.id.cimb).visibility = View.GONE
                // The virtual account number and its heading are hidden only in this branch.
                findViewById<TextView>(R.id.no_va).visibility = View.GONE
                findViewById<View>(R.id.title_va).visibility = View.GONE
                // The bank_lain panel has no third (click) section shown.
                findViewById<View>(R.id.bank_lain).findViewById<ExpandableTextView>(R.id.click).visibility =
                    View.GONE

                val atmLain = resources.getString(R.string.va_atm_lain)
                // The argument order is reversed here: total comes first, then the grouped number.
                val message = String.format(atmLain, total, "$result")
                findViewById<View>(R.id.bank_lain).findViewById<ExpandableTextView>(R.id.atm).text =
                    message

                val ibanking = resources.getString(R.string.va_atmlain_ibanking)
                val message1 = String.format(ibanking, "$result")
                findViewById<View>(R.id.bank_lain).findViewById<ExpandableTextView>(R.id.mbanking).text =
                    message1
            }
        }
    }
    /**
     * The cart is started with CLEAR_TOP before super finishes this activity, so back leads to the
     * cart rather than to whatever launched this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, ActivityKeranjangLender::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        super.onBackPressed();

    }

    override fun onDestroy() {
        // Cancelling stops further onTick calls, which would otherwise look up views on a
        // destroyed activity.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun countDown(){
        // The timer runs for 7,200,000 ms, which is two hours, and ticks every 1000 ms.
        timer = object: CountDownTimer(7200000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The string has four two-digit fields: the first is 00 across this two-hour
                // range, followed by the hours, minutes and seconds left over after the larger
                // units. For example, 5,400,000 ms gives "00:01:30:00".
                val duration = String.format(
                    "%02d:%02d:%02d:%02d",
                    TimeUnit.HOURS.toDays(
                        TimeUnit.MILLISECONDS.toDays(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(
                        TimeUnit.MILLISECONDS.toDays(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        )
                    )
                )
                // Dropping the first three characters removes the leading "00:", so 5,400,000 ms
                // shows "01:30:00".
                val durationText: String = duration.substring(3)

                findViewById<TextView>(R.id.textViewTime).setText(durationText)
            }

            // When the timer ends, the label keeps its last ticked value and only a line is
            // printed to standard output.
            override fun onFinish() {
                System.out.println("Time up")

            }
        }.start()
    }

}
