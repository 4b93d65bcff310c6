/*
 * Menu item handler that opens the customer service page and then hides the menu.
 */
package com.syrelia.sdk.floatview;

import android.view.View;

class MenuFeedbackClickListener implements View.OnClickListener {
    final MenuView menu;
    MenuFeedbackClickListener(MenuView menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.openServiceCenter();
        menu.hide();
    }
}
