/*
 * Sets up a two-tab pager: KeranjangViewPagerAdapter supplies the pages, and TabLayoutMediator
 * links R.id.tabs to R.id.vp_keranjang, naming each tab by its position. The setup runs when the
 * Hawk "status" entry is missing or holds any value other than 2. For 2, the inflated layout is
 * left without an adapter or tab titles.
 */
package id.co.drateria.ui.lenderMain.keranjang

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.ui.lenderMain.adapter.KeranjangViewPagerAdapter

class LenderKeranjangFragment : Fragment(){
    var get_data: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_keranjang_lender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hawk.get returns null for a key never stored, so the null case takes the same path as
        // the else branch.
        val status = Hawk.get<Int>("status")

        if (status != null){
            when(status){
                2 -> {

                }
                else -> {
                    // setTabTextColors takes the normal colour first and the selected colour
                    // second.
                    requireView().findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
                    requireView().findViewById<ViewPager2>(R.id.vp_keranjang).adapter = KeranjangViewPagerAdapter(requireActivity())

                    // attach throws if the pager has no adapter yet, so the adapter is set on the
                    // line before; a position beyond 1 would get a tab with no text.
                    TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs), requireView().findViewById<ViewPager2>(R.id.vp_keranjang)){
                            tab, position ->
                        when(position){
                            0 -> {
                                tab.text = "Keranjang"
                            }
                            1 -> {
                                tab.text = "Tanda Tangan"
                            }
                        }
                    }.attach()
                }
            }
        }else{
            // Same setup as the else branch above, for a missing status entry.
            requireView().findViewById<TabLayout>(R.id.tabs).setTabTextColors(Color.parseColor("#77869e"), Color.parseColor("#042c5c"))
            requireView().findViewById<ViewPager2>(R.id.vp_keranjang).adapter = KeranjangViewPagerAdapter(requireActivity())

            TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs), requireView().findViewById<ViewPager2>(R.id.vp_keranjang)){
                    tab, position ->
                when(position){
                    0 -> {
                        tab.text = "Keranjang"
                    }
                    1 -> {
                        tab.text = "Tanda Tangan"
                    }
                }
            }.attach()
        }

    }
}
