// Stand-in for the UMP SDK's form error.
package com.google.android.ump;

public class FormError {
    private final String _message;

    public FormError(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }
}
