/*
 * Builds the platform choice screen and forwards its clicks to the host through
 * OnSelectionInteractionListener, which onAttach requires. Two pieces of state drive what is
 * shown. streamerLevel, an observable the host fills through getStreamerLevel, decides whether the
 * highlights button appears. highlightsObject, set through setHighlightsObject, fills or hides the
 * last stream's highlights card. Both are applied once in onViewCreated and again whenever they
 * change. A stored account name in the default preferences turns the button into a disabled label.
 */
package com.ellalia.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ellalia.android.R;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.databinding.FragmentStreamSelectionBinding;
import com.ellalia.android.model.rank.LevelType;
import com.ellalia.android.utils.AppConstants;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.segment.SegmentTracker;

/**
 * The stream platform hub's choices: stream on Rheo, stream on another platform, the last stream's
 * highlights and connecting a YouTube account for them. Highlights are for streamers above Bronze.
 */
public class StreamSelectionFragment extends Fragment {

    private FragmentStreamSelectionBinding mBinding;
    private OnSelectionInteractionListener mListener;
    /**
     * Changes reach showHighlightsOffer through the callback added in onViewCreated; a value set
     * before that is picked up by the direct call there.
     */
    private final ObservableField<String> streamerLevel = new ObservableField<>();
    /**
     * The object may arrive before the view exists; showHighlights then skips the views, and
     * onViewCreated applies the object later.
     */
    private HighlightsObject highlightsObject;

    public static StreamSelectionFragment newInstance() {
        return new StreamSelectionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_stream_selection, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.streamOnRheoLayout.setOnClickListener(v -> mListener.onStreamOnRheoClicked());
        mBinding.streamOnOtherLayout.setOnClickListener(v -> mListener.onStreamOnOtherPlatformClicked());
        mBinding.highlightsLayout.setOnClickListener(v -> mListener.onLastStreamHighlightsClicked());
        mBinding.getHighlights.setOnClickListener(v -> mListener.onStartYoutubeLoginFlow());
        mBinding.learnMoreText.setOnClickListener(v -> {
            // The event is tracked before the page opens in whatever app handles ACTION_VIEW for
            // that address.
            SegmentTracker.getInstance(getContext()).trackEvent(Constants.EVENT_STREAM_SELECTION_LEARN_MORE_CLICKED);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.RHEO_HIGHLIGHTS_PAGE)));
        });
        // A non-null account name in the default preferences marks YouTube as already connected,
        // so the button is disabled instead of offering the login flow.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(AppConstants.PREF_ACCOUNT_NAME, null) != null) {
            setHighlightsAccountConnectedBtn();
        }
        streamerLevel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showHighlightsOffer();
            }
        });
        // The callback fires only on later changes, so the current level and highlights are
        // applied here directly.
        showHighlightsOffer();
        showHighlights();
    }

    public ObservableField<String> getStreamerLevel() {
        return streamerLevel;
    }

    /**
     * A null object hides the last stream's highlights.
     */
    public void setHighlightsObject(@Nullable HighlightsObject highlightsObject) {
        this.highlightsObject = highlightsObject;
        showHighlights();
    }

    public void setHighlightsAccountConnectedBtn() {
        mBinding.getHighlights.setText("YouTube account connected");
        // Once disabled, the button no longer calls onStartYoutubeLoginFlow; mBinding must already
        // exist when this method runs.
        mBinding.getHighlights.setEnabled(false);
    }

    private void showHighlightsOffer() {
        String level = streamerLevel.get();
        // Example: a null level gives GONE, and a level equal to the text of Bronze's toString in
        // any letter case also gives GONE. Any other non-null level gives VISIBLE.
        mBinding.getHighlights.setVisibility(level != null && !level.equalsIgnoreCase(LevelType.Bronze.INSTANCE.toString())
                ? View.VISIBLE : View.GONE);
    }

    private void showHighlights() {
        if (mBinding == null) {
            // setHighlightsObject can run before onCreateView; the object is kept and applied from
            // onViewCreated.
            return;
        }
        if (highlightsObject == null) {
            mBinding.highlightsLayout.setVisibility(View.GONE);
            return;
        }
        mBinding.highlightsLayout.setVisibility(View.VISIBLE);
        mBinding.videoTitle.setText(highlightsObject.getTitle());
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(highlightsObject.getThumbnail()).into(mBinding.videoThumbnail);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectionInteractionListener) {
            mListener = (OnSelectionInteractionListener) context;
        } else {
            // A host without the interface fails at attach time rather than on the first click.
            throw new RuntimeException(context.toString() + " must implement OnSelectionInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to a detached host.
        mListener = null;
    }

    public interface OnSelectionInteractionListener {
        void onStreamOnRheoClicked();

        void onLastStreamHighlightsClicked();

        void onStreamOnOtherPlatformClicked();

        void onStartYoutubeLoginFlow();
    }
}
