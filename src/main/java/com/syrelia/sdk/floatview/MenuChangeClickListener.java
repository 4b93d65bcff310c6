/*
 * Menu item handler that logs the player out through the SDK, then hides the menu.
 */
package com.syrelia.sdk.floatview;

import android.view.View;

class MenuChangeClickListener implements View.OnClickListener {
    final MenuView menu;
    MenuChangeClickListener(MenuView menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.logout();
        menu.hide();
    }
}
