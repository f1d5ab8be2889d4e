// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.client;

public final class MarkingColor {

    private final int red;
    private final int green;
    private final int blue;

    public MarkingColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MarkingColor)) {
            return false;
        }
        MarkingColor other = (MarkingColor) obj;
        return red == other.red && green == other.green && blue == other.blue;
    }

    @Override
    public int hashCode() {
        return (red * 31 + green) * 31 + blue;
    }
}
