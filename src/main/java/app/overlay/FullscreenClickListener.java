/*
 * Switches from the floating window to the full-screen preview while keeping the reading position.
 * On click, it refreshes the scroll spot, reads its offset and top space, and passes both as
 * extras to PreviewActivity. The activity is launched through TaskStackBuilder so that its
 * declared parent activities sit beneath it.
 */
package app.overlay;

import android.content.Intent;
import android.view.View;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

import androidx.core.app.TaskStackBuilder;

public final class FullscreenClickListener implements View.OnClickListener {
    public final FloatingController controller;

    public FullscreenClickListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {

        AutoScrollView scrollView = controller.scrollView;
        // Refreshed first so the offset and top space read below match the current scroll
        // position.
        scrollView.updateScrollSpot();

        FloatingWindowService service = controller.service;
        int scrollSpotOffset = scrollView.getScrollSpotOffset();
        int scrollSpotTopSpace = scrollView.getScrollSpotTopSpace();

        Intent intent = new Intent(service, PreviewActivity.class);
        intent.putExtra("parent_key", 4);
        intent.putExtra("SCROLL_SPOT_OFFSET", scrollSpotOffset);
        intent.putExtra("SCROLL_SPOT_TOP_SPACE", scrollSpotTopSpace);
        // FLAG_ACTIVITY_NEW_TASK is required because the service context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder taskStack = TaskStackBuilder.create(service);
        // Adds the parent chain declared for PreviewActivity, so Back from the preview leads to
        // its parent rather than out of the task.
        taskStack.addNextIntentWithParentStack(intent);
        taskStack.startActivities();
    }
}
