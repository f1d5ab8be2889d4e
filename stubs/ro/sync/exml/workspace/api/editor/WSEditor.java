// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.editor;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.EntityResolver;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorListenerAdapter;
import ro.sync.ecss.extensions.api.DocumentContentDeletedEvent;
import ro.sync.ecss.extensions.api.DocumentContentInsertedEvent;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.listeners.WSEditorPageChangedListener;

/**
 * An open document with its two pages, "Text" and "Author", and page buttons at its bottom. Switching to the
 * Author page reads the text into the Author model when the text changed since they were last in step;
 * switching back writes the model into the text when the model changed.
 */
public class WSEditor {

    private static final String PAGE_TEXT = "Text";
    private static final String PAGE_AUTHOR = "Author";

    private final URL editorLocation;
    private final WSTextEditorPage textPage;
    private final WSAuthorEditorPage authorPage;
    private final List<WSEditorPageChangedListener> pageChangedListeners = Lists.newArrayList();
    private final JPanel pages = new JPanel(new CardLayout());
    private final JPanel component = new JPanel(new BorderLayout());
    private final ButtonGroup pageButtons = new ButtonGroup();
    private String currentPageID = PAGE_TEXT;
    private boolean textChanged = true;
    private boolean authorChanged;

    /** Host side: an editor of the text read from the location, on its Text page. */
    public WSEditor(URL editorLocation, String text, EntityResolver entityResolver) {
        this.editorLocation = editorLocation;
        this.textPage = new WSTextEditorPage(editorLocation, text, entityResolver);
        AuthorDocumentController controller = new AuthorDocumentController(entityResolver);
        this.authorPage = new WSAuthorEditorPage(controller);
        textPage.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                textChanged = true;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                textChanged = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        controller.addAuthorListener(new AuthorListenerAdapter() {
            @Override
            public void contentInserted(DocumentContentInsertedEvent event) {
                authorChanged = true;
            }

            @Override
            public void contentDeleted(DocumentContentDeletedEvent event) {
                authorChanged = true;
            }
        });
        pages.add(textPage.getComponent(), PAGE_TEXT);
        pages.add(authorPage.getComponent(), PAGE_AUTHOR);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (final String pageID : new String[] { PAGE_TEXT, PAGE_AUTHOR }) {
            JToggleButton button = new JToggleButton(pageID, pageID.equals(currentPageID));
            button.setActionCommand(pageID);
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    changePage(pageID);
                }
            });
            pageButtons.add(button);
            buttons.add(button);
        }
        component.add(pages, BorderLayout.CENTER);
        component.add(buttons, BorderLayout.SOUTH);
    }

    /** Host side: the component that shows the editor. */
    public JComponent getComponent() {
        return component;
    }

    public URL getEditorLocation() {
        return editorLocation;
    }

    public String getCurrentPageID() {
        return currentPageID;
    }

    public WSEditorPage getCurrentPage() {
        return PAGE_AUTHOR.equals(currentPageID) ? authorPage : textPage;
    }

    public void addPageChangedListener(WSEditorPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    /**
     * Switches to the page "Text" or "Author". Returns false, staying on the Text page, when the text is not
     * well-formed XML.
     */
    public boolean changePage(String pageID) {
        // This stub has only the Text and Author pages, so any other page ID, such as the Grid
        // page oXygen also offers, gives false and leaves the editor as it was.
        if (pageID.equals(currentPageID) || !(PAGE_TEXT.equals(pageID) || PAGE_AUTHOR.equals(pageID))) {
            return pageID.equals(currentPageID);
        }
        if (PAGE_AUTHOR.equals(pageID) && textChanged) {
            try {
                authorPage.getDocumentController().load(textArea().getText());
                // After a switch that reloads a page, the caret goes to offset 0 in this stub,
                // while oXygen tries to keep it at the place that matches the caret of the page
                // that was left.
                authorPage.setCaretPosition(0);
            } catch (XMLStreamException e) {
                System.err.println("The Author page cannot show " + editorLocation + ": " + e.getMessage());
                selectPageButton();
                return false;
            }
            textChanged = false;
            authorChanged = false;
        } else if (PAGE_TEXT.equals(pageID) && authorChanged) {
            textArea().setText(authorPage.getDocumentController().serialize());
            textPage.setCaretPosition(0);
            textChanged = false;
            authorChanged = false;
        }
        currentPageID = pageID;
        ((CardLayout) pages.getLayout()).show(pages, pageID);
        selectPageButton();
        for (WSEditorPageChangedListener listener : ImmutableList.copyOf(pageChangedListeners)) {
            listener.editorPageChanged();
        }
        return true;
    }

    private JTextArea textArea() {
        return (JTextArea) textPage.getTextComponent();
    }

    private void selectPageButton() {
        for (AbstractButton button : Collections.list(pageButtons.getElements())) {
            button.setSelected(button.getActionCommand().equals(currentPageID));
        }
    }
}
