/*
 * Unchecked exception that wraps a Swing BadLocationException, so callers need not declare it.
 */
package com.belrotia.client.oXygen.exceptions;

import javax.swing.text.BadLocationException;

public class BelrotiaOxygenException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BelrotiaOxygenException(BadLocationException ble) {
        super(ble);
    }

}
