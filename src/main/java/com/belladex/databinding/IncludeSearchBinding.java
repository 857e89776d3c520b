/*
 * Binds the search section layout in the same way. inflate builds the view tree from
 * R.layout.include_search and passes its root to bind. bind looks up nine children in a fixed
 * order and constructs the binding only when every one is found. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first missing view. The
 * trending-topic ids are the same names that IncludeHomeBinding uses. Each lookup searches only
 * below the root given to bind, so the two bindings can coexist without finding each other's
 * views.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.belladex.R;

import androidx.viewbinding.ViewBindings;

public final class IncludeSearchBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrierSuggestion;

  public final ChipGroup chipSuggestion;

  public final ChipGroup chipTrendingTopic;

  public final Group groupSuggestion;

  public final ShimmerFrameLayout shimmerSuggestion;

  public final ShimmerFrameLayout shimmerTrendingTopic;

  public final TextView txtCommonCategoryTitle;

  public final TextView txtSuggestedForYou;

  public final TextView txtTrendingTopics;

  private IncludeSearchBinding(ConstraintLayout rootView, Barrier barrierSuggestion,
      ChipGroup chipSuggestion, ChipGroup chipTrendingTopic, Group groupSuggestion,
      ShimmerFrameLayout shimmerSuggestion, ShimmerFrameLayout shimmerTrendingTopic,
      TextView txtCommonCategoryTitle, TextView txtSuggestedForYou,
      TextView txtTrendingTopics) {
    this.rootView = rootView;
    this.barrierSuggestion = barrierSuggestion;
    this.chipSuggestion = chipSuggestion;
    this.chipTrendingTopic = chipTrendingTopic;
    this.groupSuggestion = groupSuggestion;
    this.shimmerSuggestion = shimmerSuggestion;
    this.shimmerTrendingTopic = shimmerTrendingTopic;
    this.txtCommonCategoryTitle = txtCommonCategoryTitle;
    this.txtSuggestedForYou = txtSuggestedForYou;
    this.txtTrendingTopics = txtTrendingTopics;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the call returns this layout's root; with a parent, its layout
    // params are still applied, and the view is added by hand if attachToParent is true.
    View root = inflater.inflate(R.layout.include_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing every id checked below; otherwise the final
   * cast throws ClassCastException, or a missing id throws NullPointerException.
   */
  public static IncludeSearchBinding bind(View rootView) {
    // Updated before each lookup so the error path can report which view was absent.
    int id;
    missingId: {
      // The checks run in the order shown, so when several views are missing the message names
      // only the first one, barrier_suggestion here.
      id = R.id.barrier_suggestion;
      Barrier barrierSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (barrierSuggestion == null) {
        break missingId;
      }

      id = R.id.chip_suggestion;
      ChipGroup chipSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (chipSuggestion == null) {
        break missingId;
      }

      // Same id name as in the home include; the lookup is scoped to this rootView, so it finds
      // only the chip group in this layout.
      id = R.id.chip_trending_topic;
      ChipGroup chipTrendingTopic = ViewBindings.findChildViewById(rootView, id);
      if (chipTrendingTopic == null) {
        break missingId;
      }

      id = R.id.group_suggestion;
      Group groupSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (groupSuggestion == null) {
        break missingId;
      }

      id = R.id.shimmer_suggestion;
      ShimmerFrameLayout shimmerSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSuggestion == null) {
        break missingId;
      }

      id = R.id.shimmer_trending_topic;
      ShimmerFrameLayout shimmerTrendingTopic = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTrendingTopic == null) {
        break missingId;
      }

      id = R.id.txt_common_category_title;
      TextView txtCommonCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCommonCategoryTitle == null) {
        break missingId;
      }

      id = R.id.txt_suggested_for_you;
      TextView txtSuggestedForYou = ViewBindings.findChildViewById(rootView, id);
      if (txtSuggestedForYou == null) {
        break missingId;
      }

      id = R.id.txt_trending_topics;
      TextView txtTrendingTopics = ViewBindings.findChildViewById(rootView, id);
      if (txtTrendingTopics == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views, so every public field holds a
      // real view.
      return new IncludeSearchBinding((ConstraintLayout) rootView, barrierSuggestion, chipSuggestion,
          chipTrendingTopic, groupSuggestion, shimmerSuggestion, shimmerTrendingTopic,
          txtCommonCategoryTitle, txtSuggestedForYou, txtTrendingTopics);
    }
    // Reached only by a break; getResourceName resolves the int id to a readable name such as one
    // ending in id/chip_suggestion for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
