// Stand-in for Google Mobile Ads' banner view (ad service: not rebuilt). There is no ad service
// here, so an ad never loads and the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Banner requested for " + adUnitId + "; no ad service here, so none loads.");
    }
}
