package com.belmeria.ads;

import android.content.Context;

import com.belmeria.urdusms.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Starts loading an interstitial ad as soon as it is created, so it may be ready when shown.
 */
public class PreLoadIntersitial {

    private InterstitialAd interstitialAd;

    public PreLoadIntersitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
