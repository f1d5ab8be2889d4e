/*
 * Runs Check on the sample and opens Report from the Belrotia menu. It reads the text area before
 * OK closes the dialog, and expects the file name, the checked scope, the issue count and each
 * doubled phrase with its one-word suggestion.
 */
package com.belrotia.client.oXygen;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.Test;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** Report shows the file name and each flag of the last check with its suggestion. */
public class ReportTest {

    @Test
    public void reportListsFlagsOfLastCheck() throws Exception {
        StandalonePluginWorkspace workspace = HostFixture.start(HostFixture.SAMPLE);
        HostFixture.click(workspace, "Check");
        JDialog report = Steps.open(workspace, "Report");
        String text = HostFixture.call(() -> HostFixture.find(report, JTextArea.class).get(0).getText());
        Steps.press(report, "OK");
        assertEquals("File: doc0.xml\nChecked: the whole document\nIssues found: 2\n"
                + "  \"are are\" -> are\n  \"is is\" -> is", text);
    }
}
