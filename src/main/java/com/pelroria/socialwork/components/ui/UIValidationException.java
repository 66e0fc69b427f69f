package com.pelroria.socialwork.components.ui;

/**
 * All validation failures from UI input should be thrown with this exception
 */
public class UIValidationException extends Exception {

    /**
     * Checked, so callers of readText and validate must catch or declare it.
     */
    public UIValidationException(String message) {
        super(message);
    }

}
