/*
 * Checks how BelrotiaOxygenPlugin splits the descriptor's version into version and build number.
 * Before any plugin is constructed, all three values are empty. A version with two parts splits at
 * the space, and one with three parts leaves both values empty.
 */
package com.belrotia.client.oXygen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ro.sync.exml.plugin.PluginDescriptor;

/** Version and build from the descriptor's version "version build". */
public class BelrotiaOxygenPluginTest {

    @Test
    public void versionPartsNeedExactlyTwoPartsAndAnInstance() {
        // These values are read through static methods, so this check depends on no plugin having
        // been constructed earlier in the same JVM.
        assertEquals("", BelrotiaOxygenPlugin.getVersion());
        assertEquals("", BelrotiaOxygenPlugin.getBuildnumber());
        assertEquals("", BelrotiaOxygenPlugin.getName());

        plugin("2.5 77");
        assertEquals("2.5", BelrotiaOxygenPlugin.getVersion());
        assertEquals("77", BelrotiaOxygenPlugin.getBuildnumber());
        assertEquals("Belrotia", BelrotiaOxygenPlugin.getName());
        // After the three-part version the name is not checked again.
        plugin("2.5 77 x");
        assertEquals("", BelrotiaOxygenPlugin.getVersion());
        assertEquals("", BelrotiaOxygenPlugin.getBuildnumber());
    }

    private static void plugin(String version) {
        PluginDescriptor descriptor = new PluginDescriptor();
        descriptor.setName("Belrotia");
        descriptor.setVersion(version);
        // Only the constructor's side effect on the values read above matters; the instance itself
        // is not used.
        new BelrotiaOxygenPlugin(descriptor);
    }
}
