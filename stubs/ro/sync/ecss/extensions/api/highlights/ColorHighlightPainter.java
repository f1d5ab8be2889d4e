// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.highlights;

import java.awt.Color;

/** Paints the background of a highlight in one colour; a change of the colour shows at the next repaint. */
public class ColorHighlightPainter implements HighlightPainter {

    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
