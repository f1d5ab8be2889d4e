// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.highlights;

/** Paints a highlight of the Author page. */
public interface HighlightPainter {
}
