/*
 * Lists the default settings rows and keeps them up to date. The adapter's listener launches
 * AddCameraControlActivity for a result under REQUEST_ADD_CAMERA. onActivityResult updates the
 * camera row only when that request returns RESULT_OK, and onResume rebinds every row.
 */
package com.ellalia.android.activities

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ellalia.android.R
import com.ellalia.android.adapters.SettingsPreferenceRecyclerAdapter
import com.ellalia.android.adapters.SettingsPreferencesType
import com.ellalia.android.databinding.ActivitySettingsBinding
import com.ellalia.android.utils.Constants
import com.ellalia.android.utils.segment.SegmentTracker

/**
 * The settings rows; the "Add Camera" row opens the camera screen, and a saved camera choice
 * refreshes that row.
 */
class SettingsActivity : AppCompatPreferenceActivity() {
    private lateinit var mBinding: ActivitySettingsBinding
    /**
     * The list is submitted when the activity is constructed, before onCreate creates the binding.
     */
    private val mSettingsAdapter = SettingsPreferenceRecyclerAdapter().apply {
        submitList(SettingsPreferencesType.defaultList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_SETTINGS)
        // The callback ignores what the adapter passes and always opens the camera screen.
        mSettingsAdapter.listener = {
            startActivityForResult(Intent(this, AddCameraControlActivity::class.java), REQUEST_ADD_CAMERA)
        }
        mBinding.settingsRecyclerView.adapter = mSettingsAdapter
        mBinding.backButton.setOnClickListener { finish() }
    }

    // The overlay row's subtitle rereads the design chosen in OverlaysListActivity on the way back.
    override fun onResume() {
        super.onResume()
        mSettingsAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or another request code leaves the rows unchanged.
        if (requestCode == REQUEST_ADD_CAMERA && resultCode == RESULT_OK) {
            mSettingsAdapter.updateCameraUsage()
        }
    }

    companion object {
        private const val REQUEST_ADD_CAMERA = 1001
    }
}
