// Stand-in for the ad SDK's AdListener, which no registry here serves: the one callback the app uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
