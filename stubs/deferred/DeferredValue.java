package deferred;

/**
 * Stand-in for Firebase's deferred component handle (com.google.firebase.inject.Deferred), which
 * this build does not carry: only the callback app.ui.MultiListener implements.
 */
public interface DeferredValue {
    interface Callback {
        void onAvailable(ValueProvider provider);
    }
}
