/*
 * Finds three required views under the main_activity root and holds them along with the root.
 * inflate builds the tree and defers to bind, which throws if any of the three is absent.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.belladex.R;

/**
 * Binding for main_activity (MainActivity's layout): the no-internet card, the bottom bar and its home item. The nav host
 * is reached through the fragment manager.
 */
public final class MainActivityBinding {
  private final ConstraintLayout rootView;

  public final CardView cardNoInternet;

  public final ConstraintLayout constBottom;

  public final TextView txtHome;

  private MainActivityBinding(ConstraintLayout rootView, CardView cardNoInternet,
      ConstraintLayout constBottom, TextView txtHome) {
    this.rootView = rootView;
    this.cardNoInternet = cardNoInternet;
    this.constBottom = constBottom;
    this.txtHome = txtHome;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.cardNoInternet;
      CardView cardNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (cardNoInternet == null) {
        break missingId;
      }

      id = R.id.constBottom;
      ConstraintLayout constBottom = ViewBindings.findChildViewById(rootView, id);
      if (constBottom == null) {
        break missingId;
      }

      id = R.id.txt_home;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded.
      return new MainActivityBinding((ConstraintLayout) rootView, cardNoInternet, constBottom,
          txtHome);
    }
    // A missing constBottom, for example, leaves id as R.id.constBottom, and the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
