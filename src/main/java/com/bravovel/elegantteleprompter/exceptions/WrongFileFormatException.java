package com.bravovel.elegantteleprompter.exceptions;

/**
 * The file's content does not match the format its extension names.
 */
public class WrongFileFormatException extends Exception {
    public WrongFileFormatException(String message) {
        super(message);
    }
}
