/*
 * Extension functions and shared helpers for the app's Android screens: loading images through
 * Glide with placeholders and rounded corners, filling a native ad view, showing the common,
 * share, rating and update dialogs, sending share intents to chosen apps, and handling ads
 * consent. Many helpers run input through toNonNullString first, so null, "" and the text "null"
 * all take the same empty branch. showCommonDialog keeps its builder and its last dialog in the
 * top-level builder and commonDialog, which every caller shares. Status sharing starts in
 * showShareCustomDialog, goes through private click handlers into instagramShare, facebookShare,
 * shareStatusWhatsapp or shareStatusOnOtherApps, and each of these turns the file into a content
 * URI on the "<package>.provider" authority. Download locations come from video_path and
 * image_path under the public Downloads directory.
 */
package com.belladex.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.RemoteException
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.belladex.BuildConfig
import com.belladex.R
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.AllFeaturesModel
import com.belladex.data.remote.Resource
import com.belladex.ui.base.Application

import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

/**
 * Null until the first showCommonDialog call, which assigns it before any of its !! reads.
 */
var builder: MaterialAlertDialogBuilder? = null
/** The dialog that showCommonDialog showed last. */
var commonDialog: Dialog? = null
/**
 * True only for indexes 0 through size - 1; for a list of size 3, indexes 0, 1 and 2 pass while -1
 * and 3 fail, and an empty list rejects every index.
 */
fun <T> ArrayList<T>.isInBounds(index: Int) = index in 0 until this.size

/**
 * Left and right get the same value in pixels, while the current top and bottom padding are kept.
 */
fun View.setPaddingHorizontal(padding: Int) {
    this.setPadding(padding, this.paddingTop, padding, this.paddingBottom)
}

/**
 * Top and bottom get the same value in pixels, while the current left and right padding are kept.
 */
fun View.setPaddingVertical(padding: Int) {
    this.setPadding(this.paddingLeft, padding, this.paddingRight, padding)
}

/**
 * Assigns the drawable directly, so passing null removes the background.
 */
fun View.setBackgroundCompat(resId: Drawable?) {
    background = resId
}

/**
 * A URL that toNonNullString reduces to "" skips Glide and shows the placeholder resource at once.
 * Otherwise the same placeholder shows while loading and again on error. useCustomTransform picks
 * FitCenter, which shows the whole image inside the view, over CenterCrop, which fills the view
 * and trims the overflow.
 */
fun ImageView.loadImage(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    useCustomTransform: Boolean = false
) {
    // The text "null" also counts as empty here, so a URL stored as "null" goes to the placeholder
    // branch rather than to a network load.
    if (imgUrl.toNonNullString() != "") {
        Glide.with(context)
            .load(imgUrl)
            .transform(
                if (useCustomTransform) {
                    FitCenter()
                } else CenterCrop()
            )
            .placeholder(placeHolder)
            .error(placeHolder)
            .into(this)
    } else {
        setImageResource(placeHolder)
    }
}

/**
 * With an empty URL it loads the launcher icon at reqWith by reqHeight pixels, center-cropped with
 * rounded corners. Otherwise it loads the URL with the placeholder, and the chain's last transform
 * call sets CenterInside with rounded corners.
 */
fun ImageView.loadImageWithReSizeCenterInside(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    maxPixel: Int,
    reqWith: Int,
    reqHeight: Int,
    radiusLevel: Float = 15f
) {
    // The float radius is truncated toward zero, so 15.7f becomes a 15-pixel corner.
    val radius = radiusLevel.toInt()
    (if (imgUrl.toNonNullString() == "") {
        Glide.with(context).load(R.mipmap.ic_launcher).centerCrop()
            .apply(RequestOptions().override(reqWith, reqHeight)).placeholder(placeHolder)
            .transform(CenterCrop(), RoundedCorners(radius))
    } else {
        Glide.with(context).load(imgUrl).transform(BitmapTransform(reqWith, reqHeight))
            .placeholder(placeHolder).transform(CenterInside(), RoundedCorners(radius))
    }).into(this)
}

/**
 * It has no empty-URL check, so the string goes to Glide as given. The image is sized to reqWith
 * by reqHeight pixels and center-cropped. No error drawable is set, only the placeholder.
 */
fun ImageView.loadImageWithReSize(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    maxPixel: Int,
    reqWith: Int,
    reqHeight: Int,
    radiusLevel: Float = 15f
) {
    Glide.with(context).load(imgUrl).apply(RequestOptions().override(reqWith, reqHeight)).centerCrop()
        .placeholder(placeHolder).transform(CenterCrop()).into(this)
}

/**
 * It applies only rounded corners, with no override or crop, so the corners are cut on the image
 * at its loaded size. An empty URL shows the placeholder directly.
 */
fun ImageView.loadImageWithRadius(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    radiusLevel: Float = 15f
) {
    val radius = radiusLevel.toInt()
    if (imgUrl.toNonNullString() != "") {
        Glide.with(context)
            .load(imgUrl)
            .transform(RoundedCorners(radius))
            .placeholder(placeHolder)
            .into(this)
    } else {
        setImageResource(placeHolder)
    }
}

/**
 * Has the same two branches as loadImageWithReSizeCenterInside, but the final transform is
 * CenterCrop, so the image fills the view before its corners are rounded.
 */
fun ImageView.loadImageWithReSizeCenterCrop(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    maxPixel: Int,
    width: Int,
    height: Int,
    radius: Float = 15f
) {
    (if (imgUrl.toNonNullString() == "") {
        Glide.with(context).load(R.mipmap.ic_launcher).centerCrop()
            .apply(RequestOptions().override(width, height)).placeholder(placeHolder)
            .transform(CenterCrop(), RoundedCorners(radius.toInt()))
    } else {
        Glide.with(context).load(imgUrl).transform(BitmapTransform(width, height))
            .placeholder(placeHolder).transform(CenterCrop(), RoundedCorners(radius.toInt()))
    }).into(this)
    tag = "tetsst"
}

