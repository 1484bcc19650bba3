// Stand-in for the ad SDK's AdRequest, which no registry here serves: with no ad network, the test
// devices it names change nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
