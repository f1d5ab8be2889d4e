/*
 * Tests the session provider that Steps.sessions reads from the plug-in activator against the
 * host's editor events. Listeners collect every newly active session and the name of each closed
 * one. The first test switches tabs and pages, checks, closes one document and exits. Each
 * document URL has a Text session and, once its Author page is used, a separate Author session.
 * The second test shows that an edit in either page clears the markings painted in the other.
 */
package com.belrotia.client.oXygen;

import static com.belrotia.client.oXygen.HostFixture.*;
import static com.google.common.collect.Sets.newHashSet;
import static org.junit.Assert.*;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.google.common.collect.Iterables;

import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Test;

import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** Sessions follow the editors' events; an edit in one page clears the other page's markings. */
public class SessionsTest {

    @Test
    public void sessionsFollowOpenSelectCloseAndExit() throws Exception {
        StandalonePluginWorkspace workspace = start("<doc><p>one one</p></doc>", "<doc><p>two</p></doc>");
        OxygenDocumentSessionProvider sessions = Steps.sessions();
        List<DocumentSession> active = new ArrayList<>();
        List<String> closed = new ArrayList<>();
        sessions.addActiveSessionChangedListener(active::add);
        sessions.addSessionClosedListener(name -> closed.add(name.getName()));
        URL url1 = editor(workspace).getEditorLocation();
        // The first document opened resolves to doc0.xml, next to the active one.
        URL url0 = new URL(url1, "doc0.xml");
        DocumentSession text0 = sessions.getTextSession(url0);
        DocumentSession text1 = sessions.getTextSession(url1);
        // At first only Text sessions exist, one for each open document.
        assertEquals(newHashSet(text0, text1), newHashSet(sessions.getAllDocumentSessions()));

        JFrame frame = (JFrame) workspace.getParentFrame();
        onEdt(() -> find(frame.getContentPane(), JTabbedPane.class).get(0).setSelectedIndex(0));
        assertSame(text0, Iterables.getLast(active));
        click(workspace, "Check");
        onEdt(() -> editor(workspace).changePage("Author"));
        // Changing to the Author page makes another session active for the same URL, not the Text
        // session.
        assertSame(sessions.getAuthorSession(url0), Iterables.getLast(active));
        click(workspace, "Check");
        onEdt(() -> editor(workspace).changePage("Text"));
        assertSame(text0, Iterables.getLast(active));
        assertSame(text0, sessions.provideDocumentSession());
        // Each session keeps the report of its own last check: "one one" gives one flag in the
        // Text page and one in the Author page.
        assertEquals(1, text0.getLastReport().getFlags().size());
        assertEquals(1, sessions.getAuthorSession(url0).getLastReport().getFlags().size());
        // Three sessions exist: two Text sessions and doc0's Author session.
        assertEquals(3, sessions.getAllDocumentSessions().size());

        // With " and and" added, the check run on close finds two doubled words, "one one" and
        // "and and".
        insertTwice(HostFixture.textArea(workspace));
        onEdt(() -> workspace.close(url0));
        assertEquals("comparative check before closing", 2, text0.getLastReport().getFlags().size());
        assertEquals(newHashSet("doc0.xml"), newHashSet(closed));
        // Closing the document drops its Author session, and the lookup then yields
        // DocumentSession.NULL.
        assertSame(DocumentSession.NULL, sessions.getAuthorSession(url0));
        assertEquals(newHashSet(text1), newHashSet(sessions.getAllDocumentSessions()));

        // doc1 is now active and "two" has no doubled word, so after the insert the check on exit
        // finds exactly one flag.
        click(workspace, "Check");
        insertTwice(HostFixture.textArea(workspace));
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertEquals("comparative check on exit", 1, text1.getLastReport().getFlags().size());
        // The window-closing event disposes the frame, so it is no longer displayable.
        assertFalse(call(frame::isDisplayable));
    }

    @Test
    public void editInOnePageClearsMarkingsOfTheOther() throws Exception {
        // Two doubled words, so a check makes two markings.
        StandalonePluginWorkspace workspace = start("<doc><p>one one</p><p>two two</p></doc>");
        WSEditor editor = editor(workspace);
        JTextArea area = HostFixture.textArea(workspace);
        onEdt(() -> editor.changePage("Author"));
        WSAuthorEditorPage author = (WSAuthorEditorPage) editor.getCurrentPage();
        AuthorHighlighter authorMarks = author.getHighlighter();
        click(workspace, "Check");
        onEdt(() -> editor.changePage("Text"));
        assertEquals(2, (int) call(() -> authorMarks.getHighlights().length));
        // Appending a newline in the Text page removes both Author-page highlights.
        onEdt(() -> area.append("\n"));
        assertEquals(0, (int) call(() -> authorMarks.getHighlights().length));

        click(workspace, "Check");
        onEdt(() -> editor.changePage("Author"));
        assertEquals(2, Steps.marks(area));
        // Inserting one character at offset 3 in the Author page clears the Text page's markings
        // in the same way.
        onEdt(() -> author.getDocumentController().insertText(3, "x"));
        assertEquals(0, Steps.marks(area));
    }

    /** Adds a word written twice to the first paragraph. */
    private static void insertTwice(JTextArea area) throws Exception {
        // indexOf finds the first "</p>", so the words go at the end of the first paragraph.
        onEdt(() -> area.insert(" and and", area.getText().indexOf("</p>")));
    }
}
