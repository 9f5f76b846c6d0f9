/*
 * Stand-in for the banner view of Google's mobile ads SDK, which no registry here serves: a plain
 * view that logs each ad request it takes, as no ad network is here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }
}
