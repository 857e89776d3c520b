/*
 * Abstract binding for the home fragment. Subclasses implement setHomeViewModel, and the static
 * inflate and bind build the concrete binding for the fragment_home layout through the default
 * binding component. The constructor only stores the views the subclass found, so every view field
 * is fixed once the binding is built.
 */
package com.belladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belladex.R;
import com.belladex.ui.home.HomeViewModel;

/**
 * Holds typed references to the views of the fragment_home layout plus the bound HomeViewModel;
 * the header (home_header_layout) is reached through includeHome.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefreshHome;

  @NonNull
  public final ConstraintLayout constNoInternetConnection;

  @NonNull
  public final CoordinatorLayout coordiMainView;

  @NonNull
  public final ImageView imgNoData;

  /**
   * A binding object of its own for the header layout, so header views are reached as includeHome
   * plus the view name.
   */
  @NonNull
  public final HomeHeaderLayoutBinding includeHome;

  @NonNull
  public final ProgressBar progressCommonStatus;

  @NonNull
  public final RecyclerView rvCommonStatus;

  @NonNull
  public final SwipeRefreshLayout swipeHomeRefresh;

  @NonNull
  public final TextView txtNoDownloadLandscape;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the home binding
   * passes 0.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRefreshHome, ConstraintLayout constNoInternetConnection,
      CoordinatorLayout coordiMainView, ImageView imgNoData, HomeHeaderLayoutBinding includeHome,
      ProgressBar progressCommonStatus, RecyclerView rvCommonStatus,
      SwipeRefreshLayout swipeHomeRefresh, TextView txtNoDownloadLandscape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefreshHome = btnRefreshHome;
    this.constNoInternetConnection = constNoInternetConnection;
    this.coordiMainView = coordiMainView;
    this.imgNoData = imgNoData;
    this.includeHome = includeHome;
    this.progressCommonStatus = progressCommonStatus;
    this.rvCommonStatus = rvCommonStatus;
    this.swipeHomeRefresh = swipeHomeRefresh;
    this.txtNoDownloadLandscape = txtNoDownloadLandscape;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates fragment_home and returns its binding; attachToRoot decides whether
    // the new view is added to root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the layout id selects the binding class to create for
    // it.
    return (FragmentHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
