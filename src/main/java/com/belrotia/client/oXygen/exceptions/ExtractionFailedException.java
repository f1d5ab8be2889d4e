/*
 * Unchecked subtype of the plugin's base exception, always built from a wrapped
 * BadLocationException cause.
 */
package com.belrotia.client.oXygen.exceptions;

import javax.swing.text.BadLocationException;

public class ExtractionFailedException extends BelrotiaOxygenException {


    private static final long serialVersionUID = 1L;

    public ExtractionFailedException(BadLocationException ble) {
        super(ble);
    }

}
