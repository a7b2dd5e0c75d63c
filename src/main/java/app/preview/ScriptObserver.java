package app.preview;

import androidx.lifecycle.Observer;

import app.prompter.ui.TextPager;
import app.script.store.Script;
import app.settings.PrefsHolder;
import app.zalvalix.ui.RichTextCodec;

/**
 * Shows the loaded script: its title on the toolbar and its (possibly styled) text in the scroll
 * view, then moves to the recorded scroll spot.
 */
public final class ScriptObserver implements Observer<Script> {
    public final AbstractPreviewActivity activity;

    public ScriptObserver(AbstractPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Script script) {
        // A script deleted while shown leaves nothing to preview.
        if (script == null) {
            activity.finish();
            return;
        }
        activity.setTitle(script.title);
        activity.textView.setText(RichTextCodec.enforceContrast(
                PrefsHolder.PrefsAccessor.getBackgroundColor(), script.content));
        // Paragraph offsets must match the text as shown, without the style markup.
        activity.scrollSpotCalculator = new TextPager(activity.textView.getText().toString());
        activity.scrollView.applyDeferredPadding();
    }
}
