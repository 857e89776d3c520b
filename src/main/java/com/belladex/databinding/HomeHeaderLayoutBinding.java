/*
 * Gives typed access to the views of the home header layout, so callers do not look them up by id
 * themselves. The inflate overloads build the view tree from R.layout.home_header_layout and pass
 * its root to bind, which finds each required child in a fixed order and builds the binding only
 * if all are present. If any is absent, bind throws a NullPointerException naming the first
 * missing id. Two included sub-layouts are wrapped in their own binding objects, so their inner
 * views are reached through includeTrHome and includeViewAllStatus. All fields are final and set
 * once by the private constructor.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.belladex.R;
import com.belladex.ui.dots_indicator.DotsIndicator;

import androidx.viewbinding.ViewBindings;

public final class HomeHeaderLayoutBinding {
  /**
   * The exact view given to bind, cast to ConstraintLayout; it is kept private and exposed only
   * through getRoot.
   */
  private final ConstraintLayout rootView;

  public final Barrier barrierBanner;

  public final Barrier barrierCategory;

  public final ConstraintLayout constMakkahLive;

  public final ConstraintLayout constTab;

  public final Group groupCategory;

  public final LottieAnimationView imgLive;

  public final ImageView imgVideos;

  /**
   * Nested binding for the included layout; views inside that include are reached through this
   * object, not through fields of this class.
   */
  public final IncludeHomeBinding includeTrHome;

  /**
   * Nested binding for the second included layout, built by LayoutViewAllBinding.bind from the
   * view found under include_view_all_status.
   */
  public final LayoutViewAllBinding includeViewAllStatus;

  public final RecyclerView rvStatusByCategory;

  public final ShimmerFrameLayout shimmerBanner;

  public final ShimmerFrameLayout shimmerCategory;

  public final DotsIndicator tabLayout;

  public final TextView txtCategoryName;

  public final TextView txtExploreVideos;

  public final TextView txtStatusByCategory;

  public final TextView txtVideoTitle;

  public final TextView txtWatchMakkahLive;

  public final ViewPager2 viewPagerBanner;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private HomeHeaderLayoutBinding(ConstraintLayout rootView, Barrier barrierBanner,
      Barrier barrierCategory, ConstraintLayout constMakkahLive,
      ConstraintLayout constTab, Group groupCategory, LottieAnimationView imgLive,
      ImageView imgVideos, IncludeHomeBinding includeTrHome,
      LayoutViewAllBinding includeViewAllStatus, RecyclerView rvStatusByCategory,
      ShimmerFrameLayout shimmerBanner, ShimmerFrameLayout shimmerCategory,
      DotsIndicator tabLayout, TextView txtCategoryName, TextView txtExploreVideos,
      TextView txtStatusByCategory, TextView txtVideoTitle,
      TextView txtWatchMakkahLive, ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.barrierBanner = barrierBanner;
    this.barrierCategory = barrierCategory;
    this.constMakkahLive = constMakkahLive;
    this.constTab = constTab;
    this.groupCategory = groupCategory;
    this.imgLive = imgLive;
    this.imgVideos = imgVideos;
    this.includeTrHome = includeTrHome;
    this.includeViewAllStatus = includeViewAllStatus;
    this.rvStatusByCategory = rvStatusByCategory;
    this.shimmerBanner = shimmerBanner;
    this.shimmerCategory = shimmerCategory;
    this.tabLayout = tabLayout;
    this.txtCategoryName = txtCategoryName;
    this.txtExploreVideos = txtExploreVideos;
    this.txtStatusByCategory = txtStatusByCategory;
    this.txtVideoTitle = txtVideoTitle;
    this.txtWatchMakkahLive = txtWatchMakkahLive;
    this.viewPagerBanner = viewPagerBanner;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater ignores the
   * layout params declared on the root element.
   */
  public static HomeHeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflater.inflate returns this layout's own root rather than the
    // parent; the parent, if given, still supplies layout params, and the root is attached by hand
    // below.
    View root = inflater.inflate(R.layout.home_header_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree; rootView must itself be a ConstraintLayout, or the
   * cast in the final return throws ClassCastException.
   */
  public static HomeHeaderLayoutBinding bind(View rootView) {
    // Holds the id being looked up at each step, so that after a break it still names the view
    // that was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path after it; reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.barrier_banner;
      Barrier barrierBanner = ViewBindings.findChildViewById(rootView, id);
      if (barrierBanner == null) {
        break missingId;
      }

      id = R.id.barrier_category;
      Barrier barrierCategory = ViewBindings.findChildViewById(rootView, id);
      if (barrierCategory == null) {
        break missingId;
      }

      id = R.id.const_makkah_live;
      ConstraintLayout constMakkahLive = ViewBindings.findChildViewById(rootView, id);
      if (constMakkahLive == null) {
        break missingId;
      }

      id = R.id.const_tab;
      ConstraintLayout constTab = ViewBindings.findChildViewById(rootView, id);
      if (constTab == null) {
        break missingId;
      }

      id = R.id.group_category;
      Group groupCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }

      id = R.id.img_live;
      LottieAnimationView imgLive = ViewBindings.findChildViewById(rootView, id);
      if (imgLive == null) {
        break missingId;
      }

      id = R.id.img_videos;
      ImageView imgVideos = ViewBindings.findChildViewById(rootView, id);
      if (imgVideos == null) {
        break missingId;
      }

      id = R.id.includeTrHome;
      // Fetched as a plain View because its root is handed to IncludeHomeBinding.bind, which
      // checks that layout's own children and throws its own exception if one is absent.
      View includeTrHome = ViewBindings.findChildViewById(rootView, id);
      if (includeTrHome == null) {
        break missingId;
      }
      IncludeHomeBinding binding_includeTrHome = IncludeHomeBinding.bind(includeTrHome);

      id = R.id.include_view_all_status;
      View includeViewAllStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeViewAllStatus == null) {
        break missingId;
      }
      // The included view must exist before it is bound; a missing include stops at the null check
      // above with this layout's id in the message.
      LayoutViewAllBinding binding_includeViewAllStatus = LayoutViewAllBinding.bind(includeViewAllStatus);

      id = R.id.rv_status_by_category;
      RecyclerView rvStatusByCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvStatusByCategory == null) {
        break missingId;
      }

      id = R.id.shimmer_banner;
      ShimmerFrameLayout shimmerBanner = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBanner == null) {
        break missingId;
      }

      id = R.id.shimmer_category;
      ShimmerFrameLayout shimmerCategory = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategory == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DotsIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txt_category_name;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      id = R.id.txtExploreVideos;
      TextView txtExploreVideos = ViewBindings.findChildViewById(rootView, id);
      if (txtExploreVideos == null) {
        break missingId;
      }

      id = R.id.txt_status_by_category;
      TextView txtStatusByCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusByCategory == null) {
        break missingId;
      }

      id = R.id.txt_video_title;
      TextView txtVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTitle == null) {
        break missingId;
      }

      id = R.id.txt_watch_makkah_live;
      TextView txtWatchMakkahLive = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchMakkahLive == null) {
        break missingId;
      }

      id = R.id.view_pager_banner;
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed, so none of the fields set by the constructor
      // is null.
      return new HomeHeaderLayoutBinding((ConstraintLayout) rootView, barrierBanner, barrierCategory,
          constMakkahLive, constTab, groupCategory, imgLive, imgVideos, binding_includeTrHome,
          binding_includeViewAllStatus, rvStatusByCategory, shimmerBanner, shimmerCategory,
          tabLayout, txtCategoryName, txtExploreVideos, txtStatusByCategory, txtVideoTitle,
          txtWatchMakkahLive, viewPagerBanner);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, for example
    // ending in id/barrier_banner when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
