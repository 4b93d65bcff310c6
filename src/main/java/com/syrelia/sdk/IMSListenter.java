/*
 * Callback pair through which every result reaches the game; a failure adds a code to the type and
 * message.
 */
package com.syrelia.sdk;

/**
 * The game's listener. Types: 1 init, 2 login, 3 pay, 4 logout.
 */
public interface IMSListenter
{
	void onSuccess(int type, String msg);

	void onFaild(int type, int code, String msg);
}
