// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.checking.CheckCapabilities;
import com.belrotia.javasdk.gui.checking.CheckReport;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.status.CheckingStatus;
import com.belrotia.javasdk.gui.checking.status.CheckingStatusKey;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** A session over one editor: checks, markings, navigation and replacement by suggestions. */
public class DocumentSessionImpl<D extends BlockDocument<?>> implements DocumentSession {

    /** Excluded text is skipped by the service, not cut out of the document. */
    private static final CheckCapabilities CAPABILITIES = new CheckCapabilities(false);

    private final DocumentSessionComponentFactory<D> componentFactory;
    private final Extractor<D> extractor;
    private final OffsetEditorView view;

    /** Both null before the first check. */
    private Markings markings;
    private MarkingNavigator navigator;

    private CheckReport lastReport;
    /** The whole document's extracted text at the last check, and what that check ran with. */
    private String lastWholeText;
    private BelrotiaFactory lastFactory;
    private ClientSettings lastSettings;

    public DocumentSessionImpl(DocumentSessionComponentFactory<D> componentFactory, Extractor<D> extractor,
            OffsetEditorView view) {
        this.componentFactory = componentFactory;
        this.extractor = extractor;
        this.view = view;
    }

    public FileName getFilename() {
        return extractor.getFileName();
    }

    public Set<Tag> provideTags() {
        return extractor.provideTags();
    }

    public DocumentTypeIdentifier getDocumentType() {
        return extractor.getDocumentType();
    }

    public CheckReport check(BelrotiaFactory factory, BelrotiaClient client, ClientSettings settings) {
        ExtractionScope scope = extractor.getSelectionScope() == SelectionScope.PART ? ExtractionScope.SELECTION
                : ExtractionScope.WHOLE;
        MarkingStore store = componentFactory.createStore();
        store.hideAndStoreMarkings();
        TypedCheckInformation<D> information;
        List<Flag> flags;
        String wholeText;
        try {
            information = extractor.extract(factory, scope, settings, CAPABILITIES);
            flags = client.check(information);
            wholeText = scope == ExtractionScope.WHOLE ? information.getDocument().getText()
                    : extractWholeText(factory, settings);
        } catch (RuntimeException e) {
            store.restoreMarkings();
            throw e;
        }
        markings = componentFactory.createMarkings(information.getDocument(), view);
        for (Flag flag : flags) {
            markings.add(flag);
        }
        navigator = componentFactory.createNavigator(view);
        if (information.isCompleteCheck() && settings.getPluginSettings().isEmbedCheckingStatus()) {
            view.removeCheckingStatus();
            view.embedCheckingStatus(new CheckingStatus().with(CheckingStatusKey.Keys.DATE, new Date())
                    .with(CheckingStatusKey.Keys.FLAGS, flags.size())
                    .with(CheckingStatusKey.Keys.USER, settings.getConnectionSettings().getUser().getUsername()));
        }
        return remember(information, flags, wholeText, factory, settings);
    }

    public CheckReport checkComparative(BelrotiaFactory factory, BelrotiaClient client, ClientSettings settings) {
        TypedCheckInformation<D> information = extractor.extract(factory, ExtractionScope.WHOLE, settings, CAPABILITIES);
        return remember(information, client.check(information), information.getDocument().getText(), factory, settings);
    }

    private CheckReport remember(TypedCheckInformation<D> information, List<Flag> flags, String wholeText,
            BelrotiaFactory factory, ClientSettings settings) {
        lastReport = new CheckReport(getFilename(), flags, information.isCompleteCheck());
        lastWholeText = wholeText;
        lastFactory = factory;
        lastSettings = settings;
        return lastReport;
    }

    private String extractWholeText(BelrotiaFactory factory, ClientSettings settings) {
        return extractor.extract(factory, ExtractionScope.WHOLE, settings, CAPABILITIES).getDocument().getText();
    }

    /** False as well when the document cannot be read now. */
    public boolean isChangedSinceLastCheck() {
        try {
            return lastReport != null && !lastWholeText.equals(extractWholeText(lastFactory, lastSettings));
        } catch (RuntimeException e) {
            BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(DocumentSessionImpl.class)
                    .error("cannot compare " + getFilename() + " with its last check", e);
            return false;
        }
    }

    public CheckReport getLastReport() {
        return lastReport;
    }

    public void removeMarkings() {
        if (markings != null) {
            markings.removeAll();
        }
    }

    public boolean isCaretOnMarking() {
        return markings != null && markings.getKeyAtCaret() != Key.NULL;
    }

    public void next() {
        if (navigator != null) {
            showAsCurrent(navigator.next());
        }
    }

    public void previous() {
        if (navigator != null) {
            showAsCurrent(navigator.previous());
        }
    }

    private void showAsCurrent(Key key) {
        if (key != Key.NULL) {
            markings.setCurrent(key);
        }
    }

    /** The suggestions of the marking at the caret, shown below it on the focus owner (or the active window). */
    public void popupContextMenuOnCaret() {
        final Key key = markings == null ? Key.NULL : markings.getKeyAtCaret();
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component invoker = focusManager.getFocusOwner() != null ? focusManager.getFocusOwner()
                : focusManager.getActiveWindow();
        if (key == Key.NULL || invoker == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        for (final String suggestion : markings.getFlag(key).getSuggestions()) {
            menu.add(new JMenuItem(suggestion)).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    replace(key, suggestion);
                }
            });
        }
        Area area = view.getLocationOnScreen(span(markings.getRanges(key)));
        Point location = new Point(area.getX(), area.getY() + area.getHeight());
        SwingUtilities.convertPointFromScreen(location, invoker);
        menu.show(invoker, location.x, location.y);
    }

    private void replace(Key key, String suggestion) {
        Set<Range> ranges = markings.getRanges(key);
        if (!ranges.isEmpty() && !view.isReadOnly(ranges)) {
            markings.remove(key);
            view.replace(span(ranges), suggestion);
        }
    }

    private static Range span(Set<Range> ranges) {
        int begin = Integer.MAX_VALUE;
        int end = 0;
        for (Range range : ranges) {
            begin = Math.min(begin, range.getBegin());
            end = Math.max(end, range.getEnd());
        }
        return new RangeImpl(begin, end);
    }
}
