/*
 * Ties the search layout's views to a SearchViewModel. The constructor moves the views found by
 * mapBindings into its own fields and into the base class, then asks for a first binding pass.
 * executeBindings later attaches three click listeners. Each listener hands its source id back to
 * _internalCallbackOnClick, which looks up the current view model's navigator at the moment of the
 * click. mDirtyFlags is read and written under synchronized(this), and it is the state that the
 * setters and the binding pass share.
 */
package com.belladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belladex.BR;
import com.belladex.R;

/**
 * The back, clear and search buttons (slots 1-3, found by tag) call the SearchNavigator of the bound
 * SearchViewModel; bit 0x2 attaches their listeners, bit 0x1 records a new SearchViewModel.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding implements com.belladex.generated.callback.OnClickListener.Listener {

    /**
     * Null, because include_search (slot 6) is bound in the constructor through
     * IncludeSearchBinding.bind rather than as an included layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4-10, which mapBindings fills by id; with the tagged slots 0-3
        // that makes the 11 slots it is asked for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edt_search, 4);
        sViewsWithIds.put(R.id.llAdsView, 5);
        sViewsWithIds.put(R.id.include_search, 6);
        sViewsWithIds.put(R.id.rv_common_status, 7);
        sViewsWithIds.put(R.id.progressCommonStatus, 8);
        sViewsWithIds.put(R.id.img_no_data, 9);
        sViewsWithIds.put(R.id.txt_no_download_landscape, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which fits onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (bindings[6] != null) ? com.belladex.databinding.IncludeSearchBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find slots 0-3, so the bound views keep no tag.
        this.imgClear.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belladex.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belladex.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belladex.generated.callback.OnClickListener(this, 3);
        // Runs last, after every field is assigned, so the first binding pass finds the listeners
        // ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending 0x1 is replaced; executeBindings acts
                // only on 0x2, so this drops nothing it uses.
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
        // Only this id is recognised. Any other id returns false and leaves the binding untouched,
        // and a value of the wrong type fails the cast.
        if (BR.searchViewModel == variableId) {
            setSearchViewModel((com.belladex.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchViewModel(@Nullable com.belladex.ui.search.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings true, but executeBindings does nothing with it.
            // Clicks read mSearchViewModel when they happen, so a new model takes effect without
            // rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.imgClear.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // searchViewModel.getNavigator(), or nothing while no view model or navigator is set
        com.belladex.ui.search.SearchViewModel searchViewModel = mSearchViewModel;
        // Reads the field once into a local, so a whole click uses one model. For example, a click
        // on imgClear (source 2) with a navigator set calls onClearButtonClicked.
        com.belladex.ui.search.SearchNavigator searchViewModelGetNavigator = (searchViewModel != null) ? searchViewModel.getNavigator() : null;
        if (searchViewModelGetNavigator == null) {
            return;
        }
        // An unknown source id does nothing.
        switch(sourceId) {
            case 1: {
                searchViewModelGetNavigator.onBackButtonClicked();
                break;
            }
            case 2: {
                searchViewModelGetNavigator.onClearButtonClicked();
                break;
            }
            case 3: {
                searchViewModelGetNavigator.onSearchButtonClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
