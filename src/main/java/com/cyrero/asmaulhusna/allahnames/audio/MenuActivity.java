/*
 * Shows the menu screen. It pads the root layout by the system-bar insets, runs the ad-consent
 * flow, and wires two image buttons: one opens MainActivity and the other opens the policy page in
 * a browser. requestConsentInfoForm asks the User Messaging Platform for updated consent and shows
 * the form if one is required. Both the callback path and an immediate check can then reach
 * initializeMobileAdsSdk, which starts the Mobile Ads SDK and loads one banner. adMobView stays
 * null until ads are allowed, so every lifecycle hook guards it before pausing, resuming or
 * destroying it.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class MenuActivity extends AppCompatActivity {
    
    /**
     * Log tag for consent warnings; the SecurityException handler logs under its own separate tag.
     */
    static final String TAG = "ConsentInfoForm";
    private AdView adMobView;
    /**
     * Set on the first initializeMobileAdsSdk call. Both consent paths can call it, so the flag
     * makes SDK start and banner creation happen at most once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Kept as a field because the form callback reads canRequestAds after the asynchronous update
     * completes.
     */
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Enable edge-to-edge display
        EdgeToEdge.enable(this);
        
        setContentView(R.layout.activity_menu);
        
        // Pad the root view by the system bar insets
        View mainView = findViewById(R.id.menuActivity);
        // EdgeToEdge draws the content behind the system bars, so without this padding the menu
        // would sit under them. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize ads and consent form
        requestConsentInfoForm();
        
        // Set up UI interactions
        ImageView playImage = findViewById(R.id.play);
        ImageView policyImage = findViewById(R.id.policy);

        // MenuActivity is not finished here, so Back from MainActivity returns to this menu.
        playImage.setOnClickListener(view -> startActivity(new Intent(MenuActivity.this, MainActivity.class)));

        policyImage.setOnClickListener(view -> {
            // The browser is only attempted when the INTERNET permission reports granted;
            // otherwise a short toast is shown.
            if (ContextCompat.checkSelfPermission(MenuActivity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
                try {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                    launchBrowser.setData(Uri.parse("https://policy.example/home"));
                    
                    // resolveActivity is null when no installed app handles ACTION_VIEW for this
                    // URI. Checking first shows a toast instead of letting startActivity throw.
                    if (launchBrowser.resolveActivity(getPackageManager()) != null) {
                        startActivity(launchBrowser);
                    } else {
                        Toast.makeText(MenuActivity.this, "Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                    }
                } catch (SecurityException e) {
                    Log.d("ManWomenNamaz", e.toString());
                    Toast.makeText(MenuActivity.this, "SecurityException: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MenuActivity.this, "Internet permission required", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestConsentInfoForm() {
        // Marks the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Request an update to the consent information.
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                    // The error is only logged and does not stop the flow. The canRequestAds check
                    // below still runs, because consent stored earlier may permit ads.
                    if (loadAndShowError != null) {
                        // Consent gathering failed.
                        Log.w(TAG, String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                    }

                    if (consentInformation.canRequestAds()) {
                        //Consent has been gathered.
                        initializeMobileAdsSdk();
                    }
                }), requestConsentError -> {
                    // Consent information update failed.
                    Log.w(TAG, String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                });

        // Consent obtained in the previous session can be used to request ads
        // while the consent information is being updated.
        if (consentInformation.canRequestAds()) {
            // Initialize the Google Mobile Ads SDK.
            initializeMobileAdsSdk();
        }
    }

    /**
     * Runs at most once per activity instance, guarded by isMobileAdsInitializeCalled.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value. The first call sees false and continues, and any
        // later call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK on a background thread.
        new Thread(
                () ->
                        MobileAds.initialize(MenuActivity.this, initializationStatus -> {
                        })).start();

        // The banner is requested right after starting the thread, not inside the initialization
        // callback, which is empty.
        loadBannerAd();
    }
    
    /**
     * Builds the AdView in code with BANNER size and the unit id from the banner_id resource. It
     * appends the view to the adLayoutMenuActivity container, then sends a default request.
     */
    private void loadBannerAd() {
        adMobView = new AdView(this);
        adMobView.setAdSize(AdSize.BANNER);
        adMobView.setAdUnitId(getResources().getString(R.string.banner_id));
        LinearLayout layout = findViewById(R.id.adLayoutMenuActivity);
        layout.addView(adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // The null check covers the case where consent never allowed ads, so no banner was ever
        // created.
        if (adMobView != null) adMobView.resume();
        super.onResume();
    }
    
    @Override
    public void onPause() {
        if (adMobView != null) adMobView.pause();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (adMobView != null) {
            adMobView.destroy();
        }
    }
}
