// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

/** The SDK's images: images/&lt;name in lower case&gt;.png beside this class. */
public enum Images {
    BelrotiaIcon32, Check16, Previous16, Next16, Report16, Options16, Help16, About16
}
