// Stand-in for Google Mobile Ads' InterstitialAd (ad service: not rebuilt). There is no ad
// service here, so a requested ad never loads: isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Interstitial requested for " + adUnitId + "; no ad service here, so none loads.");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
