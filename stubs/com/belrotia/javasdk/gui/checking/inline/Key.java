// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline;

/** Identity of one marking (compared by identity). */
public final class Key {

    public static final Key NULL = new Key();
}
