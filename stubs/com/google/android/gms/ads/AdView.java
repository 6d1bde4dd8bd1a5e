// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain View that keeps the size
// and unit id it is given, and the last request and lifecycle call, and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;
    private String state = "new";

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Only stores the request; the real AdView fetches and displays an ad.
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void resume() {
        state = "resumed";
    }

    public void pause() {
        state = "paused";
    }

    public void destroy() {
        state = "destroyed";
    }

    public String getState() {
        return state;
    }
}
