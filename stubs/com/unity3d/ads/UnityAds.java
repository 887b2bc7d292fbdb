/* Stand-in for Unity Ads' states and errors (an ad service, not served). */
package com.unity3d.ads;

public class UnityAds {
    public enum PlacementState { }

    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }
}
