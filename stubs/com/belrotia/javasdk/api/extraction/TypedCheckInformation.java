// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

public final class TypedCheckInformation<D> {

    private final D document;
    private final boolean completeCheck;

    private TypedCheckInformation(D document, boolean completeCheck) {
        this.document = document;
        this.completeCheck = completeCheck;
    }

    public D getDocument() {
        return document;
    }

    public boolean isCompleteCheck() {
        return completeCheck;
    }

    public static final class Builder<D> {
        private final D document;
        private boolean completeCheck;

        public Builder(D document) {
            this.document = document;
        }

        public Builder<D> withCompleteCheck(boolean completeCheck) {
            this.completeCheck = completeCheck;
            return this;
        }

        public TypedCheckInformation<D> build() {
            return new TypedCheckInformation<D>(document, completeCheck);
        }
    }
}
