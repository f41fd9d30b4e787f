/*
 * Binds the stream set-up screen's views to a SetUpStreamViewModel. It looks up 26 views once,
 * watches eight ObservableFields on the view model, and turns their values into texts,
 * visibilities and an eye icon. Every change passes through one bit mask, mDirtyFlags.
 * setViewModel and invalidateAll set high bits, and onFieldChange sets one low bit per observed
 * field. executeBindings takes and clears the mask, re-reads only the fields it names,
 * re-registers each one under its local id so later changes come back to onFieldChange, and writes
 * the results into the views. The mask is only touched under the instance lock, so flag writes and
 * the take-and-clear step cannot interleave.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

/**
 * The view fields it fills and the mViewModel it reads come from FragmentSetUpStreamBinding
 * through the constructor and inheritance.
 */
public class FragmentSetUpStreamBindingImpl extends FragmentSetUpStreamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots 9 to 25 of the bindings array. These views have no binding expression
        // and are located by id alone, while slots 0 to 8 are located through the binding tags on
        // the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 9);
        sViewsWithIds.put(R.id.player_overlay, 10);
        sViewsWithIds.put(R.id.exception_layout, 11);
        sViewsWithIds.put(R.id.robot, 12);
        sViewsWithIds.put(R.id.exception_rv, 13);
        sViewsWithIds.put(R.id.streaming_from_text_view, 14);
        sViewsWithIds.put(R.id.add_camera_layout, 15);
        sViewsWithIds.put(R.id.add_camera_text_view, 16);
        sViewsWithIds.put(R.id.settings_view, 17);
        sViewsWithIds.put(R.id.remove_preview_btn, 18);
        sViewsWithIds.put(R.id.camera_surface_view, 19);
        sViewsWithIds.put(R.id.zoom_image, 20);
        sViewsWithIds.put(R.id.platform_title_layout, 21);
        sViewsWithIds.put(R.id.connecting_text, 22);
        sViewsWithIds.put(R.id.video_preview_info, 23);
        sViewsWithIds.put(R.id.video_params, 24);
        sViewsWithIds.put(R.id.audio_params, 25);
    }

    public FragmentSetUpStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: slots 0 to 25, one past the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSetUpStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, ids 0 to 7, shared by updateRegistration and
        // onFieldChange. Slot order does not follow argument order, so adding a view means keeping
        // its slot and its argument position in step.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.view.SurfaceView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[20]
            );
        // Clears the binding tags that mapBindings used to find the nine expression-bearing views
        // in slots 0 to 8.
        this.eyeIcon.setTag(null);
        this.loadingGamesProgress.setTag(null);
        this.openInRheoAppBtn.setTag(null);
        this.parent.setTag(null);
        this.platformTitleTextView.setTag(null);
        this.rtmpUrlTextView.setTag(null);
        this.settingsTv.setTag(null);
        this.startGameBtn.setTag(null);
        this.streamingOffLayout.setTag(null);
        // Tags the root with this binding so the binding can be recovered from the view later.
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first executeBindings, so every bound view
        // gets a value even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. It is part of every per-field mask tested in
                // executeBindings (0x301, 0x348, 0x340, 0x380, 0x320, 0x310, 0x304, 0x302), so all
                // bound views are recomputed; plain assignment is enough because this one bit
                // already reaches them all.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change or invalidation until the next executeBindings clears the mask
            // at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type would fail the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.ellalia.android.viewModel.SetUpStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ellalia.android.viewModel.SetUpStreamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 marks the view model as replaced. Like 0x200 it is in every per-field mask, so
            // all eight fields are read again from the new object and registered against it.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given to updateRegistration in executeBindings. Id n sets bit
        // 1 << n, so isLoading, registered as 3, sets 0x8. The result tells the caller whether a
        // rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRtmpUrl((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPlatform((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowOpenInRheoAppButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPreviewVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelRtmpUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowStreamOffLayout((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelStreamSettingString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 drives the visibility of both the platform title and the RTMP URL text.
     */
    private boolean onChangeViewModelShowRtmpUrl(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowRtmpUrl, int fieldId) {
        // Only whole-value changes (BR._all) mark the field dirty, which is how ObservableField
        // reports set(). Any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the platform title text.
     */
    private boolean onChangeViewModelPlatform(androidx.databinding.ObservableField<java.lang.String> ViewModelPlatform, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the openInRheoAppBtn visibility.
     */
    private boolean onChangeViewModelShowOpenInRheoAppButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowOpenInRheoAppButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is inside mask 0x348, so an isLoading change also re-reads showStreamOffLayout,
     * which gates it.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 picks the eye icon drawable.
     */
    private boolean onChangeViewModelPreviewVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPreviewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the rtmpUrlTextView text.
     */
    private boolean onChangeViewModelRtmpUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelRtmpUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in both 0x348 and 0x340, so it refreshes the stream-off layout and, through it,
     * the progress bar and start button.
     */
    private boolean onChangeViewModelShowStreamOffLayout(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowStreamOffLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the settingsTv text.
     */
    private boolean onChangeViewModelStreamSettingString(androidx.databinding.ObservableField<java.lang.String> ViewModelStreamSettingString, int fieldId) {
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
        synchronized(this) {
            // The mask is copied and cleared in one locked step. A change that lands while
            // bindings run sets a fresh bit and stays pending instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at null, false or 0. With a null view model, texts become null and
        // every boolean-driven view takes its false case.
        java.lang.Boolean viewModelShowRtmpUrlGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowStreamOffLayout = null;
        java.lang.Boolean viewModelShowStreamOffLayoutGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = false;
        @Nullable
        java.lang.String viewModelStreamSettingStringGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowRtmpUrl = null;
        @Nullable
        android.graphics.drawable.Drawable eyeIconAndroidDrawableDrawableEyeIconContextGetDrawableAndroidViewModelPreviewVisibleGetViewAndroidDrawableIcEyeHideViewAndroidDrawableIcEyeShow = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet = false;
        int viewModelShowRtmpUrlVISIBLEViewModelShowRtmpUrlGONEAndroidViewViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowOpenInRheoAppButton = null;
        java.lang.Boolean viewModelShowOpenInRheoAppButtonGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowOpenInRheoAppButtonGet = false;
        @Nullable
        java.lang.String viewModelRtmpUrlGet = null;
        int streamingOffLayoutVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPreviewVisible = null;
        java.lang.Boolean viewModelPreviewVisibleGet = null;
        boolean notLoadingWhileStreamOff = false;
        int loadingGamesProgressVisibility = 0;
        int startGameBtnVisibility = 0;
        int viewModelShowOpenInRheoAppButtonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlatform = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStreamSettingString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRtmpUrl = null;
        com.ellalia.android.viewModel.SetUpStreamViewModel viewModel = mViewModel;
        @Nullable
        java.lang.String viewModelPlatformGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowRtmpUrlGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPreviewVisibleGet = false;

        // 0x3ff covers bits 0 to 9: the eight fields, the view-model bit and the full-refresh bit.
        // Bits above that are branch markers added to the local copy during this call only.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 means a full refresh, a new view model or a showRtmpUrl change. Example: with
            // only 0x1 set, 0x1 & 0x301 = 0x1, so this block runs while the platform and URL texts
            // (0x302, 0x320) stay untouched.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showRtmpUrl
                        viewModelShowRtmpUrl = viewModel.showRtmpUrl;
                    }
                    // Registering under id 0 routes this field's later changes to case 0 of
                    // onFieldChange; the call is made even when the field is null.
                    updateRegistration(0, viewModelShowRtmpUrl);


                    if (viewModelShowRtmpUrl != null) {
                        // read viewModel.showRtmpUrl.get()
                        viewModelShowRtmpUrlGet = viewModelShowRtmpUrl.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showRtmpUrl.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowRtmpUrlGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowRtmpUrlGet);
            // safeUnbox just turned a null Boolean into false, so a missing field or view model
            // hides the platform title and RTMP URL views.
            if((dirtyFlags & 0x301L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowRtmpUrlGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showRtmpUrl.get()) ? View.VISIBLE : View.GONE
                viewModelShowRtmpUrlVISIBLEViewModelShowRtmpUrlGONEAndroidViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowRtmpUrlGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x348 holds isLoading's bit 0x8 as well as showStreamOffLayout's 0x40, because the
            // progress bar and start button depend on both.
            if ((dirtyFlags & 0x348L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showStreamOffLayout
                        viewModelShowStreamOffLayout = viewModel.showStreamOffLayout;
                    }
                    // Id 6 matches case 6 of onFieldChange.
                    updateRegistration(6, viewModelShowStreamOffLayout);


                    if (viewModelShowStreamOffLayout != null) {
                        // read viewModel.showStreamOffLayout.get()
                        viewModelShowStreamOffLayoutGet = viewModelShowStreamOffLayout.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showStreamOffLayout.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowStreamOffLayoutGet);
            if((dirtyFlags & 0x348L) != 0) {
                // A shown layout adds 0x800 and 0x80000, which are the bits that let the isLoading
                // block after this group run. A hidden layout adds only 0x400 and 0x40000, which
                // that block does not test, so isLoading is skipped.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // The layout's own visibility uses 0x340, without isLoading's bit. When only isLoading
            // changed, that test fails and the value defaults to VISIBLE, but it is never applied,
            // because the setter at the end also requires 0x340.
            if((dirtyFlags & 0x340L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showStreamOffLayout.get()) ? View.VISIBLE : View.GONE
                streamingOffLayoutVisibility = (((dirtyFlags & 0x340L) != 0 && !androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // 0x380: the settings text, re-read on a stream setting change, a new view model or a
            // full refresh.
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.streamSettingString
                        viewModelStreamSettingString = viewModel.streamSettingString;
                    }
                    // Id 7 matches case 7 of onFieldChange.
                    updateRegistration(7, viewModelStreamSettingString);


                    if (viewModelStreamSettingString != null) {
                        // read viewModel.streamSettingString.get()
                        viewModelStreamSettingStringGet = viewModelStreamSettingString.get();
                    }
            }

            // 0x320: the RTMP URL text, registered under id 5.
            if ((dirtyFlags & 0x320L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.rtmpUrl
                        viewModelRtmpUrl = viewModel.rtmpUrl;
                    }
                    updateRegistration(5, viewModelRtmpUrl);


                    if (viewModelRtmpUrl != null) {
                        // read viewModel.rtmpUrl.get()
                        viewModelRtmpUrlGet = viewModelRtmpUrl.get();
                    }
            }

            // 0x310: the preview flag, which picks the eye icon.
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.previewVisible
                        viewModelPreviewVisible = viewModel.previewVisible;
                    }
                    updateRegistration(4, viewModelPreviewVisible);


                    if (viewModelPreviewVisible != null) {
                        // read viewModel.previewVisible.get()
                        viewModelPreviewVisibleGet = viewModelPreviewVisible.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.previewVisible.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPreviewVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPreviewVisibleGet);
            // True shows ic_eye_hide; false, including null, shows ic_eye_show. The drawable is
            // loaded through AppCompatResources with the eye icon's own context.
            if((dirtyFlags & 0x310L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelPreviewVisibleGet) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.previewVisible.get()) ? @drawable/ic_eye_hide : @drawable/ic_eye_show
                eyeIconAndroidDrawableDrawableEyeIconContextGetDrawableAndroidViewModelPreviewVisibleGetViewAndroidDrawableIcEyeHideViewAndroidDrawableIcEyeShow = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPreviewVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(eyeIcon.getContext(), R.drawable.ic_eye_hide)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(eyeIcon.getContext(), R.drawable.ic_eye_show)));
            }

            // 0x304: the open-in-app button visibility, registered under id 2.
            if ((dirtyFlags & 0x304L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showOpenInRheoAppButton
                        viewModelShowOpenInRheoAppButton = viewModel.showOpenInRheoAppButton;
                    }
                    updateRegistration(2, viewModelShowOpenInRheoAppButton);


                    if (viewModelShowOpenInRheoAppButton != null) {
                        // read viewModel.showOpenInRheoAppButton.get()
                        viewModelShowOpenInRheoAppButtonGet = viewModelShowOpenInRheoAppButton.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showOpenInRheoAppButton.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowOpenInRheoAppButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOpenInRheoAppButtonGet);
            if((dirtyFlags & 0x304L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowOpenInRheoAppButtonGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showOpenInRheoAppButton.get()) ? View.VISIBLE : View.GONE
                viewModelShowOpenInRheoAppButtonViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowOpenInRheoAppButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x302: the platform text, registered under id 1; the string is passed on as is, null
            // included.
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.platform
                        viewModelPlatform = viewModel.platform;
                    }
                    updateRegistration(1, viewModelPlatform);


                    if (viewModelPlatform != null) {
                        // read viewModel.platform.get()
                        viewModelPlatformGet = viewModelPlatform.get();
                    }
            }
        }
        // isLoading is only read while the stream-off layout is shown
        if ((dirtyFlags & 0x80800L) != 0) {


                // Reached only through the branch bits set when showStreamOffLayout is true, so
                // isLoading is registered under id 3 and read only in that case.
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(3, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGet);
            // 0x800 and 0x80000 are always set together above, so this test matches the outer one
            // and notLoadingWhileStreamOff is set whenever isLoading was read.
            if((dirtyFlags & 0x800L) != 0) {
                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.get()))
                    notLoadingWhileStreamOff = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet;
            }
        }

        // Runs for the same changes as the stream-off block above, so the showStreamOffLayout
        // value used here was just computed in this pass.
        if ((dirtyFlags & 0x348L) != 0) {

                // both only count while the stream-off layout is shown
                if (!androidxDatabindingViewDataBindingSafeUnboxViewModelShowStreamOffLayoutGet) {
                        // Forcing both to false hides the progress bar and the start button
                        // whenever the stream-off layout is hidden, whatever isLoading holds.
                        notLoadingWhileStreamOff = false;
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = false;
                }

            if((dirtyFlags & 0x348L) != 0) {
                if(notLoadingWhileStreamOff) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x348L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // Layout shown and isLoading true: progress VISIBLE, start button GONE. Shown and
                // isLoading false: progress GONE, start button VISIBLE. Layout hidden: both GONE.
                startGameBtnVisibility = ((notLoadingWhileStreamOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                loadingGamesProgressVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // View writes come after all reads, each under the same mask as its computation, so a view
        // is only written when one of its inputs changed.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.eyeIcon, eyeIconAndroidDrawableDrawableEyeIconContextGetDrawableAndroidViewModelPreviewVisibleGetViewAndroidDrawableIcEyeHideViewAndroidDrawableIcEyeShow);
        }
        if ((dirtyFlags & 0x348L) != 0) {

            this.loadingGamesProgress.setVisibility(loadingGamesProgressVisibility);
            this.startGameBtn.setVisibility(startGameBtnVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.streamingOffLayout.setVisibility(streamingOffLayoutVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.openInRheoAppBtn.setVisibility(viewModelShowOpenInRheoAppButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The platform title gets its text under 0x302 and its visibility under 0x301, so
            // either can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.platformTitleTextView, viewModelPlatformGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // One value sets both views, so the platform title and the RTMP URL are always shown
            // or hidden together.
            this.platformTitleTextView.setVisibility(viewModelShowRtmpUrlVISIBLEViewModelShowRtmpUrlGONEAndroidViewViewGONE);
            this.rtmpUrlTextView.setVisibility(viewModelShowRtmpUrlVISIBLEViewModelShowRtmpUrlGONEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtmpUrlTextView, viewModelRtmpUrlGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTv, viewModelStreamSettingStringGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
