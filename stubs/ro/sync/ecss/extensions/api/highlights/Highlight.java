// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.highlights;

/** A highlight of the Author page; both offsets are included. */
public interface Highlight {

    int getStartOffset();

    int getEndOffset();

    HighlightPainter getPainter();

    Object getAdditionalData();
}
