/*
 * Menu item handler that hides the menu and then opens the user center page.
 */
package com.syrelia.sdk.floatview;

import android.view.View;

class MenuAccountClickListener implements View.OnClickListener {
    final MenuView menu;
    MenuAccountClickListener(MenuView menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.hide();
        menu.openUserCenter();
    }
}
