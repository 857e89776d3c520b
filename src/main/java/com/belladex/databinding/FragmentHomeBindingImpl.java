/*
 * Concrete home binding. Its constructor maps the layout into 14 slots, passes the id-bearing
 * views to the parent and keeps four tagged controls. It then creates one click callback per
 * control and invalidates, so the first executeBindings attaches them. All dirty-flag access is
 * guarded by synchronized(this), and _internalCallbackOnClick reads the view model only when a
 * click arrives.
 */
package com.belladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belladex.BR;
import com.belladex.R;

/**
 * The header's search, downloads, language and portrait-shorts buttons (slots 1-4, found by tag) call the
 * HomeNavigator of the bound HomeViewModel; bit 0x2 attaches their listeners, bit 0x1 records a new
 * HomeViewModel.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.belladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 5 to 13, after the root and the four tagged controls in slots
        // 0 to 4.
        sViewsWithIds.put(R.id.include_home, 5);
        sViewsWithIds.put(R.id.swipe_home_refresh, 6);
        sViewsWithIds.put(R.id.coordi_main_view, 7);
        sViewsWithIds.put(R.id.rv_common_status, 8);
        sViewsWithIds.put(R.id.progressCommonStatus, 9);
        sViewsWithIds.put(R.id.img_no_data, 10);
        sViewsWithIds.put(R.id.txt_no_download_landscape, 11);
        sViewsWithIds.put(R.id.const_no_internet_connection, 12);
        sViewsWithIds.put(R.id.btn_refresh_home, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is wrapped in its own HomeHeaderLayoutBinding; when that slot is empty, null is
        // passed instead.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (bindings[5] != null) ? com.belladex.databinding.HomeHeaderLayoutBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are cleared once mapping is done, and setRootTag then marks the root as
        // belonging to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belladex.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belladex.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belladex.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.belladex.generated.callback.OnClickListener(this, 4);
        // Each callback carries its source id, 1 to 4, and forwards clicks to
        // _internalCallbackOnClick. invalidateAll then schedules the pass that attaches the
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a pending 0x1 is dropped, but 0x2 alone still triggers
                // the only work executeBindings does. The all-ones value set by the field
                // initializer is replaced here during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the homeViewModel id, 7, is accepted; any other id returns false and changes
        // nothing.
        if (BR.homeViewModel == variableId) {
            setHomeViewModel((com.belladex.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeViewModel(@Nullable com.belladex.ui.home.HomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new view model does not re-attach listeners.
            // Clicks still reach the new model because the callback reads mHomeViewModel when it
            // fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made during binding
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation, as happens after construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // homeViewModel.getNavigator(), or nothing while no view model or navigator is set
        com.belladex.ui.home.HomeViewModel homeViewModel = mHomeViewModel;
        com.belladex.ui.home.HomeNavigator homeViewModelGetNavigator = (homeViewModel != null) ? homeViewModel.getNavigator() : null;
        if (homeViewModelGetNavigator == null) {
            return;
        }
        // For example, a tap on the view in slot 3 arrives with sourceId 3 and calls
        // onLanguageChangeButtonClicked. Ids outside 1 to 4 do nothing.
        switch(sourceId) {
            case 1: {
                homeViewModelGetNavigator.onSearchButtonClicked();
                break;
            }
            case 2: {
                homeViewModelGetNavigator.onDownloadButtonClicked();
                break;
            }
            case 3: {
                homeViewModelGetNavigator.onLanguageChangeButtonClicked();
                break;
            }
            case 4: {
                homeViewModelGetNavigator.onViewAllShortsButtonClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
