/*
 * Data-binding base type for the fragment_all_features layout: it exposes fifteen views from that
 * layout as final fields plus one bindable view-model slot, and offers static factories that
 * either inflate the layout or bind an already inflated view. Each factory without a component
 * argument forwards to a deprecated overload with DataBindingUtil's default component, and those
 * overloads pass the fixed layout id to ViewDataBinding. The Impl subclass fills the view fields
 * through the constructor and implements the setter.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belladex.R;
import com.belladex.ui.all_features.AllFeaturesViewModel;

public abstract class FragmentAllFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constHeader;

  @NonNull
  public final ConstraintLayout constRate;

  @NonNull
  public final ConstraintLayout constShare;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgRateUs;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout llAdsView;

  @NonNull
  public final LinearLayout llAdsView1;

  @NonNull
  public final ProgressBar progressCommonStatus;

  @NonNull
  public final RecyclerView rvAllFeatures;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView txtDateTo1;

  @NonNull
  public final TextView txtTitle;

  /**
   * Read by the click handlers at click time; it stays null until the setter runs, and
   * getAllFeaturesViewModel returns null until then.
   */
  @Bindable
  protected AllFeaturesViewModel mAllFeaturesViewModel;

  /**
   * Views arrive in the same order as the fields, so a subclass must pass each one in this exact
   * position; several share a type (three ConstraintLayouts, four ImageViews, five TextViews), so
   * swapping two of them would still compile but bind the wrong view.
   */
  public FragmentAllFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constHeader, ConstraintLayout constRate, ConstraintLayout constShare,
      ImageView imgBack, ImageView imgDelete, ImageView imgRateUs, ImageView imgShare,
      LinearLayout llAdsView, LinearLayout llAdsView1, ProgressBar progressCommonStatus,
      RecyclerView rvAllFeatures, TextView tvRateUs, TextView tvShare, TextView txtDateTo1,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constHeader = constHeader;
    this.constRate = constRate;
    this.constShare = constShare;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.imgRateUs = imgRateUs;
    this.imgShare = imgShare;
    this.llAdsView = llAdsView;
    this.llAdsView1 = llAdsView1;
    this.progressCommonStatus = progressCommonStatus;
    this.rvAllFeatures = rvAllFeatures;
    this.tvRateUs = tvRateUs;
    this.tvShare = tvShare;
    this.txtDateTo1 = txtDateTo1;
    this.txtTitle = txtTitle;
  }

  /**
   * Implemented by the Impl subclass, which stores the model, sets a dirty bit and requests a
   * rebind.
   */
  public abstract void setAllFeaturesViewModel(@Nullable AllFeaturesViewModel allFeaturesViewModel);

  @Nullable
  public AllFeaturesViewModel getAllFeaturesViewModel() {
    return mAllFeaturesViewModel;
  }

  /**
   * Forwards with the default component; root supplies layout parameters and, when attachToRoot is
   * true, also becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no container supplies layout parameters.
   */
  @NonNull
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentAllFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so every inflate path produces fragment_all_features.
   */
  @NonNull
  @Deprecated
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllFeaturesBinding>inflateInternal(inflater, R.layout.fragment_all_features, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAllFeaturesBinding>inflateInternal(inflater, R.layout.fragment_all_features, null, false, component);
  }

  /**
   * The result of the generic bind is cast to this type, so the view must come from this layout.
   */
  @Deprecated
  public static FragmentAllFeaturesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAllFeaturesBinding)bind(component, view, R.layout.fragment_all_features);
  }
}
