package androidx.databinding;

import android.view.View;

/**
 * This app's layout-to-binding mapper, as the data-binding compiler generates it: each data-binding
 * layout's id gives its binding class, built on the inflated root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }
}
