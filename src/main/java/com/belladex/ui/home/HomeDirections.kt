/*
 * Builds the navigation requests that leave the home destination, each pairing an action resource
 * id with the arguments that action carries. Callers go through the companion factories. These
 * either wrap a bare id in ActionOnlyNavDirections when there are no arguments, or build one of
 * the nested data classes. Each data class reports its id through actionId and packs its
 * constructor values into a Bundle when arguments is read, so the key strings there must match
 * what the destination reads. Instances are immutable and share no state.
 */
package com.belladex.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belladex.R

/**
 * The private constructor means this class is never instantiated; it only groups the nested action
 * types and the companion factories.
 */
public class HomeDirections private constructor() {
  /**
   * The String defaults are the four-letter text "null", not a null reference. Omitting searchTag
   * therefore stores "null" in the Bundle, while passing null explicitly stores an actual null.
   */
  public data class ActionHome2ToSearch(
    public val searchTag: String? = "null",
    public val searchText: String? = "null",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_search

    /**
     * The getter runs on every read and builds a new Bundle each time, so edits to a returned
     * Bundle never reach this object or later reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("searchTag", this.searchTag)
        result.putString("searchText", this.searchText)
        return result
      }
  }

  /**
   * The three flags are independent and nothing here stops several from being true. categoryId is
   * written to the Bundle even when isFromCategory is false.
   */
  public data class ActionHome2ToStatusDetailsDialog(
    public val fromVideoPlay: Boolean = false,
    public val isFromDownload: Boolean = false,
    public val isFromCategory: Boolean = false,
    public val categoryId: String? = "null",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_statusDetailsDialog

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("fromVideoPlay", this.fromVideoPlay)
        result.putBoolean("isFromDownload", this.isFromDownload)
        result.putBoolean("isFromCategory", this.isFromCategory)
        result.putString("categoryId", this.categoryId)
        return result
      }
  }

  public data class ActionHome2ToViewAllPortraitShorts(
    public val isFromTrendingSearch: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_viewAllPortraitShorts

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("isFromTrendingSearch", this.isFromTrendingSearch)
        return result
      }
  }

  /**
   * This parameter has no default, so every caller must supply isFromScreen.
   */
  public data class ActionHome2ToLanguageSelection(
    public val isFromScreen: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_languageSelection

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The key is the snake_case is_from_screen rather than the property name, so the receiving
        // side must read that exact key.
        result.putString("is_from_screen", this.isFromScreen)
        return result
      }
  }

  public data class ActionHome2ToCategoryDetail(
    public val trendingSearchValue: String,
    public val isFromTrendingSearch: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_categoryDetail

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Both keys are always written, with isFromTrendingSearch false unless the caller sets it.
        result.putBoolean("isFromTrendingSearch", this.isFromTrendingSearch)
        result.putString("trendingSearchValue", this.trendingSearchValue)
        return result
      }
  }

  public data class ActionHome2ToYoutubeEmbeddedPlayerView(
    public val videoIdYoutube: String? = "null",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_youtubeEmbeddedPlayerView

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("videoIdYoutube", this.videoIdYoutube)
        return result
      }
  }

  public data class ActionHome2ToMoreAppsList(
    public val isFromExitApps: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home2_to_moreAppsList

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("isFromExitApps", this.isFromExitApps)
        return result
      }
  }

  /**
   * The factories mirror the constructors with identical defaults and return the NavDirections
   * interface, so callers never depend on the concrete action class.
   */
  public companion object {
    public fun actionHome2ToSearch(searchTag: String? = "null", searchText: String? = "null"):
        NavDirections = ActionHome2ToSearch(searchTag, searchText)

    /**
     * The downloads action carries no arguments, so only its id is wrapped.
     */
    public fun actionHome2ToDownloads(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home2_to_downloads)

    public fun actionHome2ToStatusDetailsDialog(
      fromVideoPlay: Boolean = false,
      isFromDownload: Boolean = false,
      isFromCategory: Boolean = false,
      categoryId: String? = "null",
    ): NavDirections = ActionHome2ToStatusDetailsDialog(fromVideoPlay, isFromDownload,
        isFromCategory, categoryId)

    public fun actionHome2ToAllCategory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home2_to_allCategory)

    public fun actionHome2ToViewAllPortraitShorts(isFromTrendingSearch: Boolean = false):
        NavDirections = ActionHome2ToViewAllPortraitShorts(isFromTrendingSearch)

    public fun actionHome2ToLanguageSelection(isFromScreen: String): NavDirections =
        ActionHome2ToLanguageSelection(isFromScreen)

    public fun actionHome2ToCategoryDetail(trendingSearchValue: String, isFromTrendingSearch:
        Boolean = false): NavDirections = ActionHome2ToCategoryDetail(trendingSearchValue, isFromTrendingSearch)

    /**
     * With the default, the destination receives the text "null" under videoIdYoutube instead of a
     * missing or null value.
     */
    public fun actionHome2ToYoutubeEmbeddedPlayerView(videoIdYoutube: String? = "null"):
        NavDirections = ActionHome2ToYoutubeEmbeddedPlayerView(videoIdYoutube)

    public fun actionHome2ToMoreAppsList(isFromExitApps: Boolean = false): NavDirections =
        ActionHome2ToMoreAppsList(isFromExitApps)
  }
}
