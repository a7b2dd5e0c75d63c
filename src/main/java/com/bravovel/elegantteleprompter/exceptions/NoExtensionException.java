package com.bravovel.elegantteleprompter.exceptions;

/**
 * The file's name has no extension, so its type is unknown.
 */
public class NoExtensionException extends Exception {
    public NoExtensionException(String message) {
        super(message);
    }
}
