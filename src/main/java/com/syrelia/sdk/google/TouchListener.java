/*
 * Same behaviour as the view package's TouchListener, built for GPBridgeActivity.
 */
package com.syrelia.sdk.google;

/**
 * As MSActivity's: a touch keeps the navigation bar hidden.
 */
class TouchListener extends com.syrelia.sdk.view.TouchListener {
    TouchListener(GPBridgeActivity activity) {
        super(activity);
    }
}
