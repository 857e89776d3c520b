package androidx.databinding;

import android.view.View;

import com.belladex.R;
import com.belladex.databinding.FragmentCategoryDetailBindingImpl;
import com.belladex.databinding.FragmentHomeBindingImpl;

/**
 * This app's layout-to-binding mapper, as the data-binding compiler generates it: each data-binding
 * layout's id gives its binding class, built on the inflated root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_home) {
      return new FragmentHomeBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_category_detail) {
      return new FragmentCategoryDetailBindingImpl(component, view);
    }
    return null;
  }
}
