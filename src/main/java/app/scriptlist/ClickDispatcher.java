/*
 * Shared click handler whose kind picks the action. Kind 0 treats the target as a script row and
 * the clicked view as a label chip. Any other kind treats the target as a floating controller and
 * opens its opacity menu.
 */
package app.scriptlist;

import android.view.View;

import app.overlay.FloatingController;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ScriptAdapter.ScriptViewHolder scriptViewHolder;
        switch (this.kind) {
            case 0:
                scriptViewHolder = (ScriptAdapter.ScriptViewHolder) this.target;
                // Chips get their label id as view id in bind, so the clicked chip's id is the
                // label passed to the host.
                scriptViewHolder.adapter.host.setCurrentLabel(view.getId());
                return;
            default:
                FloatingController floatingController = (FloatingController) this.target;
                // Only the first click swaps the menu items for the opacity menu; while it is
                // already shown, clicks do nothing.
                if (!floatingController.showingOpacityMenu) {
                    floatingController.showingOpacityMenu = true;
                    floatingController.floatingMenuItems.setVisibility(View.GONE);
                    floatingController.opacityMenu.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
