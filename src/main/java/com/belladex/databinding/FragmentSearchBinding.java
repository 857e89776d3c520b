/*
 * Abstract base for the search screen's binding. Its constructor stores the views the subclass
 * found, and the subclass implements setSearchViewModel, whose value getSearchViewModel reads back
 * from the protected field.
 */
package com.belladex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belladex.ui.search.SearchViewModel;

/**
 * Holds typed references to the views of the fragment_search layout plus the bound SearchViewModel;
 * the suggestion and trending chips (include_search) are reached through includeSearch.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgNoData;

  /**
   * Has its own binding object, so the chip views are not fields of this class.
   */
  @NonNull
  public final IncludeSearchBinding includeSearch;

  @NonNull
  public final LinearLayout llAdsView;

  @NonNull
  public final ProgressBar progressCommonStatus;

  @NonNull
  public final RecyclerView rvCommonStatus;

  @NonNull
  public final TextView txtNoDownloadLandscape;

  @Bindable
  protected SearchViewModel mSearchViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields the subclass
   * tracks.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imgClear, ImageView imgNoData, IncludeSearchBinding includeSearch,
      LinearLayout llAdsView, ProgressBar progressCommonStatus, RecyclerView rvCommonStatus,
      TextView txtNoDownloadLandscape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgClear = imgClear;
    this.imgNoData = imgNoData;
    this.includeSearch = includeSearch;
    this.llAdsView = llAdsView;
    this.progressCommonStatus = progressCommonStatus;
    this.rvCommonStatus = rvCommonStatus;
    this.txtNoDownloadLandscape = txtNoDownloadLandscape;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    // Returns whatever was last set, which may be null.
    return mSearchViewModel;
  }
}
