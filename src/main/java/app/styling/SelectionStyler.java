package app.styling;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import com.bravovel.text_style_bar.CalriNex;

import app.callbacks.ActivityHolder;
import app.calrinex.listeners.StyleBarCallback;

/**
 * Applies the text style bar's buttons to the selected text of an EditText: bold, italic and
 * underline toggle (off when the whole selection has them), clear removes every style, the color
 * buttons set the text or highlight color. An empty selection is left alone. It registers itself
 * as the bar's listener; each button's listener calls the callback method noted below.
 */
public final class SelectionStyler implements StyleBarCallback {
    public final EditText editText;
    public final CalriNex styleBar;
    public final ActivityHolder activityHolder;

    public SelectionStyler(EditText editText, CalriNex styleBar, ActivityHolder activityHolder) {
        this.editText = editText;
        this.styleBar = styleBar;
        this.activityHolder = activityHolder;
        styleBar.setListener(this);
    }

    /** The bold button (StyleBarClickListener). */
    @Override
    public void onBoldClicked() {
        toggle(new StyleSpan(Typeface.BOLD));
    }

    /** The italic button (TipClickListener). */
    @Override
    public void onItalicClicked() {
        toggle(new StyleSpan(Typeface.ITALIC));
    }

    /** The underline button (app.scripts.ClickDispatcher). */
    @Override
    public void onUnderlineClicked() {
        toggle(new UnderlineSpan());
    }

    /** The clear button (m3.ActionClickListener). */
    @Override
    public void onClearClicked() {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) return;
        for (CharacterStyle span : editText.getText().getSpans(start, end, CharacterStyle.class)) {
            if (kind(span) != 0) remove(span, start, end);
        }
    }

    /** The text color button (PreviewCallbacks). */
    @Override
    public void onTextColorChanged(int color) {
        replace(new ForegroundColorSpan(color));
    }

    /** The highlight color button (j4.StyleBarColorSelectionCallback). */
    @Override
    public void onHighlightColorChanged(int color) {
        replace(new BackgroundColorSpan(color));
    }

    /** The style a span stands for in the stored markup (b, i, u, f, h), 0 for any other. */
    public static char kind(Object span) {
        if (span instanceof StyleSpan) {
            int style = ((StyleSpan) span).getStyle();
            return style == Typeface.BOLD ? 'b' : style == Typeface.ITALIC ? 'i' : 0;
        }
        if (span instanceof UnderlineSpan) return 'u';
        if (span instanceof ForegroundColorSpan) return 'f';
        if (span instanceof BackgroundColorSpan) return 'h';
        return 0;
    }

    public void toggle(CharacterStyle style) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) return;
        Editable text = editText.getText();
        char kind = kind(style);
        boolean[] covered = new boolean[end - start];
        CharacterStyle[] spans = text.getSpans(start, end, CharacterStyle.class);
        for (CharacterStyle span : spans) {
            if (kind(span) != kind) continue;
            for (int i = Math.max(start, text.getSpanStart(span)); i < Math.min(end, text.getSpanEnd(span)); i++) {
                covered[i - start] = true;
            }
        }
        boolean all = true;
        for (boolean c : covered) all &= c;
        for (CharacterStyle span : spans) {
            if (kind(span) == kind) remove(span, start, end);
        }
        if (!all) text.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void replace(CharacterStyle style) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) return;
        Editable text = editText.getText();
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (kind(span) == kind(style)) remove(span, start, end);
        }
        text.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A new span of the same style, for a part of a span that is split. */
    public static CharacterStyle copy(CharacterStyle span) {
        switch (kind(span)) {
            case 'b':
            case 'i':
                return new StyleSpan(((StyleSpan) span).getStyle());
            case 'u':
                return new UnderlineSpan();
            case 'f':
                return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
            default:
                return new BackgroundColorSpan(((BackgroundColorSpan) span).getBackgroundColor());
        }
    }

    /** Takes [start, end) out of a span, keeping its parts before and after. */
    public void remove(CharacterStyle span, int start, int end) {
        Editable text = editText.getText();
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);
        if (spanEnd <= start || spanStart >= end) return;
        text.removeSpan(span);
        if (spanStart < start) {
            text.setSpan(copy(span), spanStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanEnd > end) {
            text.setSpan(copy(span), end, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
