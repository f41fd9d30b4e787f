package com.ellalia.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellalia.android.R
import com.ellalia.android.adapters.OverlaySelectionRecyclerAdapter
import com.ellalia.android.data.OverlayResponse
import com.ellalia.android.databinding.OverlaysActivityLayoutBinding
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.network.NetworkManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The overlay designs d1 to d7: a tap selects the design drawn over the stream (or clears it), the
 * edit button opens OverlayEditFragment over the list for that design's four slots.
 */
class OverlaysListActivity : AppCompatActivity() {

    companion object {
        fun startMe(context: Context?) = context?.let {
            it.startActivity(Intent(it, OverlaysListActivity::class.java))
        }
    }

    private var mBinding: OverlaysActivityLayoutBinding? = null
    private val mAdapter = OverlaySelectionRecyclerAdapter()
    private val mOverlayList = OverlaySelectionRecyclerAdapter.DEFAULT_SELECTION_LIST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.overlays_activity_layout)
        mBinding?.backButton?.setOnClickListener { onBackPressed() }
        mBinding?.overlaysRv?.layoutManager = LinearLayoutManager(this)
        mBinding?.overlaysRv?.adapter = mAdapter
        // Called before the adapter toggles its selection, so a tap on the selected row clears it.
        mAdapter.onItemSelected = { item, position ->
            CommonUtils.setOverlayImage(this, if (mAdapter.selectedItem != position) item.file?.absolutePath else null)
        }
        mAdapter.onEditItemSelected = { item, position ->
            supportFragmentManager.beginTransaction()
                .add(R.id.overlay_edit_container, OverlayEditFragment.newInstance(position, item), OverlayEditFragment.TAG)
                .addToBackStack(OverlayEditFragment.TAG)
                .commit()
        }
        // The editor's save stores its design as the selected one and closes through onBackPressed.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                showStoredDesign()
            }
        }
        mAdapter.submitList(mOverlayList)
        showStoredDesign()
        fetchSavedOverlays()
    }

    private fun showStoredDesign() {
        val design = CommonUtils.getOverlayDesign(this)
        mAdapter.selectedItem = mOverlayList.indexOfFirst { it.designId.equals(design, true) }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The backend keeps each design's slots as the editor saved them; they replace the sample
     * values of that design's row.
     */
    private fun fetchSavedOverlays() {
        NetworkManager.getInstance().apiService.fetchOverlayDetails().enqueue(object : Callback<OverlayResponse> {
            override fun onResponse(call: Call<OverlayResponse>, response: Response<OverlayResponse>) {
                response.body()?.result?.forEach { saved ->
                    val item = mOverlayList.firstOrNull { it.designId.equals(saved.designId, true) } ?: return@forEach
                    val details = saved.socialMediaDetails.orEmpty() + saved.paymentDetails.orEmpty() + saved.extraDetails.orEmpty()
                    details.forEach { detail ->
                        detail.imageId = OverlayEditFragment.SOCIAL_LIST.firstOrNull { it.type?.replace(" ", "").equals(detail.type, true) }?.imageId
                    }
                    item.socialMediaDetail = details.toMutableList()
                    mAdapter.updateItem(item)
                }
            }

            override fun onFailure(call: Call<OverlayResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }
}
