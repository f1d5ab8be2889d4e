/*
 * An offset range in an Oxygen document, tagged with one of four kinds, that block documents use
 * as the position of a block. It maps ranges relative to the block onto absolute offsets, tests
 * offsets for membership and can be sorted by start.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRangeImpl;

import java.util.Comparator;

public class RangeInOxygenDocument extends RangeImpl {


	public enum OxygenDocumentRangeType {
		None,
		Text,
		Link,
		Marking,
	}

	/**
	 * Empty placeholder range at offset 0, of kind None.
	 */
	public static final RangeInOxygenDocument NULL = new RangeInOxygenDocument(0, 0, OxygenDocumentRangeType.None);

    private final OxygenDocumentRangeType type;

    public RangeInOxygenDocument(final int begin, final int end, final OxygenDocumentRangeType type){
        super(begin,end);
        Preconditions.checkNotNull(type, "type should not be null");
        this.type = type;
    }

     public OxygenDocumentRangeType getType() {
            return type;
     }



     public static class StartPositionCompoarator implements Comparator<RangeInOxygenDocument> {

    		public static final StartPositionCompoarator INSTANCE = new StartPositionCompoarator();

    		private StartPositionCompoarator(){}

    		@Override
    		public int compare(RangeInOxygenDocument o1, RangeInOxygenDocument o2) {
    			// Subtracting in reverse sorts by descending start: beginnings 5 and 10 give 10 -
    			// 5 = 5, so the range at 10 comes first.
    			return o2.getBegin() - o1.getBegin();
    		}

    	}



     /**
      * Half-open: for begin 3 and end 7, offsets 3 to 6 are inside and 7 is not.
      */
     public boolean isWithinRange(int offset) {

         return getBegin() <= offset && offset < getEnd();
     }


    /**
     * Shifts the block-relative range by this range's start: begin 100 and relative 4 to 9 give
     * absolute 104 to 109.
     */
    public AbsoluteRange getAbsoluteRange(RelativeRange relativeRangeInBlock) {
        final int physicalOffset = getBegin();
        final int relativeBegin = relativeRangeInBlock.getBegin();
        final int relativeEnd = relativeRangeInBlock.getEnd();

        return new AbsoluteRangeImpl(physicalOffset + relativeBegin, physicalOffset + relativeEnd);
    }
}
