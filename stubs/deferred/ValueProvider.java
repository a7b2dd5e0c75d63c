package deferred;

/**
 * Stand-in for Firebase's component provider (com.google.firebase.inject.Provider): hands out
 * the value once it is available.
 */
public interface ValueProvider {
    Object get();
}
