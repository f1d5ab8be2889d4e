// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.status;

public final class CheckingStatusValue<T> {

    private final T value;

    CheckingStatusValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
