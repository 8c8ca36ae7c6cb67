// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {
    private final Strategy strategy;

    private AdvertisingOptions(Strategy strategy) {
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static final class Builder {
        private Strategy strategy = Strategy.P2P_CLUSTER;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public AdvertisingOptions build() {
            return new AdvertisingOptions(strategy);
        }
    }
}
