/*
 * Lets the caller of auto login choose what happens when it fails.
 */
package com.syrelia.sdk;

public interface IAutoLoginListener
{
	void onError();
}
