package com.bravovel.elegantteleprompter.exceptions;

/**
 * The file can't be opened without the storage read permission.
 */
public class RequiresReadPermission extends Exception {
    public RequiresReadPermission(String message) {
        super(message);
    }
}
