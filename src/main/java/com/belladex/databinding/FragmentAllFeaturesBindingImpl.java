/*
 * Concrete binding for fragment_all_features: it maps the inflated views into the base class
 * fields, installs eight click listeners on the first bind, and routes every click through one
 * dispatcher to the navigator of the current view model. Construction calls mapBindings to fill a
 * 16-slot array, then invalidateAll sets dirty bit 0x2, and the next executeBindings sees that bit
 * and attaches the listeners. Bit 0x1 marks a view-model change, and executeBindings does not act
 * on it because the dispatcher reads mAllFeaturesViewModel at click time instead of caching it.
 * The dirty flags are the shared mutable state and are only touched under the binding's own lock.
 */
package com.belladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belladex.BR;
import com.belladex.R;

public class FragmentAllFeaturesBindingImpl extends FragmentAllFeaturesBinding implements com.belladex.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array: slots 9 to 15 are views found by id, while
     * slots 0 to 8 are the root and the eight clickable views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.const_header, 9);
        sViewsWithIds.put(R.id.txt_title, 10);
        sViewsWithIds.put(R.id.img_delete, 11);
        sViewsWithIds.put(R.id.progressCommonStatus, 12);
        sViewsWithIds.put(R.id.llAdsView1, 13);
        sViewsWithIds.put(R.id.llAdsView, 14);
        sViewsWithIds.put(R.id.rv_all_features, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * Each listener pairs with one source id (mCallback15→1, 16→2, 17→3, 18→4, 19→5, 20→6, 21→7,
     * 22→8), and that id selects the matching case in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback18;

    /**
     * mapBindings walks the view tree under root and fills an array of 16 slots, one for each
     * index 0 to 15 used below.
     */
    public FragmentAllFeaturesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type and passed in the base constructor's order; the 0 for the
     * local field count means no observable fields are tracked, which is why onFieldChange always
     * returns false.
     */
    private FragmentAllFeaturesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // The tagged views, slots 0 to 8, have their tags cleared once mapBindings has located
        // them.
        this.constRate.setTag(null);
        this.constShare.setTag(null);
        this.imgBack.setTag(null);
        this.imgRateUs.setTag(null);
        this.imgShare.setTag(null);
        // Slot 0 is the layout root, kept only here because the base class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRateUs.setTag(null);
        this.tvShare.setTag(null);
        this.txtDateTo1.setTag(null);
        // Associates this binding with root so it can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.belladex.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.belladex.generated.callback.OnClickListener(this, 1);
        mCallback21 = new com.belladex.generated.callback.OnClickListener(this, 7);
        mCallback19 = new com.belladex.generated.callback.OnClickListener(this, 5);
        mCallback20 = new com.belladex.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.belladex.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.belladex.generated.callback.OnClickListener(this, 8);
        mCallback18 = new com.belladex.generated.callback.OnClickListener(this, 4);
        // Runs last, after every listener field is assigned, so the first executeBindings finds
        // all eight listeners non-null.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of OR-ing, which also replaces the all-ones initial
     * value and any pending 0x1; the next executeBindings then reinstalls all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * True while any dirty bit is set; with no child bindings, nothing else is checked.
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
     * Returns false for any variable id other than allFeaturesViewModel, so a caller can tell the
     * variable belongs elsewhere; a value of the wrong type throws ClassCastException at the cast,
     * while null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.allFeaturesViewModel == variableId) {
            setAllFeaturesViewModel((com.belladex.ui.all_features.AllFeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAllFeaturesViewModel(@Nullable com.belladex.ui.all_features.AllFeaturesViewModel AllFeaturesViewModel) {
        // The field is written before the dirty bit is set and the change is announced, so
        // observers of BR.allFeaturesViewModel already see the new model.
        this.mAllFeaturesViewModel = AllFeaturesViewModel;
        synchronized(this) {
            // Bit 0x1 is set under the lock; executeBindings only acts on 0x2, so this bit is just
            // cleared on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.allFeaturesViewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a bit set by another thread after the
        // clear survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 triggers work, so listeners are attached once after invalidateAll and not on
        // every model change. Example: right after construction the flags are 0x2 and the eight
        // calls below run; a later setAllFeaturesViewModel leaves only 0x1 and the next pass does
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            // Routing: constShare, imgShare and tvShare reach onShareApplicationClicked;
            // constRate, imgRateUs, tvRateUs and txtDateTo1 reach onRateUsClicked; imgBack reaches
            // onBackClicked. Traced: constRate gets mCallback19, created with id 5, so case 5
            // calls onRateUsClicked.
            this.constRate.setOnClickListener(mCallback19);
            this.constShare.setOnClickListener(mCallback16);
            this.imgBack.setOnClickListener(mCallback15);
            this.imgRateUs.setOnClickListener(mCallback20);
            this.imgShare.setOnClickListener(mCallback17);
            this.tvRateUs.setOnClickListener(mCallback21);
            this.tvShare.setOnClickListener(mCallback18);
            this.txtDateTo1.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A sourceId outside 1 to 8 matches no case, so the click does nothing.
        switch(sourceId) {
            // Case 1 (imgBack) reads the model at click time and does nothing if either the model
            // or its navigator is null, so a click before the model is set is ignored.
            case 1: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    // getNavigator is called through the BaseViewModel-typed local and its result
                    // is cast to AllFeaturesNavigator; a navigator of another type would throw
                    // ClassCastException here.
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onBackClicked();
                    }
                }
                break;
            }
            // Case 2 (constShare) makes the same null checks and calls onShareApplicationClicked.
            case 2: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onShareApplicationClicked();
                    }
                }
                break;
            }
            // Case 3 (imgShare) is identical to case 2.
            case 3: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onShareApplicationClicked();
                    }
                }
                break;
            }
            // Case 4 (tvShare) is identical to case 2.
            case 4: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onShareApplicationClicked();
                    }
                }
                break;
            }
            // Case 5 (constRate) makes the same null checks and calls onRateUsClicked.
            case 5: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onRateUsClicked();
                    }
                }
                break;
            }
            // Case 6 (imgRateUs) is identical to case 5.
            case 6: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onRateUsClicked();
                    }
                }
                break;
            }
            // Case 7 (tvRateUs) is identical to case 5.
            case 7: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onRateUsClicked();
                    }
                }
                break;
            }
            // Case 8 (txtDateTo1) also calls onRateUsClicked, so this text view acts as a fourth
            // rate-us target.
            case 8: {
                // allFeaturesViewModel
                com.belladex.ui.all_features.AllFeaturesViewModel allFeaturesViewModel = mAllFeaturesViewModel;
                // allFeaturesViewModel != null
                boolean allFeaturesViewModelJavaLangObjectNull = false;
                // com.belladex.ui.all_features.AllFeaturesViewModel
                com.belladex.ui.base.BaseViewModel allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = null;
                // allFeaturesViewModel.getNavigator()
                com.belladex.ui.all_features.AllFeaturesNavigator allFeaturesViewModelGetNavigator = null;
                // allFeaturesViewModel.getNavigator() != null
                boolean allFeaturesViewModelGetNavigatorJavaLangObjectNull = false;



                allFeaturesViewModelJavaLangObjectNull = (allFeaturesViewModel) != (null);
                if (allFeaturesViewModelJavaLangObjectNull) {




                    allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull = (com.belladex.ui.all_features.AllFeaturesViewModel) (allFeaturesViewModel);
                    allFeaturesViewModelGetNavigator = (com.belladex.ui.all_features.AllFeaturesNavigator) allFeaturesViewModelJavaLangObjectNullCastAllFeaturesViewModelJavaLangObjectNull.getNavigator();

                    allFeaturesViewModelGetNavigatorJavaLangObjectNull = (allFeaturesViewModelGetNavigator) != (null);
                    if (allFeaturesViewModelGetNavigatorJavaLangObjectNull) {



                        allFeaturesViewModelGetNavigator.onRateUsClicked();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
