package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request (the SDK is not served; there is no ad
 * server here). It carries the network extras that the app adds per adapter.
 */
public final class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    /**
     * What the request carries, as handed to the loader: extras keyed by adapter class name.
     */
    public Bundle a() {
        return new Bundle(this.networkExtras);
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        /**
         * Adds the extras for one mediation adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // Any class is accepted as the key, where the SDK's signature takes only mediation
            // adapter classes.
            this.networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this.networkExtras);
        }
    }
}
