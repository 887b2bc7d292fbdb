package org.syvirex.lib;

/**
 * Told by AppFrontBackHelper whether the app went to the background (true) or is in front (false).
 */
public interface AppFrontBackListener {
    void setAppBackgroundFlag(boolean isBackground);
}
