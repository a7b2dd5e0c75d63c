package app.core;

/**
 * The Application the manifest names; all start-up work is ZalvalixApp.onCreate's.
 */
public final class TeleprompterApp extends ZalvalixApp {
}
