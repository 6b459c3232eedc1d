package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request and its builder. */
public final class AdRequest {
    AdRequest() {
    }

    /** addTestDevice(testDevice) adds a test device, build() builds. */
    public static final class Builder {
        /**
         * Ignores the device, unlike the ads SDK, which records it.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
