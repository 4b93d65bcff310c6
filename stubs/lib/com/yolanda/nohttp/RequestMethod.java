/*
 * Replacement for the NoHttp library: the HTTP methods that the SDK uses.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    /**
     * Only two of NoHttp's methods.
     */
    GET, POST
}
