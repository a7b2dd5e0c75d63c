/*
 * Handles the back button in the floating window's menu. When the opacity menu is showing, it
 * switches back to the main menu items and clears showingOpacityMenu.
 */
package app.overlay;

import android.view.View;

public final class MenuBackClickListener implements View.OnClickListener {
    public final FloatingController controller;

    public MenuBackClickListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.showingOpacityMenu) {
            controller.showingOpacityMenu = false;
            controller.floatingMenuItems.setVisibility(View.VISIBLE);
            controller.opacityMenu.setVisibility(View.GONE);
        }
    }
}
