/*
 * Collects a streaming server URL and stream key from the user and returns them to the calling
 * activity as an activity result. onCreate binds the layout to a view model whose observable
 * fields hold the two inputs, with the URL prefilled from the last one saved on the device. The
 * continue button checks both inputs, saves the URL for next time, logs an analytics event and
 * finishes with RESULT_OK and both values as extras. Leaving by the back button sets no result, so
 * the caller gets the default RESULT_CANCELED.
 */
package com.ellalia.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivityManualStreamBinding;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.ManualStreamViewModel;

import java.util.HashMap;

public class ManualStreamActivity extends AppCompatActivity {

    public static final int ARG_MANUAL_RTMP_CODE = 1000;
    /**
     * Extra keys the caller reads from the result intent built in sendBackResult.
     */
    public static final String ARG_MANUAL_RTMP_KEY = "manual_rtmp_key";
    public static final String ARG_MANUAL_RTMP_URL = "manual_rtmp_url";
    private ActivityManualStreamBinding mBinding;
    private ManualStreamViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_manual_stream);
        // The view model must exist before setUpViews, which binds it and writes into its fields.
        mViewModel = new ManualStreamViewModel(NetworkManager.getInstance().getApiService());
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_OTHER_PLATFORM);
        setUpViews();
    }

    private void setUpViews() {
        mBinding.setViewModel(mViewModel);
        mBinding.backButton.setOnClickListener(v -> onBackPressed());
        String url = CommonUtils.getLastStreamedRtmpUrl(this);
        // Only a non-empty saved URL is used, so the field keeps its default when nothing has been
        // saved yet.
        if (url != null && url.length() > 0) {
            mViewModel.rtmUrl.set(url);
        }
        mBinding.continueButton.setOnClickListener(v -> {
            // Both fields must be non-empty; otherwise a toast is shown and the activity stays
            // open with no result set.
            if (mViewModel.rtmKey.get() == null || TextUtils.isEmpty(mViewModel.rtmKey.get()) ||
                    mViewModel.rtmUrl.get() == null || TextUtils.isEmpty(mViewModel.rtmUrl.get())) {
                Toast.makeText(this, "Please enter both Url and key", Toast.LENGTH_LONG).show();
                return;
            }
            // Saved before finishing so the next visit prefills this URL.
            CommonUtils.setLastStreamedRtmpUrl(this, mViewModel.rtmUrl.get());
            sendBackResult(mViewModel.rtmUrl.get(), mViewModel.rtmKey.get());
        });
    }

    private void sendBackResult(String url, String key) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("rtmp_url", url);
        // the stream key is a secret and is not sent to analytics
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_OTHER_PLATFORM_CONTINUE_CLICKED, eventData);
        Intent data = new Intent();
        data.putExtra(ARG_MANUAL_RTMP_URL, url);
        data.putExtra(ARG_MANUAL_RTMP_KEY, key);
        setResult(RESULT_OK, data);
        finish();
    }
}
