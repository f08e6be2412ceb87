/*
 * Shows a wheel-of-fortune spin page in a WebView. The page URL is built from the dealer's API key
 * and the "Type" string passed in the launching intent. A progress dialog from the base activity
 * is shown while loading and is dismissed when page progress reaches 100 or on destroy. Navigating
 * to the close URL returns the user to FortuneWheelAc and finishes this screen, and a load error
 * opens a dialog whose confirm button finishes it. Back presses are ignored, so the screen closes
 * only through the page's close link or the error dialog.
 */
package com.evvodex.tunedealer2.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

public class FortuneSpinWebAc extends BaseActivity {

    @BindView(R.id.wv_fortune_wheel)
    WebView mWebView;

    private Toolbar mToolbar;

    /**
     * The comparison is case-insensitive against the whole URL, so the page must navigate to
     * exactly this value, with nothing appended, to close the screen.
     */
    private final String CLOSE_URL = "ttwheelclose:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fortune_wheel);
        setToolbarTitle(getResources().getString(R.string.wheel_of_fortune));

        // FortuneWheelAc sets this to "data" or "simcard". It is null when the launching intent
        // carries no Type extra.
        String type = getIntent().getStringExtra("Type");
        mWebView = (WebView) findViewById(R.id.wv_fortune_wheel);
        // With the cache disabled, each visit fetches the page fresh from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mDialog.show();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // KitKat and later render the WebView on a hardware layer, and older versions use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                if (progress == 100) {
                    dismissProgressDialog();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.equalsIgnoreCase(CLOSE_URL)){
                    mWebView.stopLoading();
                    Intent intent = new Intent(FortuneSpinWebAc.this,FortuneWheelAc.class);
                    // CLEAR_TOP reuses an existing FortuneWheelAc in the task and removes the
                    // activities above it, instead of stacking another copy.
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    return true;
                }
                // Any URL other than the close URL gets the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Confirm leaves the screen, while cancel only closes the dialog and leaves the
                // WebView as it is.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.error),
                        getString(R.string.something_went_wrong), getDrawable(R.drawable.ic_failed),
                        false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        mWebView.loadUrl(String.format(URL.WheelOfFortuneSpin,EvvoDexDealer.getInstance().getAPIkey(FortuneSpinWebAc.this),type));
    }

    public void setToolbarTitle(String title) {
        mToolbar = (Toolbar) findViewById(R.id.ui_toolbar);
        setSupportActionBar(mToolbar);
        // Without a support action bar, the custom title view is left unchanged.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView mtitle = (TextView)mToolbar.findViewById(R.id.toolbar_title);
            mtitle.setText(title);
        }

    }

    @Override
    protected void onDestroy() {
        // This closes the progress dialog so it is not left attached to the window of a finishing
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //do nothing on back button press
    }

    private void dismissProgressDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
