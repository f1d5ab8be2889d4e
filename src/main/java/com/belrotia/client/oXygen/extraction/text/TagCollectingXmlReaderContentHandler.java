/*
 * Records the local name of every element start it receives and ignores all other parse events.
 * After a parse has been fed through it, the element names found in the document can be read back
 * as tags.
 */
package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.javasdk.core.extraction.Tag;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;

import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;

public final class TagCollectingXmlReaderContentHandler implements XmlReaderContentHandler {
    /**
     * Filled only by startElement and never cleared, so one instance keeps adding names across
     * every parse it is given.
     */
    private final Set<Tag> collectedTags = Sets.newHashSet();

    @Override
    public void startElement(String uri, String localName, String qName, Iterator<Attribute> atts, Location location) {
        collectedTags.add(new Tag(localName));
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void processingInstruction(int startOffset) {
    }

    @Override
    public void endElement(String uri, String localName, String qName, Location location) {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void characters(String currentNodeText, Location location) {
    }

    /**
     * Returns a new set holding the same tags, so callers can add or remove entries without
     * changing the handler's own set.
     */
    public Set<Tag> getCollectedTags() {
        return Sets.newHashSet(collectedTags);
    }
}
