/*
 * Menu item handler that opens the page held in ApiUrls.facebookPage, then hides the menu.
 */
package com.syrelia.sdk.floatview;

import android.view.View;

class MenuFsClickListener implements View.OnClickListener {
    final MenuView menu;
    MenuFsClickListener(MenuView menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.openPageUrl();
        menu.hide();
    }
}
