/*
 * Shows the app's privacy policy. It sets the readme layout, replaces the action bar title with a
 * custom header whose text is the privacy_policy string, and loads a bundled HTML asset into a
 * WebView. Setup failures end in a toast rather than closing the activity. Like the main activity,
 * it clears KGFAKSStarPackMainActivity.returningFromAd on resume and destroy.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class KGFAKSStarPackReadme extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.kgfaksactivity_readme);
            ActionBar actionBar=getSupportActionBar();
            View customView=getLayoutInflater().inflate(R.layout.kgfaksactivity_header,null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CLIP_VERTICAL);
            TextView headerTitle = customView.findViewById(R.id.headertitle);
            headerTitle.setText(getResources().getString(R.string.privacy_policy));
            // getSupportActionBar returns null when the theme has no action bar; the resulting
            // NullPointerException is caught below and shown as the toast.
            actionBar.setCustomView(customView, layoutParams);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            WebView webView = findViewById(R.id.readme_webview);
            webView.loadUrl("file:///android_asset/SouthStarWAStickersPolicyReadme.html");
        } catch (Exception e) {
            Toast.makeText(this,"Something Wrong",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        KGFAKSStarPackMainActivity.returningFromAd=false;
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        KGFAKSStarPackMainActivity.returningFromAd=false;
    }

}
