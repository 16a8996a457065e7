package com.belmeria.ads;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.belmeria.urdusms.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base activity of the app's screens. showAdd puts a banner ad into a layout of the screen.
 */
public class AdIntegration extends AppCompatActivity {

    public void showAdd(Context context, LinearLayout adsLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        adsLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