/**
 * The model is a Drawable rather than a URL. DiskCacheStrategy.NONE keeps Glide from writing this
 * load to its disk cache, and the chain's last transform call crops to fill and rounds the
 * corners.
 */
fun ImageView.loadImageWithReSizeCenterCropDrawable(
    imgUrl: Drawable,
    placeHolder: Int = R.drawable.placeholder_landscape,
    reqWith: Int,
    reqHeight: Int,
    radiusLevel: Float = 15f
) {
    Glide.with(context).load(imgUrl)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
        .transform(BitmapTransform(reqWith, reqHeight))
        .placeholder(placeHolder)
        .transform(CenterCrop(), RoundedCorners(radiusLevel.toInt()))
        .into(this)
}

/**
 * Each branch builds a request overridden to width by height pixels and center-cropped, using the
 * launcher icon when the URL is empty. The corner transform is then applied once, after the
 * branch.
 */
fun ImageView.loadImageWithReSizeFitXy(
    imgUrl: String,
    placeHolder: Int = R.drawable.placeholder_landscape,
    size: Int,
    width: Int,
    height: Int,
    radius: Float = 15f
) {
    // Both values are declared without initialisers, and Kotlin requires each branch to assign
    // them before the final chain reads them.
    val requestOptions: com.bumptech.glide.RequestBuilder<Drawable>
    val transformation: RoundedCorners
    if (imgUrl.toNonNullString() == "") {
        requestOptions = Glide.with(context).load(R.mipmap.ic_launcher).centerCrop()
            .apply(RequestOptions().override(width, height)).placeholder(placeHolder)
        transformation = RoundedCorners(radius.toInt())
    } else {
        requestOptions = Glide.with(context).load(imgUrl).apply(RequestOptions().override(width, height)).centerCrop()
            .placeholder(placeHolder)
        transformation = RoundedCorners(radius.toInt())
    }
    requestOptions.transform(transformation).into(this)
}

/**
 * Needs layoutParams to be present already, for example once the view sits in a parent.
 * requestLayout makes the new width take effect on the next layout pass.
 */
fun View.setWidth(width: Int) {
    layoutParams.width = width
    requestLayout()
}

/**
 * On API 30 and up it reads the real metrics of the activity's display. Below that it uses the
 * default display's metrics through the deprecated call. If display is null, no metrics are filled
 * and the pair stays (0, 0) from the fresh DisplayMetrics.
 */
fun Activity.getScreenWidthHeight(): Pair<Int, Int> {
    val size = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display?.getRealMetrics(size)
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(size)
    }
    return Pair(size.widthPixels, size.heightPixels)
}

/**
 * Binds views in the ad layout by id to the NativeAdView slots, fills each one from the ad, hides
 * the slots whose assets are missing, and then registers the ad. Every id used here must exist in
 * the layout with the type it is cast to, or the !! and as casts throw.
 */
fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
    val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
    // Any ImageView that the MediaView adds as a child gets adjustViewBounds, so its bounds follow
    // the image's aspect ratio.
    mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {}
    })
    adView.mediaView = mediaView
    adView.headlineView = adView.findViewById(R.id.ad_headline)
    adView.bodyView = adView.findViewById(R.id.ad_body)
    adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
    adView.iconView = adView.findViewById(R.id.ad_app_icon)
    adView.priceView = adView.findViewById(R.id.ad_price)
    adView.starRatingView = adView.findViewById(R.id.ad_stars)
    adView.storeView = adView.findViewById(R.id.ad_store)
    adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

    // The headline is set without a null check, unlike every asset below it.
    val headlineView = adView.headlineView as TextView
    headlineView.text = nativeAd.headline

    // Missing text assets use INVISIBLE, so they keep their space in the layout, while a missing
    // icon uses GONE and collapses its space.
    if (nativeAd.body == null) {
        adView.bodyView!!.visibility = View.INVISIBLE
    } else {
        adView.bodyView!!.visibility = View.VISIBLE
        (adView.bodyView as TextView).text = nativeAd.body
    }
    if (nativeAd.callToAction == null) {
        adView.callToActionView!!.visibility = View.INVISIBLE
    } else {
        adView.callToActionView!!.visibility = View.VISIBLE
        (adView.callToActionView as TextView).text = nativeAd.callToAction
    }
    val icon = nativeAd.icon
    if (icon == null) {
        adView.iconView!!.visibility = View.GONE
    } else {
        (adView.iconView as ImageView).setImageDrawable(icon.drawable)
        adView.iconView!!.visibility = View.VISIBLE
    }
    if (nativeAd.price == null) {
        adView.priceView!!.visibility = View.INVISIBLE
    } else {
        adView.priceView!!.visibility = View.VISIBLE
        (adView.priceView as TextView).text = nativeAd.price
    }
    if (nativeAd.store == null) {
        adView.storeView!!.visibility = View.INVISIBLE
    } else {
        adView.storeView!!.visibility = View.VISIBLE
        (adView.storeView as TextView).text = nativeAd.store
    }
    // starRating is a Double, so it is converted to Float for the RatingBar. The ?: 0f only
    // applies if the value reads null a second time.
    if (nativeAd.starRating == null) {
        adView.starRatingView!!.visibility = View.INVISIBLE
    } else {
        (adView.starRatingView as RatingBar).rating = nativeAd.starRating?.toFloat() ?: 0f
        adView.starRatingView!!.visibility = View.VISIBLE
    }
    if (nativeAd.advertiser == null) {
        adView.advertiserView!!.visibility = View.INVISIBLE
    } else {
        (adView.advertiserView as TextView).text = nativeAd.advertiser
        adView.advertiserView!!.visibility = View.VISIBLE
    }
    // Registers the ad with the view only after every asset view has been assigned and filled.
    adView.setNativeAd(nativeAd)

    // An ad without media content ends the function here. Callbacks are attached only when a video
    // is present.
    val videoController = nativeAd.mediaContent?.videoController ?: return
    if (videoController.hasVideoContent()) {
        videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
    }
}

