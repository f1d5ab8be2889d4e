// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;

/** The editor-specific parts of a session; {@link #createNavigator} walks the markings of the last {@link #createMarkings}. */
public interface DocumentSessionComponentFactory<D> {

    MarkingNavigator createNavigator(OffsetEditorView offsetEditorView);

    MarkingStore createStore();

    Markings createMarkings(D document, OffsetEditorView offsetEditorView);
}
