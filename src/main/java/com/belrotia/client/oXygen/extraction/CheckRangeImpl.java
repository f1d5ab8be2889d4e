/*
 * Immutable offset range that adds a selection scope to the SDK range, as produced by the range
 * factory.
 */
package com.belrotia.client.oXygen.extraction;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.sessions.impl.SelectionScope;

public class CheckRangeImpl extends RangeImpl implements CheckRange {

    private final SelectionScope scope;

    /**
     * Begin and end go to the parent range unchanged; a null scope makes construction fail.
     */
    public CheckRangeImpl(int begin, int end, SelectionScope scope) {
        super(begin, end);
        checkNotNull(scope, "scope should not be null");
        this.scope = scope;
    }

    @Override
    public SelectionScope getSelectionScope() {
        return scope;
    }

}
