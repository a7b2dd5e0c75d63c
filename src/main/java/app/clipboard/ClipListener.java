package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.bravovel.elegantteleprompter.easy_read.HeadService;

/**
 * On a clipboard change, keeps the copied text as the head's content and shows the head.
 */
public final class ClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final HeadService service;

    public ClipListener(HeadService service) {
        this.service = service;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = service.clipboardManager.getPrimaryClip();
        // A clip without items, or one holding no text, leaves the head hidden.
        if (clip == null || clip.getItemCount() == 0) return;
        CharSequence text = clip.getItemAt(0).coerceToText(service);
        if (text == null || text.length() == 0) return;
        service.content = text.toString();
        service.show();
    }
}
