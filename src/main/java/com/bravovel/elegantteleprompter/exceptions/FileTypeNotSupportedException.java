package com.bravovel.elegantteleprompter.exceptions;

/**
 * The file's extension names a type the importer does not read.
 */
public class FileTypeNotSupportedException extends Exception {
    public FileTypeNotSupportedException(String message) {
        super(message);
    }
}
