/*
 * Binds a co-host request's picture and name from eventResponse and exposes the row's other views
 * as plain fields. The constructor takes the views from mapBindings, clears the tags of the bound
 * ones and schedules a first full bind. setEventResponse stores the value, marks flag 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and, if either
 * flag is set, pushes profilePic to the image and userName to the text.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.BR;
import com.ellalia.android.R;
import com.ellalia.android.model.StreamEventResponse;
import com.ellalia.android.utils.BindingUtils;

/**
 * The requester's picture and name are bound from eventResponse; the buttons are set by the
 * adapter for the request's state.
 */
public class ListItemCoHostCallBindingImpl extends ListItemCoHostCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the picture and the name, tagged because they carry expressions.
        sViewsWithIds.put(R.id.accept_button, 3);
        sViewsWithIds.put(R.id.reject_button, 4);
        sViewsWithIds.put(R.id.in_call_text_view, 5);
        sViewsWithIds.put(R.id.refund_button, 6);
        sViewsWithIds.put(R.id.refunded_text_view, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ListItemCoHostCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest index, 7, plus the root's index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemCoHostCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
        );
        // The root and the two bound views are kept privately because only executeBindings writes
        // to them.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones start value with 0x2, so the
        // first pass binds even if no response is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setEventResponse and executeBindings running on
        // other threads.
        synchronized(this) {
                // 0x2 is the full-rebind flag; executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means a bind is still owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so generic callers can tell the variable is not part of
        // this layout. A value that is not a StreamEventResponse fails the cast.
        if (BR.eventResponse == variableId) {
            setEventResponse((StreamEventResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventResponse(@Nullable StreamEventResponse eventResponse) {
        // Stored before the flag is set, so a pass triggered by the flag sees the new value.
        this.mEventResponse = eventResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the eventResponse property changed.
        notifyPropertyChanged(BR.eventResponse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets a fresh flag for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreamEventResponse eventResponse = mEventResponse;
        String eventResponseProfilePic = null;
        String eventResponseUserName = null;

        // 0x3 covers both flags. After setEventResponse alone the flags are 0x1, and 0x1 & 0x3 is
        // 1, so the pass binds; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null response leaves both strings null, so null is handed to the image and
                // text setters.
                if (eventResponse != null) {
                    // read eventResponse.profilePic
                    eventResponseProfilePic = eventResponse.getProfilePic();
                    // read eventResponse.userName
                    eventResponseUserName = eventResponse.getUserName();
                }
        }
        // Same mask as above, so the reads and the writes always happen together.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setImageUrlCircular(this.mboundView1, eventResponseProfilePic);
            TextViewBindingAdapter.setText(this.mboundView2, eventResponseUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventResponse
        flag 1 (0x2L): null
    flag mapping end*/
}
