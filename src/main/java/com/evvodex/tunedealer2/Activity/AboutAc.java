/*
 * Builds the About screen: sets the toolbar title, fills the app name and description from string
 * resources, and shows the installed version name read from the package manager.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;

/**
 * About page opened from Settings: what the app is and which version is installed.
 */
public class AboutAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SetAppToolbarTitle(getString(R.string.about));

        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tvAboutDescription)).setText(R.string.about_description);
        String version;
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A blank version still lets about_version be formatted, so the version line is always
            // set.
            version = "";
        }
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version, version));
    }
}
