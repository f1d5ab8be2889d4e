// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.adapter;

/** "&amp;" marks the mnemonic, e.g. "&amp;Check". */
public final class MnemonicCharUtil {

    private MnemonicCharUtil() {
    }

    /** The character after the "&amp;", 0 when there is none. */
    public static char getMnemonicChar(String text) {
        int index = text.indexOf('&');
        return index >= 0 && index + 1 < text.length() ? text.charAt(index + 1) : 0;
    }

    public static String removeMnemonicChar(String text) {
        return text.replaceFirst("&", "");
    }
}
