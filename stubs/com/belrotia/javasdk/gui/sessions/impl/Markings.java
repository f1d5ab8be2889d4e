// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.checking.inline.Key;

import java.util.Set;

/** The markings of one check, one per flag. */
public interface Markings {

    void add(Flag flag);

    /** {@link Key#NULL} when no marking is at the caret. */
    Key getKeyAtCaret();

    /** Null when the key is not one of these markings. */
    Flag getFlag(Key key);

    /** Where the marking is now, ends exclusive. */
    Set<Range> getRanges(Key key);

    /** Shows the marking as current and the one current before as normal. */
    void setCurrent(Key key);

    void remove(Key key);

    void removeAll();
}