/**
 * Each installed check asks PackageManager for a launch intent for a fixed package name. A null
 * result, meaning the package is absent or has no launcher entry, gives false.
 */
fun Fragment.isFacebookAppInstalled(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.facebook.katana") != null
}

fun Fragment.isRegularWhatsappAppInstalled(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.whatsapp") != null
}

/**
 * Checks the same package as isRegularWhatsappAppInstalled, so the two always agree.
 */
fun Fragment.isAppInstalledRegularWhatsapp(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.whatsapp") != null
}

fun Fragment.isBusinessWhatsappAppInstalled(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.whatsapp.w4b") != null
}

fun Fragment.isInstagramAppInstalled(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.instagram.android") != null
}

fun Fragment.isFbMessengerAppInstalled(): Boolean {
    return requireActivity().packageManager.getLaunchIntentForPackage("com.facebook.orca") != null
}

/**
 * Title and message are parsed as compact-mode HTML, and either one is left out when it reduces to
 * "". setCancelable(false) stops back presses and outside touches from closing it, so it closes
 * through its positive button, which runs positiveClick, or when a later call dismisses it.
 */
fun Activity.showCommonDialog(
    title: String?, message: String?, okButton: String? = null,
    positiveClick: () -> Unit, negativeClick: () -> Unit
) {
    // builder is a single top-level value shared by every activity, and each call replaces it with
    // a new one.
    // The previous dialog is closed while it is still on screen (not once its activity is gone).
    if (commonDialog?.window?.decorView?.isAttachedToWindow == true) commonDialog!!.dismiss()
    builder = MaterialAlertDialogBuilder(this, R.style.DialogTitleTextStyle)
    if (title.toNonNullString() != "") builder!!.setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT))
    if (message.toNonNullString() != "") builder!!.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT))
    builder!!.setCancelable(false)
    // A null, empty or "null" okButton falls back to R.string.ok.
    val positiveBtnText = if (okButton.toNonNullString() == "") resources.getString(R.string.ok)
    else okButton
    builder!!.setPositiveButton(positiveBtnText, DialogInterface.OnClickListener { _, _ ->
        positiveClick.invoke()
    })
    // show() runs before the dialog is stored, so the next call's attached-window check sees the
    // dialog that is on screen now.
    commonDialog = builder!!.create().apply { show() }
}

/**
 * Builds the consent form with the privacy link from resources and loads it asynchronously, then
 * shows it once it has loaded. When the form closes, the chosen status is written to
 * showPersonalisedAds. A malformed link is printed and the builder gets a null URL.
 */
fun Activity.requestAdsConsent(myPreferences: MyPreferences) {
    var url: URL? = null
    try {
        url = URL(resources.getString(R.string.admob_privacy_link))
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }

    // The listener captures form before the form exists. It is assigned before load() runs, so
    // onConsentFormLoaded finds it set; calling load() any earlier would leave form null and the
    // form would never show.
    var form: ConsentForm? = null
    val formBuilder = ConsentForm.Builder(this, url)
    formBuilder.withListener(object : ConsentFormListener() {
        override fun onConsentFormLoaded() {
            // Consent form loaded successfully.
            if (form != null) {
                form!!.show()
            }
        }

        override fun onConsentFormOpened() {
            // Consent form was displayed.
        }

        override fun onConsentFormClosed(
            consentStatus: ConsentStatus,
            userPrefersAdFree: Boolean
        ) {
            // UNKNOWN is treated the same as NON_PERSONALIZED, so only an explicit personalised
            // choice turns personalised ads on.
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    myPreferences.showPersonalisedAds = true
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    myPreferences.showPersonalisedAds = false
                }
                ConsentStatus.UNKNOWN -> {
                    myPreferences.showPersonalisedAds = false
                }
            }
        }

        override fun onConsentFormError(errorDescription: String) {
            // Consent form error.
        }
    })
    formBuilder.withPersonalizedAdsOption()
    formBuilder.withNonPersonalizedAdsOption()
    val consentForm = formBuilder.build()
    form = consentForm
    consentForm.load()
}

/**
 * Asks the consent SDK for the current status, using the publisher id from the app config.
 * PERSONALIZED and NON_PERSONALIZED are stored directly. UNKNOWN opens the consent form when the
 * SDK places the request in the EEA or can't place it, and enables personalised ads otherwise. A
 * failed update leaves the preference as it was.
 */
fun Activity.checkForAdsConsent(myPreferences: MyPreferences) {
    val consentInformation = ConsentInformation.getInstance(this)
    // A missing config or publisher id becomes a single "" entry through toNonNullString, rather
    // than an empty array.
    val publisherIds = arrayOf(Application.getInstance().appConfigSetting?.publisher_id.toNonNullString())
    consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener() {
        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {

            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    myPreferences.showPersonalisedAds = true
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    myPreferences.showPersonalisedAds = false
                }
                ConsentStatus.UNKNOWN -> {
                    // A fresh ConsentInformation instance is read here, so the location result
                    // comes from the update that just completed.
                    if (ConsentInformation.getInstance(baseContext).isRequestLocationInEeaOrUnknown) {
                        requestAdsConsent(myPreferences)
                    } else {
                        // User is no longer in any EEA region, personalized ads consent is no longer required.
                        myPreferences.showPersonalisedAds = true
                    }
                }
            }
        }

        override fun onFailedToUpdateConsentInfo(errorDescription: String) {}
    })
}

