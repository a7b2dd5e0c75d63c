package widget;

/**
 * A view that can move back to the reading position it recorded.
 */
public interface ViewHandler {

    void update(boolean smooth);
}
