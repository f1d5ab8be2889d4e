// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.MarkingType;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetCalculator;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingList;
import com.belrotia.javasdk.gui.swing.util.Colors;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/** Markings on an {@link OffsetMarkingList}, at the offsets the {@link OffsetCalculator} gives for each flag. */
final class OffsetMarkings implements Markings {

    private final OffsetCalculator calculator;
    private final OffsetMarkingList list;
    private final OffsetEditorView view;
    private final Map<Key, Flag> flags = Maps.newHashMap();
    private Key current = Key.NULL;

    OffsetMarkings(OffsetCalculator calculator, OffsetMarkingList list, OffsetEditorView view) {
        this.calculator = calculator;
        this.list = list;
        this.view = view;
    }

    public void add(Flag flag) {
        Key key = new Key();
        list.add(key, calculator.calculate(flag.getBlockIndex(), flag.getRangeInBlock()), Colors.NORMAL_MARKING,
                MarkingType.Normal);
        flags.put(key, flag);
    }

    public Key getKeyAtCaret() {
        Key key = list.getIndex().getKeyByOffset(view.getCaretOffset());
        return flags.containsKey(key) ? key : Key.NULL;
    }

    public Flag getFlag(Key key) {
        return flags.get(key);
    }

    public Set<Range> getRanges(Key key) {
        OffsetMarkingIndex index = list.getIndex();
        int endShift = index.isEndOffsetInclusive() ? 1 : 0;
        Set<Range> ranges = Sets.newHashSet();
        for (Range range : index.getRanges(key)) {
            ranges.add(new RangeImpl(range.getBegin(), range.getEnd() + endShift));
        }
        return ranges;
    }

    public void setCurrent(Key key) {
        if (flags.containsKey(current)) {
            list.reColor(current, Colors.NORMAL_MARKING, MarkingType.Normal);
        }
        list.reColor(key, Colors.CURRENT_MARKING, MarkingType.Current);
        current = key;
    }

    public void remove(Key key) {
        list.remove(key);
        flags.remove(key);
    }

    public void removeAll() {
        for (Key key : flags.keySet()) {
            list.remove(key);
        }
        flags.clear();
    }
}