/**
 * Shows a long toast. null, "" and "null" show nothing.
 */
fun Context.showToast(text: String?) {
    if (text.toNonNullString() != "") {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}

fun Fragment.showApplicationDialog(myPreferences: MyPreferences, onShareClicked: (Boolean) -> Unit) {
    val dialog = Dialog(requireContext())
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_share)
    dialog.setCanceledOnTouchOutside(true)
    val window = dialog.window!!
    val layoutParams = window.attributes
    val shareWhatsappView = dialog.findViewById<ConstraintLayout>(R.id.const_share_whatsapp)
    val shareView = dialog.findViewById<ConstraintLayout>(R.id.const_share)
    val closeView = dialog.findViewById<ImageView>(R.id.img_close)
    var strShare: String? = if (myPreferences.languageHindiSelected){
        myPreferences.statusShareHn
    } else {
        myPreferences.statusShareEn
    }
    strShare = "\n${strShare}\n\n"
    strShare = "${strShare}https://play.google.com/store/apps/details?id=${requireActivity().packageName}"
    // Only the close icon calls onShareClicked, passing true. The two share rows start an intent
    // and leave the dialog open, and an outside touch dismisses the dialog with no callback.
    shareWhatsappView.setOnClickListener { shareLinkClick(this, strShare!!) }
    shareView.setOnClickListener { shareOtherAppsClick(this, strShare!!) }
    closeView.setOnClickListener { shareDialogCloseClick(onShareClicked, dialog) }
    // The window is sized after setContentView to full width and wrapped height, centred. The
    // transparent background removes the default window frame, so only the layout draws.
    window.setGravity(Gravity.CENTER)
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParams.gravity = Gravity.CENTER
    window.attributes = layoutParams

    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

/**
 * The close icon reports true and the rate text reports false, and both dismiss the dialog. An
 * outside touch dismisses it without calling onRateUsClicked.
 */
fun Fragment.showRateUsDialog(onRateUsClicked: (Boolean) -> Unit) {
    val dialog = Dialog(requireContext())
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_rate_us)
    dialog.setCanceledOnTouchOutside(true)
    val window = dialog.window!!
    val layoutParams = window.attributes
    val textView = dialog.findViewById<TextView>(R.id.tv_rate_us)
    dialog.findViewById<ImageView>(R.id.img_close).setOnClickListener { rateUsCloseClick(onRateUsClicked, dialog) }
    textView.setOnClickListener { rateUsButtonClick(onRateUsClicked, dialog) }
    window.setGravity(Gravity.CENTER)
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParams.gravity = Gravity.CENTER
    window.attributes = layoutParams

    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

/**
 * The Boolean tells callers which control was used: true means close here, and false comes from
 * the rate button.
 */
private fun rateUsCloseClick(onRateUsClicked: (Boolean) -> Unit, dialog: Dialog) {
    onRateUsClicked.invoke(true)
    dialog.dismiss()
}

private fun rateUsButtonClick(onRateUsClicked: (Boolean) -> Unit, dialog: Dialog) {
    onRateUsClicked.invoke(false)
    dialog.dismiss()
}

private fun shareDialogCloseClick(onShareClicked: (Boolean) -> Unit, dialog: Dialog) {
    onShareClicked.invoke(true)
    dialog.dismiss()
}

private fun shareOtherAppsClick(fragment: Fragment, strShare: String) {
    fragment.shareApplicationLinkOnOtherApps(strShare)
}

private fun shareLinkClick(fragment: Fragment, strShare: String) {
    fragment.shareApplicationLink(strShare)
}

/**
 * The user picks stars. More than 3 opens the store page and closes the dialog. 1 to 3 reveals the
 * opinion field, and the button then passes the rating, the text, the progress bar and the dialog
 * to onRateUsClicked with false, leaving the callee to dismiss. Tapping the button with no stars
 * only shows a toast.
 */
fun Fragment.showRatingDialog(myReviewManager: ReviewManager?, reviewInfo: ReviewInfo?, onRateUsClicked: (Boolean, Float, String, ProgressBar, Dialog) -> Unit) {
    val dialog = Dialog(requireContext())
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_rating)
    dialog.setCanceledOnTouchOutside(true)
    val window = dialog.window!!
    val layoutParams = window.attributes
    val txtRateUs = dialog.findViewById<TextView>(R.id.tv_rate_us)
    val categoryName = dialog.findViewById<TextView>(R.id.category_name_title)
    val rating_bar = dialog.findViewById<RatingBar>(R.id.rating_bar)
    val edtOpinion = dialog.findViewById<EditText>(R.id.edt_opinion)
    val progressRating = dialog.findViewById<ProgressBar>(R.id.progressRating)
    txtRateUs.setOnClickListener {
        // The zero-rating check runs before the label check, so an unrated dialog never closes
        // from this button, even when the label reads close.
        if (rating_bar.rating <= 0) {
            requireContext().showToast("Please select rating")
        } else if (txtRateUs.text.trim() == getString(R.string.close)) {
            dialog.dismiss()
        } else {
            try {
                // The callback receives the progress bar and the dialog so it can show progress
                // and dismiss when its own work ends. Any exception it throws is printed and the
                // dialog stays open.
                onRateUsClicked.invoke(
                    false, rating_bar.rating, edtOpinion.text.toString(), progressRating, dialog
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    val ratingList = ArrayList<String>()
    window.setGravity(Gravity.CENTER)
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParams.gravity = Gravity.CENTER
    // b is the fromUser flag, so ratings set from code are ignored.
    rating_bar.setOnRatingBarChangeListener { _, rating, b ->
        if (b) {
            // The comparison uses the raw float: 3.5 and 4 go to the store, while 3 asks for an
            // opinion.
            if (rating > 3) {
                val appPackageName = requireActivity().packageName
                // Tries the market: scheme first and switches to the http store URL when no
                // activity handles it.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
                txtRateUs.text = getString(R.string.close)
                dialog.dismiss()
            } else {
                edtOpinion.visibility = View.VISIBLE
                txtRateUs.text = getString(R.string.rate_now)
                // rating.toInt() truncates, so 2.5 maps to "2 Star". Only a value that truncates
                // to 0, such as 0.5, reaches else and adds nothing to ratingList.
                val selectedPosition: String? = when (rating.toInt()) {
                    1 -> {
                        "1 Star"
                    }
                    2 -> {
                        "2 Star"
                    }
                    3 -> {
                        "3 Star"
                    }
                    else -> {
                        null
                    }
                }
                if (selectedPosition != null) {
                    ratingList.add(selectedPosition)
                }
            }
        }
    }

    window.attributes = layoutParams
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

/**
 * Builds three spans in order: the rate text in white, a space plus the 5-star text in the golden
 * colour, and a newline plus the app text in white. Each span covers exactly its own piece,
 * because its range runs from 0 to that piece's length.
 */
fun Fragment.setRatingText(): SpannableStringBuilder {

    val sb = SpannableStringBuilder()

    val rating = getString(R.string.rate)
    val coloredTxt1 = SpannableString(rating)
    coloredTxt1.setSpan(ForegroundColorSpan(Color.WHITE), 0, rating.length, 0)
    sb.append(coloredTxt1)

    val rating5star = " ${getString(R.string._5_star)}"
    val coloredTxt2 = SpannableString(rating5star)
    coloredTxt2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.golden)), 0, rating5star.length, 0)
    sb.append(coloredTxt2)

    val statusApp = "\n${getString(R.string.for_belladex_app)}"
    val coloredTxt3 = SpannableString(statusApp)
    coloredTxt3.setSpan(ForegroundColorSpan(Color.WHITE), 0, statusApp.length, 0)
    sb.append(coloredTxt3)

    return sb
}

/**
 * Uses showCommonDialog with no title and the default OK label. Both clicks do nothing beyond the
 * dialog closing.
 */
fun Activity.showSuspendDialog(msg: String?) {
    showCommonDialog(
        null, msg,
        positiveClick = {},
        negativeClick = {},
    )
}

/**
 * An empty deep link opens the store page for this package over market:, falling back to http. A
 * non-empty market: deep link falls back to its http form; any other deep link is tried once.
 */
fun Activity.redirectToPlayStore(deepLink: String? = null) {
    val appPackageName = application.packageName
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                if (deepLink.toNonNullString() == "")
                    Uri.parse("market://details?id=$appPackageName")
                else
                    Uri.parse(deepLink)
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        if (deepLink.toNonNullString() != "" && !deepLink!!.startsWith("market://")) return
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                if (deepLink.toNonNullString() == "")
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                else
                    Uri.parse(deepLink!!.replaceFirst("market://", "http://play.google.com/store/apps/"))
            )
        )
    }
}

