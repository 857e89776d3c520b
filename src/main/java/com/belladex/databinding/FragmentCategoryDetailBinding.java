/*
 * Data-binding base type for the fragment_category_detail layout: it exposes thirteen views as
 * final fields plus a bindable CategoryDetailViewModel slot, and offers static factories that
 * inflate the layout or bind an existing view. The overloads without a component argument forward
 * to deprecated ones using DataBindingUtil's default component, and those pass the fixed layout id
 * to ViewDataBinding. The Impl subclass supplies the views through the constructor and implements
 * the setter.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belladex.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.belladex.ui.category_detail.CategoryDetailViewModel;

public abstract class FragmentCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView appBarHome;

  @NonNull
  public final CardView cardCategory;

  @NonNull
  public final ConstraintLayout constHeader;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ProgressBar progressCommonStatus;

  @NonNull
  public final ProgressBar progressCommonStatus11;

  @NonNull
  public final RecyclerView rvCommonStatus;

  /**
   * Declared as ConsecutiveScrollerLayout; the Impl fills it from slot 4 of the mapped views.
   */
  @NonNull
  public final ConsecutiveScrollerLayout swipeHomeRefresh;

  @NonNull
  public final TextView txtExploreVideo11;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleCategoryCount;

  @NonNull
  public final TextView txtTitleCategoryName;

  /**
   * Null until setCategoryDetailViewModel runs; the back-click handler reads it at click time.
   */
  @Bindable
  protected CategoryDetailViewModel mCategoryDetailViewModel;

  /**
   * View parameters follow field order, and a subclass must pass them in exactly this sequence;
   * several share a type (two ProgressBars, two ImageViews, four TextViews), so a swap would still
   * compile but bind the wrong view.
   */
  public FragmentCategoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView appBarHome, CardView cardCategory, ConstraintLayout constHeader,
      ImageView imgBack, ImageView imgCategory, ProgressBar progressCommonStatus,
      ProgressBar progressCommonStatus11, RecyclerView rvCommonStatus,
      ConsecutiveScrollerLayout swipeHomeRefresh, TextView txtExploreVideo11, TextView txtTitle,
      TextView txtTitleCategoryCount, TextView txtTitleCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarHome = appBarHome;
    this.cardCategory = cardCategory;
    this.constHeader = constHeader;
    this.imgBack = imgBack;
    this.imgCategory = imgCategory;
    this.progressCommonStatus = progressCommonStatus;
    this.progressCommonStatus11 = progressCommonStatus11;
    this.rvCommonStatus = rvCommonStatus;
    this.swipeHomeRefresh = swipeHomeRefresh;
    this.txtExploreVideo11 = txtExploreVideo11;
    this.txtTitle = txtTitle;
    this.txtTitleCategoryCount = txtTitleCategoryCount;
    this.txtTitleCategoryName = txtTitleCategoryName;
  }

  /**
   * Implemented by the Impl subclass, which stores the model, sets a dirty bit and requests a
   * rebind.
   */
  public abstract void setCategoryDetailViewModel(
      @Nullable CategoryDetailViewModel categoryDetailViewModel);

  @Nullable
  public CategoryDetailViewModel getCategoryDetailViewModel() {
    return mCategoryDetailViewModel;
  }

  /**
   * Forwards with the default component; root supplies layout parameters and, when attachToRoot is
   * true, also becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout parameters.
   */
  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout instead of inflating it again.
   */
  @NonNull
  public static FragmentCategoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so every inflate path produces fragment_category_detail.
   */
  @NonNull
  @Deprecated
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCategoryDetailBinding>inflateInternal(inflater, R.layout.fragment_category_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCategoryDetailBinding>inflateInternal(inflater, R.layout.fragment_category_detail, null, false, component);
  }

  /**
   * The generic bind result is cast to this type, so the view must come from this layout.
   */
  @Deprecated
  public static FragmentCategoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCategoryDetailBinding)bind(component, view, R.layout.fragment_category_detail);
  }
}
