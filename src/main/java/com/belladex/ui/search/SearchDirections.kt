package com.belladex.ui.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belladex.R

/** Search's actions. The status travels through MyPreferences.statusModel, so the action carries no arguments. */
public class SearchDirections private constructor() {
  public companion object {
    public fun actionSearchToStatusDetailsDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_search_to_statusDetailsDialog)
  }
}