/**
 * Shows a full-screen, non-cancelable dialog. title, desc and okButton replace the layout's own
 * text only when non-empty. Close dismisses the dialog and finishes the task's activities.
 * Download sends configUrl to redirectToPlayStore and keeps the dialog open.
 */
fun Activity.showAppUpdateDialog(
    configUrl: String, title: String? = null,
    desc: String? = null, okButton: String? = null
) {
    val dialog = Dialog(this, R.style.Theme_Dialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val dialogWindow = dialog.window!!
    val layoutParams = dialogWindow.attributes
    // The window is set to MATCH_PARENT in both directions before the content view is set, so the
    // dialog covers the screen.
    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialogWindow.attributes = layoutParams
    dialog.setContentView(R.layout.dialog_new_app)

    val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
    val tvSubTitle = dialog.findViewById<TextView>(R.id.tvSubTitle)

    if (title.toNonNullString() != "") {
        tvTitle.text = title
    }
    if (desc.toNonNullString() != "") {
        tvSubTitle.text = desc
    }
    if (okButton.toNonNullString() != "") dialog.findViewById<TextView>(R.id.btnDownloadNow).text = okButton

    dialog.findViewById<View>(R.id.btnCloseApp).setOnClickListener { appUpdateCloseClick(dialog, this) }
    dialog.findViewById<View>(R.id.btnDownloadNow).setOnClickListener { appUpdateDownloadClick(this, configUrl) }
    // Returning true consumes every key event, so back only dismisses the dialog here and reaches
    // nothing else.
    dialog.setOnKeyListener { _, keyCode, _ ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
        }
        true
    }
    dialog.show()
}

/**
 * finishAffinity finishes this activity and those below it in the task that share its affinity.
 */
private fun appUpdateCloseClick(dialog: Dialog, activity: Activity) {
    dialog.dismiss()
    activity.finishAffinity()
}

private fun appUpdateDownloadClick(activity: Activity, appLink: String) {
    activity.redirectToPlayStore(appLink)
}

/**
 * The action passes "", which makes redirectToPlayStore open this app's own store page.
 */
