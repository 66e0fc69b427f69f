package com.pelroria.socialwork.components.ui.helper;

import android.widget.TextView;

/**
 * Reads form fields, throwing ValidationException with the given message when a rule fails.
 */
public class ValidationHelper {

    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }

    public static String notEmpty(TextView field, String message) throws ValidationException {
        CharSequence text = field.getText();
        if (text == null || text.length() == 0) {
            throw new ValidationException(message);
        }
        return text.toString();
    }
}
