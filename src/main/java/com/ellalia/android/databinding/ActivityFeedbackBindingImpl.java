/*
 * Binds the feedback screen's views to an optional FeedbackViewModel and a question string. Each
 * setter, and each change to the observed loading status, ORs a bit into mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits under the lock, reads the view model
 * once, and updates only the views whose inputs changed. The loading status picks which views are
 * visible: the progress bar for LOADING, the mboundView7 button for ERROR, and the submit controls
 * for SUCCESS. Text typed into feedbackEditText flows back through an inverse listener, and a
 * click on mboundView7 calls loadNPSQuestion.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellalia.android.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding implements com.ellalia.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 8 to 13 are reached only by id, after
     * the tagged slots 0 to 7 that the constructor also reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.center_vertical_guideline, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.header_barrier, 10);
        sViewsWithIds.put(R.id.option_list_view, 11);
        sViewsWithIds.put(R.id.radio_group, 12);
        sViewsWithIds.put(R.id.platform_recycler_view, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-entry array, indexes 0 to 13, which the private constructor then
        // casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Slot 0 is viewModel.loadingStatus, which
        // executeBindings registers and onFieldChange dispatches.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        // Clears the tags that located the bound views once each view is held in a field.
        this.connectUs.setTag(null);
        this.feedbackEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.questionTextView.setTag(null);
        this.reactionImageView.setTag(null);
        this.submitButton.setTag(null);
        // Marks the root view as owned by this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new com.ellalia.android.generated.callback.OnClickListener(this, 1);
        // Schedules a first pass that runs every branch, including the one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough because each guard mask below (0xd, 0xc, 0x8, 0xa)
                // contains bit 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including bits a setter added after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type throws ClassCastException.
        if (BR.question == variableId) {
            setQuestion((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.ellalia.android.viewModel.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuestion(@Nullable java.lang.String Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // Bit 0x2 passes only the 0xa guard, so a new question rewrites questionTextView and
            // nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ellalia.android.viewModel.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 passes the 0xd and 0xc guards, so a new view model re-reads the feedback
            // text and the loading status and moves the slot-0 observer to the new field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with
                // viewModel.getLoadingStatus().
                return onChangeViewModelLoadingStatus((androidx.databinding.ObservableField<com.ellalia.android.utils.Status>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingStatus(androidx.databinding.ObservableField<com.ellalia.android.utils.Status> ViewModelLoadingStatus, int fieldId) {
        // ObservableField.set notifies with BR._all. Bit 0x1 then passes only the 0xd guard, so
        // visibilities are recomputed but the feedback text is not rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String question = mQuestion;
        java.lang.String viewModelFeedback = null;
        com.ellalia.android.viewModel.FeedbackViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoadingStatusEqualsLOADING = false;
        java.lang.Boolean viewModelLoadingStatusEqualsERROR = false;
        java.lang.Boolean viewModelLoadingStatusEqualsSUCCESS = false;
        int viewModelLoadingStatusEqualsLOADINGViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<com.ellalia.android.utils.Status> viewModelLoadingStatus = null;
        com.ellalia.android.utils.Status viewModelLoadingStatusGet = null;
        int viewModelLoadingStatusEqualsERRORViewVISIBLEViewGONE = 0;
        int viewModelLoadingStatusEqualsSUCCESSViewVISIBLEViewGONE = 0;

        // 0xd is loadingStatus (0x1), viewModel (0x4) and a full rebind (0x8).
        if ((dirtyFlags & 0xdL) != 0) {


            // 0xc leaves out 0x1 because the feedback text does not depend on the status field.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.feedback
                    viewModelFeedback = viewModel.getFeedback();
                }
            }

            if (viewModel != null) {
                // read viewModel.loadingStatus
                viewModelLoadingStatus = viewModel.getLoadingStatus();
            }
            // With no view model this registers null, which drops any observer left on slot 0 from
            // an earlier model.
            updateRegistration(0, viewModelLoadingStatus);


            if (viewModelLoadingStatus != null) {
                // read viewModel.loadingStatus.get()
                viewModelLoadingStatusGet = viewModelLoadingStatus.get();
            }


            // read viewModel.loadingStatus.get() == LOADING
            viewModelLoadingStatusEqualsLOADING = (viewModelLoadingStatusGet) == (com.ellalia.android.utils.Status.LOADING);
            // read viewModel.loadingStatus.get() == ERROR
            viewModelLoadingStatusEqualsERROR = (viewModelLoadingStatusGet) == (com.ellalia.android.utils.Status.ERROR);
            // read viewModel.loadingStatus.get() == SUCCESS
            viewModelLoadingStatusEqualsSUCCESS = (viewModelLoadingStatusGet) == (com.ellalia.android.utils.Status.SUCCESS);
        // These bits record which side each status test took, in the local copy only. For example,
        // a LOADING status sets 0x20, 0x40 and 0x100.
        if((dirtyFlags & 0xdL) != 0) {
            if(viewModelLoadingStatusEqualsLOADING) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0xdL) != 0) {
            if(viewModelLoadingStatusEqualsERROR) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0xdL) != 0) {
            if(viewModelLoadingStatusEqualsSUCCESS) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            // read viewModel.loadingStatus.get() == LOADING ? View.VISIBLE : View.GONE
            viewModelLoadingStatusEqualsLOADINGViewVISIBLEViewGONE = ((viewModelLoadingStatusEqualsLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.loadingStatus.get() == ERROR ? View.VISIBLE : View.GONE
            viewModelLoadingStatusEqualsERRORViewVISIBLEViewGONE = ((viewModelLoadingStatusEqualsERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.loadingStatus.get() == SUCCESS ? View.VISIBLE : View.GONE
            viewModelLoadingStatusEqualsSUCCESSViewVISIBLEViewGONE = ((viewModelLoadingStatusEqualsSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // With a SUCCESS status, connectUs, reactionImageView and submitButton are VISIBLE and the
        // other two are GONE. With a null status or no view model, all three tests are false and
        // all five views are GONE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.connectUs.setVisibility(viewModelLoadingStatusEqualsSUCCESSViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(viewModelLoadingStatusEqualsLOADINGViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelLoadingStatusEqualsERRORViewVISIBLEViewGONE);
            this.reactionImageView.setVisibility(viewModelLoadingStatusEqualsSUCCESSViewVISIBLEViewGONE);
            this.submitButton.setVisibility(viewModelLoadingStatusEqualsSUCCESSViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The adapter skips the write when the text already matches, so echoing back what the
            // inverse listener just stored does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackEditText, viewModelFeedback);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full rebind, so the text watcher and the click listener are attached
            // once and not on every status change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackEditTextInverseListener);
            this.mboundView7.setOnClickListener(mCallback1);
        }
        // 0xa is the question bit (0x2) plus a full rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTextView, question);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.ellalia.android.viewModel.FeedbackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set does nothing. sourceId is not checked, because mCallback1
        // is the only callback routed here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.loadNPSQuestion();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener feedbackEditTextInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.feedback
            //         is viewModel.setFeedback((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackEditText);
            // viewModel
            com.ellalia.android.viewModel.FeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // With no view model, the typed text is kept only in the EditText.
                viewModel.setFeedback(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingStatus
        flag 1 (0x2L): question
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loadingStatus.get() == LOADING ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.loadingStatus.get() == LOADING ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.loadingStatus.get() == ERROR ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.loadingStatus.get() == ERROR ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.loadingStatus.get() == SUCCESS ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.loadingStatus.get() == SUCCESS ? View.VISIBLE : View.GONE
    flag mapping end*/
}