fun Activity.showAppUpdateSnackBar(snackBarView: View) {
    Snackbar.make(snackBarView, R.string.update_available, Snackbar.LENGTH_LONG)
        .setAction(R.string.update_now) { appUpdateDownloadClick(this, "") }.show()
}

/**
 * Sends the link as plain text to the package named "com.whatsapp" when that package has a launch
 * intent, and otherwise to "com.whatsapp.w4b". The chooser wraps this package-bound intent.
 */
fun Fragment.shareApplicationLink(applicationLink: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    if (isAppInstalledRegularWhatsapp()) {
        intent.setPackage("com.whatsapp")
    } else {
        intent.setPackage("com.whatsapp.w4b")
    }
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_TEXT, applicationLink)
    startActivity(Intent.createChooser(intent, resources.getString(R.string.share_to)))
}

/**
 * No package is set, so the chooser offers every app that accepts text/plain.
 */
fun Fragment.shareApplicationLinkOnOtherApps(applicationLink: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_TEXT, applicationLink)
    startActivity(Intent.createChooser(intent, resources.getString(R.string.share_to)))
}

/**
 * Builds the same path string as video_path.
 */
fun Context.getDownloadPath(): String {
   return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .toString() + "/IslamicStatus/Videos/"
}

/**
 * Returns the stored share text for the selected language, exactly as stored, when it is
 * non-empty. Otherwise it returns a built-in default followed by the http store link for this
 * package.
 */
fun Fragment.getShareDescriptionWithURL(myPreferences: MyPreferences): String {
    return if (myPreferences.languageHindiSelected) {
        if (myPreferences.statusShareHn.toNonNullString() == "") {
            "\u0910\u0938\u0947 \u0914\u0930 \u0907\u0938\u094d\u0932\u093e\u092e\u093f\u0915 \u0938\u094d\u091f\u0947\u091f\u0938 \u0915\u0947 \u0932\u093f\u090f \u0939\u092e\u093e\u0930\u093e \u092f\u0947 \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928 \u0906\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0940\u091c\u093f\u090f \n  http://play.google.com/store/apps/details?id=" +
                requireActivity().packageName
        } else {
            myPreferences.statusShareHn.toNonNullString()
        }
    } else {
        if (myPreferences.statusShareEn.toNonNullString() == "") {
            "Download Islamic Status - Naat, Qawwali, Islamic Quotes and more \n  http://play.google.com/store/apps/details?id=" +
                requireActivity().packageName
        } else {
            myPreferences.statusShareEn.toNonNullString()
        }
    }
}

fun Fragment.shareStatusWhatsapp(
    path: File, statusType: String,
    myPreferences: MyPreferences
) {
    val mIntent = Intent(Intent.ACTION_SEND)
    mIntent.type = if (statusType == "video") {
        "video/*"
    } else {
        if (statusType == "gif")
            "image/gif"
        else
            "image/*"
    }
    if (isAppInstalledRegularWhatsapp()) {
        mIntent.setPackage("com.whatsapp")
    } else {
        mIntent.setPackage("com.whatsapp.w4b")
    }
    val uri = FileProvider.getUriForFile(
        requireActivity(), "${requireActivity().applicationContext.packageName}.provider",
        path
    )
    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    mIntent.putExtra(Intent.EXTRA_STREAM, uri)
    mIntent.putExtra(Intent.EXTRA_TEXT, getShareDescriptionWithURL(myPreferences))
    startActivity(Intent.createChooser(mIntent, resources.getString(R.string.share_to)))

}

fun Fragment.shareStatusOnOtherApps(path: File, myPreferences: MyPreferences) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "*/*"
    val uri = FileProvider.getUriForFile(
        requireActivity(), "${requireActivity().packageName}.provider",
        path
    )
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.putExtra(Intent.EXTRA_TEXT, getShareDescriptionWithURL(myPreferences))
    startActivity(Intent.createChooser(intent, resources.getString(R.string.share_to)))
}

/**
 * A thin wrapper around getPackageInfo that lets NameNotFoundException propagate.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(
    packageName: String,
    flags: Int = 0
): PackageInfo = getPackageInfo(packageName, flags)

/**
 * Reads the int versionCode field of this app's own package info.
 */
fun Activity.getCurrentVersionCode(): Int =
    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionCode

/**
 * Returns "" when the package lookup throws NameNotFoundException.
 */
