// Stand-in for the Smaato ads SDK (com.smaato.sdk), which is not served here. Only the members
// the app calls; it loads no real ads: a banner is a plain placeholder view.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE, INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR, CREATIVE_RESOURCE_EXPIRED, AD_UNLOADED
}
