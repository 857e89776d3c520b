/*
 * Builds the settings screen, which links to other app pages, rates and shares the app, toggles
 * push notifications and shows and empties the external cache folder. onCreateView inflates the
 * layout, reads the login, notification and language flags from AppHelper's preferences, totals
 * the cache size and wires each row to a click handler. The private helpers shareApp, rateApp and
 * openMoreApps only build and start intents. The notification switch writes back to the same
 * preference that set its initial state, so the screen reopens showing the last choice.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.status.Activity.AboutUs;
import com.example.status.Activity.ContactUs;
import com.example.status.Activity.Language;
import com.example.status.Activity.MyAppsActivity;
import com.example.status.Activity.PrivacyPolice;
import com.example.status.Activity.ShareAppActivity;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.onesignal.OneSignal;

import java.io.File;
import java.text.DecimalFormat;

import khwaja.garib.nawaz.ajmer.status.video.R;

public class SettingFragment extends Fragment {

    /**
     * Created in onCreateView; its preferences and editor are read and written by the switch and
     * the visibility checks below.
     */
    private AppHelper prefs ;

    private void shareApp(){
        Intent intent=new Intent(getActivity(), ShareAppActivity.class);
        intent.putExtra("From","MainActivity");
        startActivity(intent);
    }

    private void rateApp(){
        // The market: scheme opens the store app on this package's listing; if no activity can
        // handle it, the catch retries with a web URL for the same package id.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +
                    getActivity().getApplication().getPackageName())));
        }
    }

    private void openMoreApps(){
        Intent intent = new Intent(getActivity(), MyAppsActivity.class);
        intent.putExtra("MoreApps",true);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items contributed by the host activity or other fragments, so this screen shows
        // no menu entries of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Converts a byte count to mebibytes, e.g. 1,572,864 bytes / 1,048,576 = 1.5.
     */
    private static double getFileSizeMb(File file) {
        return file.length() / (1024 * 1024.0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.setting_fragment,container,false);

        prefs = new AppHelper(getActivity());
        ProgressDialog progressDialog=new ProgressDialog(getActivity());

        SwitchMaterial switchMaterial=view.findViewById(R.id.switch_setting);
        TextView shareApp= view.findViewById(R.id.textView_shareApp_setting);
        TextView rateApp= view.findViewById(R.id.textView_rateApp_setting);
        TextView moreApp= view.findViewById(R.id.textView_moreApp_setting);
        TextView privacyPolicy=view.findViewById(R.id.textView_privacy_policy_setting);
        TextView aboutUs=view.findViewById(R.id.textView_aboutUs_setting);
        TextView language=view.findViewById(R.id.textView_language_setting);
        View viewLanguage=view.findViewById(R.id.view_language);
        TextView contactUs=view.findViewById(R.id.textView_contactUs_setting);
        MaterialTextView faq = view.findViewById(R.id.textView_faq_setting);
        MaterialTextView points = view.findViewById(R.id.textView_point_setting);
        MaterialTextView size = view.findViewById(R.id.textView_size_setting);
        ImageView clear = view.findViewById(R.id.imageView_clear_setting);

        boolean login = prefs.preferences.getBoolean(prefs.loginKey, false);

        double totalSize = 0.0 ;
        String path = getActivity().getExternalCacheDir().getAbsolutePath();

        try {
            File dir = new File(path);
            if (dir.isDirectory())
            {
                // Only the top-level entries are summed; each is measured with File.length.
                Object[] children = dir.list();

                for (Object child:children){
                    totalSize += getFileSizeMb(new File(path+"/"+child));
                }
            }
        } catch (Exception e) {
            size.setText("Size 0.0 mb");
        }



        // DecimalFormat("##.##") keeps at most two decimals, so a total of 2.3456 shows as 2.35
        // and 1.5 as 1.5.
        size.setText(getResources().getString(R.string.size) +" "+ new DecimalFormat("##.##").format(totalSize)+" "+getResources().getString(R.string.mb));

        // The path is read again at click time rather than reusing the one above, and the size
        // label is reset to zero without measuring again.
        clear.setOnClickListener(v -> {
            String pathClear = getActivity().getExternalCacheDir().getAbsolutePath();
            File dir = new File(pathClear);
            if (dir.isDirectory())
            {
                Object[] children = dir.list();

                for (Object child:children){
                    new File(dir, (String) child).delete();
                }

                Toast.makeText(getActivity(),getResources().getString(R.string.locally_cached_data),Toast.LENGTH_SHORT).show();
                size.setText(getResources().getString(R.string.size) +" 0.0 "+getResources().getString(R.string.mb));
            }
        });


        // Notifications default to on when the key was never written; the state is set before the
        // listener is attached, so this initial setChecked does not call OneSignal.
        if (prefs.preferences.getBoolean(prefs.notificationKey,true)){
            switchMaterial.setChecked(true);
        }
        else {
            switchMaterial.setChecked(false);
        }

        // Each toggle updates the OneSignal subscription and stores the choice; commit writes it
        // synchronously.
        switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OneSignal.setSubscription(isChecked);
            prefs.editor.putBoolean(prefs.notificationKey,isChecked);
            prefs.editor.commit();
        });

        shareApp.setOnClickListener(v -> shareApp());

        rateApp.setOnClickListener(v -> rateApp());

        moreApp.setOnClickListener(v -> openMoreApps());

        aboutUs.setOnClickListener(v -> startActivity(new Intent(getActivity(), AboutUs.class)));

        privacyPolicy.setOnClickListener(v -> startActivity(new Intent(getActivity(), PrivacyPolice.class)));

        // The "setting" extra tells the Language screen it was opened from here.
        language.setOnClickListener(v -> startActivity(new Intent(getActivity(), Language.class).putExtra("type","setting")));

        contactUs.setOnClickListener(v -> startActivity(new Intent(getActivity(),ContactUs.class)));


        setHasOptionsMenu(false);

        // When the language flag is off, both the row and its divider view are hidden so no empty
        // gap remains.
        if (!prefs.preferences.getBoolean("isLanguage", AppConstants.LANGUAGE_ENABLED_DEFAULT)){
            language.setVisibility(View.GONE);
            viewLanguage.setVisibility(View.GONE);
        }
        return view;
    }
}
