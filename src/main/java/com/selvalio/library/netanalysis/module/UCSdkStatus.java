/*
 * Enumerates two registration outcomes: success, or an illegal app key or secret.
 */
package com.selvalio.library.netanalysis.module;

public enum UCSdkStatus {
    REGISTER_SUCCESS,
    APPKEY_OR_APPSECRET_ILLEGAL,

}
