/*
 * Holds one entry, taken from ApiUrls.getBaseUrl when the list is built.
 */
package com.syrelia.sdk.config;

import java.util.ArrayList;

/**
 * The built-in init hosts: the production base URL that ApiUrls starts with.
 */
final class HostList extends ArrayList<String> {
    HostList() {
        add(ApiUrls.getBaseUrl());
    }
}
