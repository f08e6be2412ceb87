/*
 * Hosts the wheel-of-fortune page in a WebView loaded from a URL built with the dealer's API key,
 * and hands off to FortuneSpinWebAc once the page navigates. Any navigation the page attempts
 * stops loading here and starts the spin screen, then finishes this activity. The intent is tagged
 * "data" for the subscription link, "simcard" for the activation link, and not tagged otherwise. A
 * help menu item fetches a description through GeneralAPI and shows it as HTML in a dialog. The
 * base activity's progress dialog is shown on create and dismissed at full progress or on destroy.
 */
package com.evvodex.tunedealer2.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.FortuneEntity.FortuneDescriptionEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

public class FortuneWheelAc extends BaseActivity {

    @BindView(R.id.wv_fortune_wheel)
    WebView mWebView;

    /**
     * These are matched case-insensitively against the full navigation URL to choose the spin
     * type.
     */
    private String TT_SUBSCRIPTION = "ttwheelspin:subscription";
    private String TT_ACTIVATION = "ttwheelspin:activation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fortune_wheel);
        SetAppToolbarTitle(getResources().getString(R.string.wheel_of_fortune));
        // Binding runs after setContentView so the web view can be found in the window's decor
        // view.
        ButterKnife.bind(this);
        mDialog.show();
        mWebView = (WebView) findViewById(R.id.wv_fortune_wheel);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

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

                // Every URL the page navigates to lands here, so the page never moves past this
                // first screen. Returning true keeps the WebView from loading the URL.
                mWebView.stopLoading();

                Intent intent = new Intent(FortuneWheelAc.this,FortuneSpinWebAc.class);

                // A URL that matches neither constant still opens the spin screen, but without a
                // Type extra.
                if(url.equalsIgnoreCase(TT_SUBSCRIPTION)){
                    intent.putExtra("Type","data");
                }else if(url.equalsIgnoreCase(TT_ACTIVATION)){
                    intent.putExtra("Type","simcard");
                }
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();

                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // On a load error, confirm finishes the activity and cancel leaves the WebView
                // showing.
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
        mWebView.loadUrl(String.format(URL.WheelOfFortune,EvvoDexDealer.getInstance().getAPIkey(FortuneWheelAc.this)));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fortune_wheel,menu);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item){

        // Tapping help only starts the request, and the dialog appears later from the callback.
        // The menu event still passes to the superclass.
        if(item.getItemId() == R.id.menu_help){

            getHelpDescription();
        }

        return super.onOptionsItemSelected(item);
    }

    private void getHelpDescription(){

        GeneralAPI.getFortuneHelpDescription(this, new GeneralAPI.fortuneDescriptionCallback() {
            @Override
            public void successCallBack(FortuneDescriptionEntity helpDescription) {

                showInstructionDialog(helpDescription.getHelpDesc());
            }
        });
    }

    public void showInstructionDialog(String desc){

        // The dialog's views come from the layout set here and exist only after show, so the
        // lookups below must come after it.
        Dialog dialog = new AlertDialog.Builder(FortuneWheelAc.this).setView(R.layout.dialog_fourtune_wheel_instruction).setCancelable(true).create();
        dialog.show();
        Button btnOk = dialog.findViewById(R.id.btn_wf_gotit);



        WebView wvFortune = dialog.findViewById(R.id.wv_fortune_wheel);

        // With a null description, the dialog still opens with an empty WebView and a working OK
        // button.
        if(desc != null){

            Log.e("Debug",desc);

            String link = null;
            // Carriage returns and newlines are stripped first so the tag searches and the
            // empty-paragraph cleanup also match across line breaks.
            String details = desc.replace("\r","");
            details = details.replace("\n","");

            // Only the first anchor is handled. For example, <p>Rules</p><p><a
            // href="x">More</a></p> leaves details as <p>Rules</p>, and link ends up as x.
            if(details.contains("<a")){

               // The cut runs from the first "<a" through the first "a>" plus its two characters,
               // so the closing tag is part of the removed text.
               link = details.substring(details.indexOf("<a"),details.indexOf("a>")+2);
               details = details.replace(link,"");
               // Removing the anchor can leave an empty paragraph, which is dropped as well.
               details = details.replaceAll("<p></p>","");

                Log.e("Debug","A Tag: "+link);

                // The URL is the text between the first and the last double quote in the cut tag.
                link = link.substring(link.indexOf("\"")+1,link.lastIndexOf("\""));
            } else {
                // Without an anchor, link holds the whole stripped description. In both branches
                // it is only logged.
                link = details;
            }

            Log.e("Debug","Content: "+details);

            Log.e("Debug","URL: "+link);

            wvFortune.loadData(details,"text/html","utf-8");

            // Links tapped inside the help text load in this same dialog WebView.
            wvFortune.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    wvFortune.loadUrl(url);
                    return true;
                }
            });
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

    }


    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

}
