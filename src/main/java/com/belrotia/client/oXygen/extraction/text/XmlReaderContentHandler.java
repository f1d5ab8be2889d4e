package com.belrotia.client.oXygen.extraction.text;

import java.util.Iterator;

import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;

/**
 * Callbacks for a streaming XML read. Element and text events carry their StAX Location.
 */
interface XmlReaderContentHandler {

	void startElement(String uri, String localName, String qName, Iterator<Attribute> atts,
			Location location);

	void endElement(String uri, String localName, String qName, Location location);

	void characters(String ch, Location location);

	void startDocument();

	void endDocument();

	void processingInstruction(int startOffset);

}
