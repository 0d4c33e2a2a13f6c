/*
 * Shows a waiting screen whose message depends on the "direction" extra, then after a short delay
 * opens the next screen and finishes itself. Each recognised direction sets its own text (two
 * leave the layout text as is) and posts one delayed navigation on the shared handler, mostly
 * after 500 ms. A missing or unknown direction falls through to the last branch, which waits 1000
 * ms and opens MainActivity with direction "pembayaran". onDestroy clears the handler, so a
 * navigation still pending when the activity is destroyed never runs.
 */
package id.co.drateria.ui.borrowerMain

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.DetailCaraPembayaran
import id.co.drateria.ui.borrowerMain.akun.AkunBankActivityBorrower
import id.co.drateria.ui.borrowerMain.akun.UbahPasswordActivityBorrower
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.akun.UbahPasswordActivityLender

class ProgressActivity : AppCompatActivity() {
    /**
     * Read lazily on first use in onCreate, when the intent is available; it is null when there
     * are no extras or no "direction" key, and null matches no branch, so it takes the final else.
     */
    private val gettedIntent: String? by lazy { intent.extras?.getString("direction") }
    /**
     * Only the "ubahpassword" branch uses this, forwarding it unchanged as "message2"; it may be
     * null.
     */
    private val gettedIntent2: String? by lazy { intent.extras?.getString("message") }
    /**
     * All branches post to this one handler, which lets onDestroy cancel whichever callback is
     * pending with a single call.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_progress_pembayaran)


        // The plain equality checks compare the string's content, so the order of the branches
        // does not matter, and a null direction simply fails every check.
        if (gettedIntent == "main") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Auto Lending Sedang Diproses, Mohon Menuggu Beberapa Saat"

            // handler binds to the looper of the thread that creates the activity, the main
            // thread, so the callback runs there.
            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are finished rather than a second copy being stacked on top.
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                // Finishing after starting the next screen keeps this screen out of the back
                // stack, so Back does not land on the waiting message.
                finish()
            }, 500)
        } else if (gettedIntent == "hapus_pembayaran") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Pembayaran Dihapus Sedang Diproses, Mohon Menunggu Beberapa Saat"

            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The target gets its own "direction" extra, here "keranjang_lender", which is a
                // different value from the one this activity received.
                main.putExtra("direction", "keranjang_lender")
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "bank_account_borrower") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Permintaan Pengubahan Akun Bank Sedang Diproses, Mohon Menunggu Beberapa Saat"

            handler.postDelayed({

                val main = Intent(this, AkunBankActivityBorrower::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "pendanaanku") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Permintaan Pendananaan Lender Sedang Diproses, Mohon Menunggu Beberapa Saat"

            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                main.putExtra("direction", "pendanaanku")
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "cara_bayar") {

            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Permintaan Pendananaan Lender Sedang Diproses, Mohon Menunggu Beberapa Saat"

            handler.postDelayed({

                val main = Intent(this, DetailCaraPembayaran::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)

        } else if (gettedIntent == "bank_account_lender") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Permintaan Pengubahan Akun Bank Sedang Diproses, Mohon Menunggu Beberapa Saat"

            handler.postDelayed({

                val main = Intent(this, AkunBankActivityLender::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "pembayaran_lender") {
            // This branch sets no text, so the layout's default text stays on screen for the 500
            // ms.
            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                main.putExtra("direction", "keranjang_lender")
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "verification") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Mohon menunggu Beberapa saat, Data Anda Sedang Diproses"

            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)
        } else if (gettedIntent == "ubahpassword") {
            val textView = findViewById<TextView>(R.id.textView)
            textView.text = "Mohon menunggu Beberapa saat, Data Anda Sedang Diproses"

            // With no stored "userType", Hawk returns the default empty string, which fails the
            // "B" prefix test, so the lender screen is opened.
            handler.postDelayed({

                // Both change-password screens send this direction; the logged-in user type tells which one to return to.
                val main = Intent(this, if (Hawk.get("userType", "").startsWith("B")) UbahPasswordActivityBorrower::class.java else UbahPasswordActivityLender::class.java)
                // The incoming "message" extra is passed on under the key "message2".
                main.putExtra("message2", gettedIntent2)
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 500)
        } else {
            // This branch also handles a null direction; it sets no text and waits twice as long
            // as the others.
            handler.postDelayed({

                val main = Intent(this, MainActivity::class.java)
                main.putExtra("direction", "pembayaran")
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(main)
                finish()
            }, 1000)
        }
    }

    /**
     * A null token removes every pending callback and message. If the user leaves during the
     * delay, or the activity is recreated, the old navigation is dropped; a recreated instance
     * posts its own callback again in onCreate.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
