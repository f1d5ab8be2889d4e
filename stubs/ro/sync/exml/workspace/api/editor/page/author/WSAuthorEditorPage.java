// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.editor.page.author;

import com.google.common.collect.Lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;
import ro.sync.ecss.extensions.api.structure.AuthorPopupMenuCustomizer;
import ro.sync.exml.view.graphics.Rectangle;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The Author page: a plain stand-in for the Author renderer. A read-only text area shows the Author content
 * offset for offset, each node's start and end character as a visible mark, so that highlights can be seen.
 */
public class WSAuthorEditorPage extends WSEditorPage {

    private static final char SENTINEL = '\0';
    private static final char SENTINEL_MARK = '\u00A6';

    private final AuthorDocumentController documentController;
    private final AuthorHighlighter highlighter;
    private final List<AuthorPopupMenuCustomizer> popUpMenuCustomizers = Lists.newArrayList();

    /** Host side: a page that shows the controller's content. */
    public WSAuthorEditorPage(AuthorDocumentController documentController) {
        super(new JTextArea());
        this.documentController = documentController;
        this.highlighter = new AuthorHighlighter(getArea());
        // The Author page is read-only in this stub, unlike oXygen's Author page, which edits the
        // document; here the content changes only through the document controller.
        getArea().setEditable(false);
        showContent(0, documentController.getContent().getLength());
        documentController.getContent().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                showContent(e.getOffset(), e.getLength());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                try {
                    getArea().getDocument().remove(e.getOffset(), e.getLength());
                } catch (BadLocationException ex) {
                    throw new IllegalStateException(ex);
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        getArea().addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                getArea().getCaret().setVisible(true);
            }
        });
        getArea().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopUpMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopUpMenu(e);
            }
        });
    }

    public AuthorDocumentController getDocumentController() {
        return documentController;
    }

    public AuthorHighlighter getHighlighter() {
        return highlighter;
    }

    /** The selection start, moved back so that the selection holds no node only in part. */
    public int getBalancedSelectionStart() {
        return balancedSelection()[0];
    }

    /** The selection end, moved on so that the selection holds no node only in part. */
    public int getBalancedSelectionEnd() {
        return balancedSelection()[1];
    }

    /** The rectangle of the offset, relative to the visible part of the page. */
    public Rectangle modelToViewRectangle(int offset) {
        java.awt.Rectangle rectangle = areaRectangle(offset);
        java.awt.Point viewPosition = getViewport().getViewPosition();
        return new Rectangle(rectangle.x - viewPosition.x, rectangle.y - viewPosition.y, rectangle.width,
                rectangle.height);
    }

    public void addPopUpMenuCustomizer(AuthorPopupMenuCustomizer popUpCustomizer) {
        popUpMenuCustomizers.add(popUpCustomizer);
    }

    private void showContent(int offset, int length) {
        try {
            String text = documentController.getContent().getText(offset, length);
            getArea().getDocument().insertString(offset, text.replace(SENTINEL, SENTINEL_MARK), null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int[] balancedSelection() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        List<AuthorNode> nodes = Lists.newArrayList();
        addDescendants(documentController.getAuthorDocumentNode(), nodes);
        boolean changed = true;
        while (changed) {
            changed = false;
            for (AuthorNode node : nodes) {
                boolean startInside = start <= node.getStartOffset() && node.getStartOffset() < end;
                boolean endInside = start <= node.getEndOffset() && node.getEndOffset() < end;
                if (startInside && !endInside) {
                    end = node.getEndOffset() + 1;
                    changed = true;
                } else if (endInside && !startInside) {
                    start = node.getStartOffset();
                    changed = true;
                }
            }
        }
        return new int[] { start, end };
    }

    private static void addDescendants(AuthorParentNode parent, List<AuthorNode> nodes) {
        for (AuthorNode child : parent.getContentNodes()) {
            nodes.add(child);
            if (child instanceof AuthorParentNode) {
                addDescendants((AuthorParentNode) child, nodes);
            }
        }
    }

    /** Moves the caret to the click (unless it is inside the selection) and shows the customized menu. */
    private void showPopUpMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int offset = getArea().viewToModel(e.getPoint());
        if (offset < getSelectionStart() || offset > getSelectionEnd()) {
            setCaretPosition(offset);
        }
        // In this stub the menu starts with only Copy and Select All, not oXygen's full contextual
        // menu of the Author page.
        JPopupMenu popUp = new JPopupMenu();
        JMenuItem copy = new JMenuItem("Copy");
        copy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                getArea().copy();
            }
        });
        popUp.add(copy);
        JMenuItem selectAll = new JMenuItem("Select All");
        selectAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                getArea().selectAll();
            }
        });
        popUp.add(selectAll);
        for (AuthorPopupMenuCustomizer customizer : Lists.newArrayList(popUpMenuCustomizers)) {
            // This stub passes null as the second argument, where oXygen passes each customizer
            // the Author access of the page.
            customizer.customizePopUpMenu(popUp, null);
        }
        if (popUp.getComponentCount() > 0) {
            popUp.show(getArea(), e.getX(), e.getY());
        }
    }
}
