/*
 * Binds the trending-topics section layout, which HomeHeaderLayoutBinding.bind also binds from its
 * included view. inflate builds the view tree and passes its root to bind, which checks three
 * children in order. It builds the binding only when all three are found, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.belladex.R;

import androidx.viewbinding.ViewBindings;

public final class IncludeHomeBinding {
  private final ConstraintLayout rootView;

  public final ChipGroup chipTrendingTopic;

  public final ShimmerFrameLayout shimmerTrendingTopic;

  public final TextView txtTrendingTopics;

  private IncludeHomeBinding(ConstraintLayout rootView,
      ChipGroup chipTrendingTopic, ShimmerFrameLayout shimmerTrendingTopic,
      TextView txtTrendingTopics) {
    this.rootView = rootView;
    this.chipTrendingTopic = chipTrendingTopic;
    this.shimmerTrendingTopic = shimmerTrendingTopic;
    this.txtTrendingTopics = txtTrendingTopics;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; it is added to parent
    // below only if requested.
    View root = inflater.inflate(R.layout.include_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called for the header's include, rootView is the included view, so the lookups search
   * only inside that subtree.
   */
  public static IncludeHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // The first failed lookup stops the block, leaving id set to the view that was missing.
      id = R.id.chip_trending_topic;
      ChipGroup chipTrendingTopic = ViewBindings.findChildViewById(rootView, id);
      if (chipTrendingTopic == null) {
        break missingId;
      }

      id = R.id.shimmer_trending_topic;
      ShimmerFrameLayout shimmerTrendingTopic = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTrendingTopic == null) {
        break missingId;
      }

      id = R.id.txt_trending_topics;
      TextView txtTrendingTopics = ViewBindings.findChildViewById(rootView, id);
      if (txtTrendingTopics == null) {
        break missingId;
      }

      return new IncludeHomeBinding((ConstraintLayout) rootView, chipTrendingTopic,
          shimmerTrendingTopic, txtTrendingTopics);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
