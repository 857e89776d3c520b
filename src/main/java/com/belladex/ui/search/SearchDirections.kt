package com.belladex.ui.search

import androidx.navigation.NavDirections
import com.belladex.R

/** Search's actions; its status opens the details dialog with the same arguments Home's does. */
public class SearchDirections private constructor() {
  public companion object {
    public fun actionSearchToStatusDetailsDialog(): NavDirections = object : NavDirections {
      override val actionId: Int = R.id.action_search_to_statusDetailsDialog
      override val arguments = android.os.Bundle()
    }
  }
}
