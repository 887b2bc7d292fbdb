package org.syvirex.lib;

// Hears how a share that AppPlayService ran ended.
interface IFaceBookShareCallback {
    void onShareResult(String channel, boolean isSuccess);
}
