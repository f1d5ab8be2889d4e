/*
 * Supplies segmentation tags and the document type by asking the session provider for a session on
 * every call. No session is cached, so each result follows whatever session the provider returns
 * at that moment.
 */
package com.belrotia.client.oXygen.sdkextensions;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;

import java.util.Set;

public class ActiveDocumentSegmentationTagsProvider implements
		TagListProvider {

	private final DocumentSessionProvider sessionProvider;

	public ActiveDocumentSegmentationTagsProvider(DocumentSessionProvider sessionProvider) {
		Preconditions.checkNotNull(sessionProvider, "sessionProvider should not be null");
		this.sessionProvider = sessionProvider;
	}


	@Override
	public Set<Tag> provideTags() {
		DocumentSession documentSession = sessionProvider.provideDocumentSession();
		// A null session is rejected by the precondition check before provideTags is called on it.
		Preconditions.checkNotNull(documentSession, "documentSession should not be null");
		return documentSession.provideTags();
	}


	@Override
	public DocumentTypeIdentifier getDocumentType() {
		DocumentSession documentSession = sessionProvider.provideDocumentSession();
		// Same check as in provideTags. A provider without a session fails here as well.
		Preconditions.checkNotNull(documentSession, "documentSession should not be null");
		return documentSession.getDocumentType();
	}

}
