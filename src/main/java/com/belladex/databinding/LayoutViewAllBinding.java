/*
 * Wraps an inflated layout_view_all root in a holder; inflate builds the view and passes it to
 * bind, the only place an instance is made.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belladex.R;

/**
 * Binding for layout_view_all, the "view all" row; it holds only the root, which takes the clicks.
 */
public final class LayoutViewAllBinding {
  private final ConstraintLayout rootView;

  private LayoutViewAllBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutViewAllBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added by hand, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.layout_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutViewAllBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout fails this cast.
    return new LayoutViewAllBinding((ConstraintLayout) rootView);
  }
}
