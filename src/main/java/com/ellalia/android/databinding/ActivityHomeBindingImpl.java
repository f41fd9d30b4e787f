/*
 * Keeps the home screen's views in step with a HomeViewModel through a bit set of dirty flags.
 * setViewModel, and a change to any of the eight observed ObservableFields, each set their own bit
 * and request a rebind. executeBindings later takes and clears those bits, re-reads only the
 * fields whose bits are set, re-registers listeners on them, and pushes the new values to the
 * affected views. Bits 0 to 7 follow the observed fields, 0x100 the model itself and 0x200 a full
 * invalidation, so every recompute mask includes 0x300. Bits from 0x400 up are set only on the
 * local copy, to record which branch a condition took.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.BR;
import com.ellalia.android.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views that receive no bound value are listed here, in slots 9 to 18. The bound
        // views occupy slots 0 to 8 and are placed by mapBindings without this map, so the array
        // size of 19 below must cover both ranges.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 9);
        sViewsWithIds.put(R.id.fragment_container_layout, 10);
        sViewsWithIds.put(R.id.title__text_view, 11);
        sViewsWithIds.put(R.id.bottom_layout, 12);
        sViewsWithIds.put(R.id.bottom__info_layout, 13);
        sViewsWithIds.put(R.id.back_button, 14);
        sViewsWithIds.put(R.id.profile_view, 15);
        sViewsWithIds.put(R.id.bottom__settings_layout, 16);
        sViewsWithIds.put(R.id.setting_button, 17);
        sViewsWithIds.put(R.id.stream_btn_layout, 18);
    }
    // views
    @NonNull
    private final ImageView mboundView5;

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 in the super call is the number of observable fields tracked with updateRegistration
     * (ids 0 to 7 in onFieldChange). Each cast must match its base constructor parameter's
     * position; for example, slot 14 goes to backButton as an ImageButton, and slot 0, the root,
     * goes to mainContent.
     */
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[15]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags on the nine views that receive bound values, including the root
        // and the unnamed image in slot 5.
        this.avatarImageView.setTag(null);
        this.configValue.setTag(null);
        this.goingLiveTimerLayout.setTag(null);
        this.mainContent.setTag(null);
        // Slot 5 has no public field; it is kept here only because executeBindings swaps its
        // drawable according to isLive.
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.startStreaming.setTag(null);
        this.startStreamingText.setTag(null);
        this.timerInSec.setTag(null);
        this.userNameTextView.setTag(null);

        setRootTag(root);
        // invalidateAll replaces the initial all-ones flags with 0x200, which every mask in
        // executeBindings includes, so the first pass fills all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x200 alone already selects every recompute
                // block, so bits set earlier add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including right after construction before the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false, telling the caller this layout
     * has no such variable. The cast throws ClassCastException if the object is not a
     * HomeViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ellalia.android.viewModel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x100, so the next executeBindings reads the new
     * instance. Replacing the model makes every field block run again and re-registers listeners
     * on the new model's fields; with a null model every field reads as null.
     * notifyPropertyChanged lets observers of this binding's viewModel property react, and
     * requestRebind schedules the pass instead of running it now.
     */
    public void setViewModel(@Nullable com.ellalia.android.viewModel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a field registered through updateRegistration changes. localFieldId is the id
     * passed there, so case 0 is isLive, 1 is enableReconnect, and so on up to 7 for
     * timerInLiveSec. Returning true asks the base class to rebind; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLive((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableReconnect((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowLiveTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelStreamEnded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelProfileUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelStreamSettingString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTimerInLiveSec((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which ObservableField.set reports) sets bit 0x1. Other
     * field ids are ignored and return false, so no rebind is requested. The other seven handlers
     * follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelIsLive(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableReconnect(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnableReconnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLiveTimer(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLiveTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is part of mask 0x312, so a streamEnded change also recomputes the start button
     * text together with enableReconnect.
     */
    private boolean onChangeViewModelStreamEnded(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelStreamEnded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelProfileUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamSettingString(androidx.databinding.ObservableField<java.lang.String> ViewModelStreamSettingString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimerInLiveSec(androidx.databinding.ObservableField<java.lang.String> ViewModelTimerInLiveSec, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while the views are being updated then sets its bits again and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLive = null;
        java.lang.Boolean viewModelIsLiveGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnableReconnect = null;
        java.lang.Boolean viewModelEnableReconnectGet = null;
        // Read once into a local so a concurrent setViewModel cannot switch models partway through
        // this pass.
        com.ellalia.android.viewModel.HomeViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableStopLiveBtnBgAndroidDrawableGoLiveActiveBtnBg = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimerInLiveSec = null;
        java.lang.String viewModelTimerInLiveSecGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLiveTimerGet = false;
        int viewModelShowLiveTimerGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelStreamEnded = null;
        java.lang.Boolean viewModelStreamEndedGet = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableIcGoLiveAndroidDrawableIcStopLive = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGet = false;
        java.lang.String viewModelStartStreamingTextAndroidStringStreamEndedAndroidStringGoLive = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStreamSettingString = null;
        java.lang.String viewModelStreamSettingStringGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelProfileUrl = null;
        java.lang.String viewModelProfileUrlGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStreamEndedGet = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGetViewModelStartStreamingTextAndroidStringReconnectTextViewModelStartStreamingTextString = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLiveTimer = null;
        java.lang.Boolean viewModelShowLiveTimerGet = null;

        // 0x3ff covers bits 0 to 9, that is, every input. Each block below re-reads its field only
        // when its own bit, 0x100 or 0x200 is set. Locals for skipped fields stay null, but the
        // same masks later skip their views as well.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // isLive drives both the slot-5 image and the startStreaming background. safeUnbox
            // turns a null Boolean (no model, no field, or an unset value) into false, so a
            // missing model, for example, shows ic_go_live on go_live_active_btn_bg.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLive
                        viewModelIsLive = viewModel.isLive;
                    }
                    // Moves listener id 0 to the current field object, dropping the listener on a
                    // previous model's field; passing null just removes it.
                    updateRegistration(0, viewModelIsLive);

                    if (viewModelIsLive != null) {
                        // read viewModel.isLive.get()
                        viewModelIsLiveGet = viewModelIsLive.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLive.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLiveGet);
                if((dirtyFlags & 0x301L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLive.get()) ? @drawable/ic_stop_live : @drawable/ic_go_live
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableIcGoLiveAndroidDrawableIcStopLive = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGet) ? (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_stop_live)) : (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_go_live)));

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLive.get()) ? @drawable/stop_live_btn_bg : @drawable/go_live_active_btn_bg
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableStopLiveBtnBgAndroidDrawableGoLiveActiveBtnBg = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGet) ? (AppCompatResources.getDrawable(startStreaming.getContext(), R.drawable.stop_live_btn_bg)) : (AppCompatResources.getDrawable(startStreaming.getContext(), R.drawable.go_live_active_btn_bg)));
            }
            // 0x312 joins enableReconnect (0x2) and streamEnded (0x10) because the button text
            // depends on both.
            if ((dirtyFlags & 0x312L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableReconnect
                        viewModelEnableReconnect = viewModel.enableReconnect;
                    }
                    updateRegistration(1, viewModelEnableReconnect);

                    if (viewModelEnableReconnect != null) {
                        // read viewModel.enableReconnect.get()
                        viewModelEnableReconnectGet = viewModelEnableReconnect.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableReconnect.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableReconnectGet);
                // Bit 0x1000, set when enableReconnect is false, is what lets the streamEnded
                // block below run. A true value sets 0x2000 instead, and streamEnded is then
                // neither read nor registered.
                if((dirtyFlags & 0x312L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(2, viewModelUserName);

                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // showLiveTimer switches goingLiveTimerLayout between VISIBLE and GONE; a null value
            // reads as false and hides it.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLiveTimer
                        viewModelShowLiveTimer = viewModel.showLiveTimer;
                    }
                    updateRegistration(3, viewModelShowLiveTimer);

                    if (viewModelShowLiveTimer != null) {
                        // read viewModel.showLiveTimer.get()
                        viewModelShowLiveTimerGet = viewModelShowLiveTimer.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLiveTimer.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowLiveTimerGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLiveTimerGet);
                if((dirtyFlags & 0x308L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLiveTimerGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLiveTimer.get()) ? View.VISIBLE : View.GONE
                    viewModelShowLiveTimerGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowLiveTimerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // profileUrl, streamSettingString and timerInLiveSec are plain strings handed straight
            // to their views, null included.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileUrl
                        viewModelProfileUrl = viewModel.profileUrl;
                    }
                    updateRegistration(5, viewModelProfileUrl);

                    if (viewModelProfileUrl != null) {
                        // read viewModel.profileUrl.get()
                        viewModelProfileUrlGet = viewModelProfileUrl.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.streamSettingString
                        viewModelStreamSettingString = viewModel.streamSettingString;
                    }
                    updateRegistration(6, viewModelStreamSettingString);

                    if (viewModelStreamSettingString != null) {
                        // read viewModel.streamSettingString.get()
                        viewModelStreamSettingStringGet = viewModelStreamSettingString.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerInLiveSec
                        viewModelTimerInLiveSec = viewModel.timerInLiveSec;
                    }
                    updateRegistration(7, viewModelTimerInLiveSec);

                    if (viewModelTimerInLiveSec != null) {
                        // read viewModel.timerInLiveSec.get()
                        viewModelTimerInLiveSecGet = viewModelTimerInLiveSec.get();
                    }
            }
        }

        // Runs only when this pass found enableReconnect false. For example, enableReconnect false
        // with streamEnded true sets 0x800 and picks R.string.stream_ended, while a false or null
        // streamEnded picks R.string.go_live.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.streamEnded
                    viewModelStreamEnded = viewModel.streamEnded;
                }
                updateRegistration(4, viewModelStreamEnded);

                if (viewModelStreamEnded != null) {
                    // read viewModel.streamEnded.get()
                    viewModelStreamEndedGet = viewModelStreamEnded.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.streamEnded.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStreamEndedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStreamEndedGet);
            if((dirtyFlags & 0x1000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelStreamEndedGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.streamEnded.get()) ? @string/stream_ended : @string/go_live
                viewModelStartStreamingTextAndroidStringStreamEndedAndroidStringGoLive = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStreamEndedGet) ? (startStreamingText.getResources().getString(R.string.stream_ended)) : (startStreamingText.getResources().getString(R.string.go_live)));
        }
        // Uses the same mask as the enableReconnect block, so the text is recomputed together with
        // its inputs: reconnect_text when enableReconnect is true, otherwise the string chosen
        // just above.
        if ((dirtyFlags & 0x312L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableReconnect.get()) ? @string/reconnect_text : (stream ended or go live text)
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGetViewModelStartStreamingTextAndroidStringReconnectTextViewModelStartStreamingTextString = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGet) ? (startStreamingText.getResources().getString(R.string.reconnect_text)) : (viewModelStartStreamingTextAndroidStringStreamEndedAndroidStringGoLive));
        }
        // The profile URL, possibly null, is passed to BindingUtils.setImageUrlCircular for the
        // avatar.
        if ((dirtyFlags & 0x320L) != 0) {

            com.ellalia.android.utils.BindingUtils.setImageUrlCircular(this.avatarImageView, viewModelProfileUrlGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configValue, viewModelStreamSettingStringGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.goingLiveTimerLayout.setVisibility(viewModelShowLiveTimerGetViewVISIBLEViewGONE);
        }
        // Both isLive results are applied together because they come from the same block; each
        // drawable was resolved with its target view's own context.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView5.setImageDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableIcGoLiveAndroidDrawableIcStopLive);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.startStreaming, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLiveGetAndroidDrawableStopLiveBtnBgAndroidDrawableGoLiveActiveBtnBg);
        }
        if ((dirtyFlags & 0x312L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startStreamingText, androidxDatabindingViewDataBindingSafeUnboxViewModelEnableReconnectGetViewModelStartStreamingTextAndroidStringReconnectTextViewModelStartStreamingTextString);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerInSec, viewModelTimerInLiveSecGet);
        }
        // Applied under the same mask as the userName read block, so the text changes only when
        // the name, the model or a full invalidation triggers it.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, viewModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLive
        flag 1 (0x2L): viewModel.enableReconnect
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel.showLiveTimer
        flag 4 (0x10L): viewModel.streamEnded
        flag 5 (0x20L): viewModel.profileUrl
        flag 6 (0x40L): viewModel.streamSettingString
        flag 7 (0x80L): viewModel.timerInLiveSec
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