fun Context.getCurrentAppVersion(): String {
    try {
        val pInfo = packageManager.getPackageInfoCompat(packageName, 0)
        return pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Shows a bottom-aligned share sheet. Each app row is hidden when its app has no launch intent,
 * and the WhatsApp row stays visible if either package is present. Every row starts its share and
 * then dismisses the dialog.
 */
fun Fragment.showShareCustomDialog(
    statusLists: SliderList, path: File,
    myPreferences: MyPreferences
) {
    val dialog = Dialog(requireContext())
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_share_custom)
    dialog.setCanceledOnTouchOutside(true)
    val window = dialog.window!!
    val lp = window.attributes

    val txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
    val llWhatsApp = dialog.findViewById<LinearLayout>(R.id.llWhatsapp)
    val llInstagram = dialog.findViewById<LinearLayout>(R.id.llInstagram)
    val llFacebook = dialog.findViewById<LinearLayout>(R.id.llFacebook)
    val llMore = dialog.findViewById<LinearLayout>(R.id.llMore)
    llFacebook.setOnClickListener { shareCustomFacebookClick(statusLists, path, myPreferences, dialog) }
    llWhatsApp.setOnClickListener { shareCustomWhatsappClick(path, statusLists, myPreferences, dialog) }
    llInstagram.setOnClickListener { shareCustomInstagramClick(statusLists, path, myPreferences, dialog) }
    // This row shares the file that getFilePath computes from statusLists, while the other rows
    // use the path passed in.
    llMore.setOnClickListener {
        shareStatusOnOtherApps(getFilePath(statusLists), myPreferences)
        dialog.dismiss()
    }

    // The row hides only when neither the regular nor the business package has a launch intent.
    if (!isRegularWhatsappAppInstalled() && !isBusinessWhatsappAppInstalled()) {
        llWhatsApp.visibility = View.GONE
    }
    if (!isFacebookAppInstalled()) {
        llFacebook.visibility = View.GONE
    }
    if (!isInstagramAppInstalled()) {
        llInstagram.visibility = View.GONE
    }
    window.setGravity(Gravity.BOTTOM)
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT
    lp.gravity = Gravity.BOTTOM
    window.attributes = lp
    dialog.setOnShowListener { }
    txtCancel!!.setOnClickListener { shareCustomDismissClick(dialog) }

    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

private fun Fragment.shareCustomDismissClick(dialog: Dialog) {
    dialog.dismiss()
}

private fun Fragment.shareCustomInstagramClick(
    slider: SliderList,
    path: File,
    myPreferences: MyPreferences,
    dialog: Dialog
) {
    instagramShare(slider.status_type.toNonNullString(), path, myPreferences)
    dialog.dismiss()
}

private fun Fragment.shareCustomWhatsappClick(
    path: File,
    statusLists: SliderList,
    myPreferences: MyPreferences,
    dialog: Dialog
) {
    shareStatusWhatsapp(path, statusLists.status_type.toNonNullString(), myPreferences)
    dialog.dismiss()
}

private fun Fragment.shareCustomFacebookClick(
    statusLists: SliderList,
    path: File,
    myPreferences: MyPreferences,
    dialog: Dialog
) {
    facebookShare(statusLists.status_type.toNonNullString(), path, myPreferences)
    dialog.dismiss()
}

/**
 * Picks the MIME type the same way as shareStatusWhatsapp, but targets the package named
 * "com.instagram.android". Any exception, including a URI failure or no activity for that package,
 * shows its message as a toast, unless the fragment is detached, in which case it returns before
 * requireContext can throw.
 */
private fun Fragment.instagramShare(
    doctype: String,
    file: File, myPreferences: MyPreferences
) {
    try {
        val mIntent = Intent(Intent.ACTION_SEND)
        mIntent.type = if (doctype == "video") {
            "video/*"
        } else {
            if (doctype == "gif")
                "image/gif"
            else
                "image/*"
        }
        mIntent.setPackage("com.instagram.android")
        val uri = FileProvider.getUriForFile(
            requireActivity(), "${requireActivity().packageName}.provider",
            file
        )
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        mIntent.putExtra(Intent.EXTRA_STREAM, uri)
        mIntent.putExtra(Intent.EXTRA_TEXT, getShareDescriptionWithURL(myPreferences))
        startActivity(Intent.createChooser(mIntent, resources.getString(R.string.share_to)))
    } catch (e: Exception) {
        if (activity == null) {
            return
        }
        requireContext().showToast(e.message)
    }

}

/**
 * Follows the same steps as instagramShare, including the detached-fragment guard, but targets
 * "com.facebook.katana".
 */
private fun Fragment.facebookShare(
    doctype: String,
    file: File, myPreferences: MyPreferences
) {
    try {
        val mIntent = Intent(Intent.ACTION_SEND)
        mIntent.type = if (doctype == "video") {
            "video/*"
        } else {
            if (doctype == "gif") {
                "image/gif"
            } else
                "image/*"
        }
        mIntent.setPackage("com.facebook.katana")
        val uri = FileProvider.getUriForFile(
            requireActivity(), "${requireActivity().packageName}.provider",
            file
        )
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        mIntent.putExtra(Intent.EXTRA_STREAM, uri)
        mIntent.putExtra(Intent.EXTRA_TEXT, getShareDescriptionWithURL(myPreferences))
        startActivity(Intent.createChooser(mIntent, resources.getString(R.string.share_to)))
    } catch (e: Exception) {
        if (activity == null) {
            return
        }
        requireContext().showToast(e.message)
    }

}

/**
 * Returns the menu entries in a fixed order. Passing false for showMakkahAttheMoment leaves out
 * one entry, giving 9 items instead of 10.
 */
fun Context.prepareMoreList(showMakkahAttheMoment:Boolean = true): ArrayList<AllFeaturesModel> {
    val list: ArrayList<AllFeaturesModel> = ArrayList()
    list.add(AllFeaturesModel(getString(R.string.home), R.drawable.ic_home, 1))
    list.add(AllFeaturesModel(getString(R.string.all_category), R.drawable.ic_category, 2))
    // The if has no braces, so it governs only the next add.
    if(showMakkahAttheMoment)
    list.add(AllFeaturesModel(getString(R.string.makkah_live), R.drawable.ic_kaba, 3))
    list.add(AllFeaturesModel(getString(R.string.status), R.drawable.ic_status, 4))
    list.add(AllFeaturesModel(getString(R.string.islamic_apps), R.drawable.ic_download_back, 7))
    list.add(AllFeaturesModel(getString(R.string.trending), R.drawable.ic_trending, 9))
    list.add(AllFeaturesModel(getString(R.string.dhimr), R.drawable.ic_tasbeeh, 10))
    list.add(AllFeaturesModel(getString(R.string.setting), R.drawable.ic_setting, 13))
    list.add(AllFeaturesModel(getString(R.string.contact_us), R.drawable.ic_contact_us, 14))
    list.add(AllFeaturesModel(getString(R.string.privacy_policy), R.drawable.ic_privacy_policy_, 15))
    return list
}

/**
 * Reads the deprecated activeNetworkInfo, which is null when there is no default network. The
 * result is true only if a network exists and reports connected.
 */
fun Activity.isNetworkAvailable() : Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/**
 * Uses this view's window token, so the view must be attached for the call to find a window.
 */
fun View.hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Example: null gives "", "null" gives "", and "x" gives "x". The match is case-sensitive, so
 * "NULL" is returned unchanged.
 */
fun String?.toNonNullString(): String {
    if (this == null || this == "null") {
        return ""
    }
    return this
}

/**
 * A null manager only logs. Otherwise it fetches the update-info task and adds a success listener
 * with an empty body.
 */
fun checkUpdate(appUpdateManager: AppUpdateManager?) {
    val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
    Log.d("TAG", "Checking for updates")
    if (appUpdateInfoTask != null) {
        // Register the success listener on the update info task
        appUpdateInfoTask.addOnSuccessListener { }
    }
}

/**
 * A status_type of "video", matched in any case, selects video_path; every other type selects
 * image_path. Videos become title + ".mp4" and "image" or "wallpapers" become title + ".jpg", both
 * shortened by formatFileName. Any other type, such as "gif", becomes id + ".gif" with no
 * shortening. A null title is concatenated as the word null.
 */
fun Fragment.getFilePath(slider : SliderList): File {
    val desPath = File(if (slider.status_type.toNonNullString().equals("video" ,true)) {
        video_path
    } else {
        image_path
    })

    return if(slider.status_type.toNonNullString().equals("video" ,true)) {
        File(desPath.absolutePath + File.separator + (slider.status_title + ".mp4").toNonNullString()
            .formatFileName())
    } else if(slider.status_type.toNonNullString().equals("image" ,true)||
        slider.status_type.toNonNullString().equals("wallpapers" ,true)) {
        File(desPath.absolutePath + File.separator  + (slider.status_title + ".jpg").toNonNullString()
            .formatFileName())
    } else {
        File(desPath.absolutePath + File.separator  + slider.id + (".gif"))
    }

}

/**
 * Names of 26 characters or fewer are returned unchanged. Longer ones keep their first 20 and last
 * 6 characters, for 26 in all; a 40-character name ending in "_clip.mp4" becomes its first 20
 * characters followed by "ip.mp4", so a three-letter extension survives.
 */
fun String.formatFileName(): String {

    if (length <= 26) return this
    val s = this.substring(0, if (20 > this.length) this.length else 20) + substring(this.length - if (6 > this.length) this.length else 6)
    return s
}

/**
 * Returns the controller only while the current destination's id equals id, so callers get null
 * once the graph has moved to another destination. findNavController itself throws if the fragment
 * is not inside a NavHost.
 */
fun Fragment.findNavControllerSafely(id: Int): NavController? {
    val currentDestination = NavHostFragment.findNavController(this).currentDestination
    return if (currentDestination?.id == id) {
        NavHostFragment.findNavController(this)
    } else null
}

/**
 * Navigates by action id and arguments with no nav options. Any exception, for example an action
 * missing from the current destination, is printed and swallowed.
 */
fun NavController.safelyNavigate(navDirections: NavDirections) {
    try {
        navigate(navDirections.actionId, navDirections.arguments, null)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Base64.DEFAULT adds line breaks and a trailing newline, so "hi" encodes to "aGk=\n".
 */
fun String?.toBase64(): String {
    val bytes = this?.toByteArray(Charsets.UTF_8)
    return String(Base64.encode(bytes, Base64.DEFAULT), Charsets.UTF_8)
}

/**
 * The 16-byte MD5 digest becomes 32 lowercase hex characters, two per byte, because %02x pads to
 * two digits. It returns null only when MD5 is unavailable.
 */
fun String.generateMd5(): String? {
    try {
        val md = MessageDigest.getInstance("MD5")
        md.update(this.toByteArray(Charsets.UTF_8))
        val messageDigest = md.digest()
        val hashText = StringBuilder()
        for (byte in messageDigest) {
            hashText.append("%02x".format(byte))
        }
        return hashText.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return null
}

/** Where downloaded statuses are kept: videos under getDownloadPath(), the rest beside them. */
val video_path: String
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/IslamicStatus/Videos/"
/**
 * A getter, so the path is rebuilt on each read. It sits beside the Videos folder, under the same
 * IslamicStatus directory in Downloads.
 */
val image_path: String
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/IslamicStatus/Images/"

const val IS_FROM_MENU_SCREEN = "menu_screen"

/**
 * Shows the resource's message, or a fixed fallback text when that message is null, empty or
 * "null".
 */
fun Context.somethingWentToWrong(resource: Resource<*>) {
    showToast(resource.message.toNonNullString().ifEmpty { "Something went wrong" })
}

/** A banner in adContainer when ads are on (the ads stand-in never fills it). */
fun loadAdView(adContainer: LinearLayout, myPreferences: MyPreferences, activity: Activity) {
    // Returns at once, leaving the container untouched, unless both the ads and the Admob
    // preference checks pass.
    if (!myPreferences.isAdsEnabled() || !myPreferences.isAdmobEnabled()) return
    val adView = AdView(activity)
    adView.setAdSize(AdSize.BANNER)
    adView.adUnitId = BuildConfig.Admob_banner
    // Clearing the container first means repeated calls leave a single banner, which uses the unit
    // id from BuildConfig.
    adContainer.removeAllViews()
    adContainer.addView(adView)
    adView.loadAd(AdRequest.Builder().build())
}
