/* Stand-in for Unity Ads' states and errors (an ad service, not served). */
package com.unity3d.ads;

public class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR, SHOW_ERROR }
}
