/*
 * Declares the stream set-up screen binding, with final references to the twenty-six views of
 * fragment_set_up_stream and one bindable variable, a SetUpStreamViewModel. A subclass supplies
 * the views through the constructor and must implement setViewModel. getViewModel reads the
 * protected mViewModel field. The static inflate and bind overloads all load or look up that same
 * layout, and those without a component use DataBindingUtil's default component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.SetUpStreamViewModel;

public abstract class FragmentSetUpStreamBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout addCameraLayout;

    @NonNull
    public final TextView addCameraTextView;

    @NonNull
    public final TextView audioParams;

    @NonNull
    public final SurfaceView cameraSurfaceView;

    @NonNull
    public final TextView connectingText;

    @NonNull
    public final ConstraintLayout exceptionLayout;

    @NonNull
    public final RecyclerView exceptionRv;

    @NonNull
    public final ImageView eyeIcon;

    @NonNull
    public final ProgressBar loadingGamesProgress;

    @NonNull
    public final TextView openInRheoAppBtn;

    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final LinearLayout platformTitleLayout;

    @NonNull
    public final TextView platformTitleTextView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View playerOverlay;

    /**
     * Uses ExoPlayer's PlayerView, named by its full class name because it is not imported.
     */
    @NonNull
    public final com.google.android.exoplayer2.ui.PlayerView playerView;

    @NonNull
    public final ImageView removePreviewBtn;

    @NonNull
    public final ImageView robot;

    @NonNull
    public final TextView rtmpUrlTextView;

    @NonNull
    public final TextView settingsTv;

    @NonNull
    public final LinearLayout settingsView;

    @NonNull
    public final TextView startGameBtn;

    @NonNull
    public final TextView streamingFromTextView;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references.
     */
    @NonNull
    public final Group streamingOffLayout;

    @NonNull
    public final TextView videoParams;

    @NonNull
    public final LinearLayout videoPreviewInfo;

    @NonNull
    public final ImageView zoomImage;

    @Bindable
    protected SetUpStreamViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. Each view argument
     * is stored unchanged in the field of the same name.
     */
    protected FragmentSetUpStreamBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout addCameraLayout, TextView addCameraTextView,
        TextView audioParams, SurfaceView cameraSurfaceView, TextView connectingText,
        ConstraintLayout exceptionLayout, RecyclerView exceptionRv, ImageView eyeIcon,
        ProgressBar loadingGamesProgress, TextView openInRheoAppBtn, ConstraintLayout parent,
        LinearLayout platformTitleLayout, TextView platformTitleTextView, View playerOverlay,
        com.google.android.exoplayer2.ui.PlayerView playerView, ImageView removePreviewBtn,
        ImageView robot, TextView rtmpUrlTextView, TextView settingsTv, LinearLayout settingsView,
        TextView startGameBtn, TextView streamingFromTextView, Group streamingOffLayout,
        TextView videoParams, LinearLayout videoPreviewInfo, ImageView zoomImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraLayout = addCameraLayout;
        this.addCameraTextView = addCameraTextView;
        this.audioParams = audioParams;
        this.cameraSurfaceView = cameraSurfaceView;
        this.connectingText = connectingText;
        this.exceptionLayout = exceptionLayout;
        this.exceptionRv = exceptionRv;
        this.eyeIcon = eyeIcon;
        this.loadingGamesProgress = loadingGamesProgress;
        this.openInRheoAppBtn = openInRheoAppBtn;
        this.parent = parent;
        this.platformTitleLayout = platformTitleLayout;
        this.platformTitleTextView = platformTitleTextView;
        this.playerOverlay = playerOverlay;
        this.playerView = playerView;
        this.removePreviewBtn = removePreviewBtn;
        this.robot = robot;
        this.rtmpUrlTextView = rtmpUrlTextView;
        this.settingsTv = settingsTv;
        this.settingsView = settingsView;
        this.startGameBtn = startGameBtn;
        this.streamingFromTextView = streamingFromTextView;
        this.streamingOffLayout = streamingOffLayout;
        this.videoParams = videoParams;
        this.videoPreviewInfo = videoPreviewInfo;
        this.zoomImage = zoomImage;
    }

    /**
     * Accepts null, so a subclass's implementation must handle a missing view model.
     */
    public abstract void setViewModel(@Nullable SetUpStreamViewModel viewModel);

    @Nullable
    public SetUpStreamViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates fragment_set_up_stream for the given parent. With attachToRoot false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentSetUpStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSetUpStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSetUpStreamBinding>inflateInternal(inflater, R.layout.fragment_set_up_stream, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the views come back detached.
     */
    @NonNull
    public static FragmentSetUpStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSetUpStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the views are not attached anywhere.
        return ViewDataBinding.<FragmentSetUpStreamBinding>inflateInternal(inflater, R.layout.fragment_set_up_stream, null, false, component);
    }

    /**
     * Binds to views of this layout that are already inflated, using the default component.
     */
    public static FragmentSetUpStreamBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSetUpStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base bind call returning a binding made for this layout.
        return (FragmentSetUpStreamBinding)bind(component, view, R.layout.fragment_set_up_stream);
    }
}
