/*
 * Concrete binding for fragment_category_detail: it maps fourteen view slots into the base class
 * fields and wires a single click listener on the back image, which calls onBackClicked on the
 * current view model's navigator. The constructor ends with invalidateAll, which sets dirty bit
 * 0x2 so the next executeBindings attaches the listener. Bit 0x1, set by the view-model setter,
 * causes no view updates because the handler reads the model at click time. Dirty flags are only
 * read and written under the binding's own lock.
 */
package com.belladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belladex.BR;
import com.belladex.R;

public class FragmentCategoryDetailBindingImpl extends FragmentCategoryDetailBinding implements com.belladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 13 are views located by id; slot 0 is the root and slot 1 is imgBack, the
        // only tagged view with a binding expression.
        sViewsWithIds.put(R.id.const_header, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.swipe_home_refresh, 4);
        sViewsWithIds.put(R.id.appBarHome, 5);
        sViewsWithIds.put(R.id.card_category, 6);
        sViewsWithIds.put(R.id.img_category, 7);
        sViewsWithIds.put(R.id.txt_title_category_name, 8);
        sViewsWithIds.put(R.id.txt_title_category_count, 9);
        sViewsWithIds.put(R.id.txt_explore_video11, 10);
        sViewsWithIds.put(R.id.rv_common_status, 11);
        sViewsWithIds.put(R.id.progressCommonStatus11, 12);
        sViewsWithIds.put(R.id.progressCommonStatus, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;

    public FragmentCategoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 14 slots, indices 0 to 13, from the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // imgBack and the root in slot 0 are the tagged views, and their tags are cleared once
        // they are mapped.
        this.imgBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.belladex.generated.callback.OnClickListener(this, 1);
        // Called after mCallback2 is created, so the first executeBindings attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value and any pending 0x1 with 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; there are no child bindings to check.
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
     * Accepts only categoryDetailViewModel and returns false for any other id; a value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.categoryDetailViewModel == variableId) {
            setCategoryDetailViewModel((com.belladex.ui.category_detail.CategoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryDetailViewModel(@Nullable com.belladex.ui.category_detail.CategoryDetailViewModel CategoryDetailViewModel) {
        this.mCategoryDetailViewModel = CategoryDetailViewModel;
        synchronized(this) {
            // Bit 0x1 is cleared on the next executeBindings with no further effect, since only
            // 0x2 is acted on.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryDetailViewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this never requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags inside the lock means a bit set by another thread after this point is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so imgBack gets its listener; a
        // later model change leaves only 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imgBack.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // categoryDetailViewModel
        com.belladex.ui.category_detail.CategoryDetailViewModel categoryDetailViewModel = mCategoryDetailViewModel;
        // categoryDetailViewModel != null
        boolean categoryDetailViewModelJavaLangObjectNull = false;
        // com.belladex.ui.category_detail.CategoryDetailViewModel
        com.belladex.ui.base.BaseViewModel categoryDetailViewModelJavaLangObjectNullCastCategoryDetailViewModelJavaLangObjectNull = null;
        // categoryDetailViewModel.getNavigator()
        com.belladex.ui.category_detail.CategoryDetailNavigator categoryDetailViewModelGetNavigator = null;
        // categoryDetailViewModel.getNavigator() != null
        boolean categoryDetailViewModelGetNavigatorJavaLangObjectNull = false;



        // sourceId is not checked because the single listener is created with id 1; a null model
        // or a null navigator makes the click a no-op.
        categoryDetailViewModelJavaLangObjectNull = (categoryDetailViewModel) != (null);
        if (categoryDetailViewModelJavaLangObjectNull) {




            categoryDetailViewModelJavaLangObjectNullCastCategoryDetailViewModelJavaLangObjectNull = (com.belladex.ui.category_detail.CategoryDetailViewModel) (categoryDetailViewModel);
            // getNavigator is called through the BaseViewModel-typed local, and casting its result
            // to CategoryDetailNavigator throws ClassCastException if the navigator is of another
            // type.
            categoryDetailViewModelGetNavigator = (com.belladex.ui.category_detail.CategoryDetailNavigator) categoryDetailViewModelJavaLangObjectNullCastCategoryDetailViewModelJavaLangObjectNull.getNavigator();

            categoryDetailViewModelGetNavigatorJavaLangObjectNull = (categoryDetailViewModelGetNavigator) != (null);
            if (categoryDetailViewModelGetNavigatorJavaLangObjectNull) {



                categoryDetailViewModelGetNavigator.onBackClicked();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
