/*
 * Serves as an end-of-text listener that forwards to a PreviewController, and as a Gson object
 * constructor that builds empty EnumSets. construct takes the enum class from the first type
 * argument of the target type.
 */
package app.prompter.ui;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.google.gson.JsonIOException;

import app.overlay.OverlayPermissionHelper;
import app.preview.PreviewController;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * The target is a PreviewController for end-of-text events and a Type for construct.
 */
public final class ScrollEventHandler implements AutoScrollView.OnEndOfTextListener, OverlayPermissionHelper.OverlayCallback, ObjectConstructor<Object> {
    public final Object target;

    public ScrollEventHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onEndOfText() {
        ((PreviewController) this.target).onEndOfText();
    }

    @Override
    public Object construct() {
        Type elementType;
        Type type = (Type) this.target;
        // Only a parameterized type whose first argument is a plain Class is accepted. A raw type,
        // or a wildcard or type variable argument, throws JsonIOException.
        if (!(type instanceof ParameterizedType) || !((elementType = ((ParameterizedType) type).getActualTypeArguments()[0]) instanceof Class<?>)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        // noneOf returns an empty set bound to that enum class, which Gson then fills while
        // reading the array.
        return EnumSet.noneOf((Class) elementType);
    }
}
