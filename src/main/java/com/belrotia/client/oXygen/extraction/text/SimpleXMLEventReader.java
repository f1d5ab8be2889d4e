/*
 * Parses XML text with Woodstox's StAX event reader and passes each event to an
 * XmlReaderContentHandler, in the style of a SAX push parser. External entities are resolved
 * through SearchingXmlResolver, which adapts a SAX EntityResolver to the StAX XMLResolver
 * interface and logs failures instead of throwing. create builds the reader from the text and
 * resolver, and parse then drains it, routing each event through handleEvent. getRootTag reuses
 * the same reader setup to report only the local name of the first element.
 */
package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.ctc.wstx.stax.WstxInputFactory;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.logging.Log;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SimpleXMLEventReader {
    /**
     * Returns the resolved entity's byte stream, or null when nothing is found or resolution
     * fails; every outcome is logged.
     */
    public static final class SearchingXmlResolver implements XMLResolver {

        private final EntityResolver entityResolver;

        public SearchingXmlResolver(final EntityResolver entityResolver) {
            this.entityResolver = entityResolver;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.xml.stream.XMLResolver#resolveEntity(java.lang. String, java.lang.String, java.lang.String, java.lang.String)
         */
        @Override
        public Object resolveEntity(final String publicID, final String systemID, final String baseURI, final String namespace)
                throws XMLStreamException {
            try {
                // Only the public and system ids reach the SAX resolver; baseURI and namespace
                // appear only in the log messages.
                final InputSource inputSource = this.entityResolver.resolveEntity(publicID, systemID);
                if (inputSource == null) {
                    getLog().warn(createErrorResolvingEntityMessage(publicID, systemID, baseURI, namespace));
                    return null;
                } else {
                    getLog().debug(createDebugResolvingEntityMessage(publicID, systemID, baseURI, namespace));
                    // The InputSource's byte stream is handed to Woodstox as the entity content.
                    return inputSource.getByteStream();
                }

            } catch (final SAXException e) {
                getLog().warn(createErrorResolvingEntityMessage(publicID, systemID, baseURI, namespace), e);
                return null;
            } catch (final IOException e) {
                getLog().warn(createErrorResolvingEntityMessage(publicID, systemID, baseURI, namespace), e);
                return null;
            }
        }

        private static String createErrorResolvingEntityMessage(final String publicID, final String systemID, final String baseURI,
                                                                   final String namespace) {
            return "Error resolving entity: " + "systemId: '" + systemID + "', " + "publicId: '" + publicID
                    + "', baseURI: '" + baseURI + "', namespace: '" + namespace + "'.";
        }

        private static String createDebugResolvingEntityMessage(final String publicID, final String systemID, final String baseURI,
                                                                   final String namespace) {
            return "Resolved entity: " + "systemId: '" + systemID + "', " + "publicId: '" + publicID
                    + "', baseURI: '" + baseURI + "', namespace: '" + namespace + "'.";
        }
    }

    /**
     * text and contentHandler must be non-null; creating the reader can already throw
     * XMLStreamException.
     */
    public static SimpleXMLEventReader create(final String text, final XmlReaderContentHandler contentHandler,
                                                 final EntityResolver entityResolver) throws XMLStreamException {
        Preconditions.checkNotNull(text, "text should not be null");
        Preconditions.checkNotNull(contentHandler, "contentHandler should not be null");
        final XMLEventReader xmlEventReader = createXmlEventReader(text, entityResolver);
        return new SimpleXMLEventReader(contentHandler, xmlEventReader);
    }

    /**
     * Each call makes a new WstxInputFactory with SearchingXmlResolver installed and reads from an
     * in-memory StringReader; nothing is parsed until events are pulled.
     */
    static XMLEventReader createXmlEventReader(final String text, final EntityResolver entityResolver)
            throws XMLStreamException {
        // create a stax based reader
        final WstxInputFactory wstxInputFactory = new WstxInputFactory();

        // add a custom entity resolver that delegates to the given entity resolver
        final XMLResolver xmlResolver = new SearchingXmlResolver(entityResolver);
        wstxInputFactory.setXMLResolver(xmlResolver);

        // create a XMLEventReader for the given text
        return wstxInputFactory.createXMLEventReader(new StringReader(text));
    }

    /**
     * Pulls events only up to the first start element and returns its local name, so <x:topic>
     * gives "topic". A parse error is logged and, like text with no element, yields "unknown".
     */
    public static String getRootTag(String text, EntityResolver entityResolver) {
        try {
            XMLEventReader xmlEventReader = createXmlEventReader(text, entityResolver);
            while (xmlEventReader.hasNext()) {
                final XMLEvent nextEvent = xmlEventReader.nextEvent();
                if (nextEvent.isStartElement()) {
                    return nextEvent.asStartElement().getName().getLocalPart();
                }
            }
        } catch (final XMLStreamException e) {
            getLog().error("error parsing document to find document root", e);
        }
        return "unknown";
    }

    private static Log getLog() {
        // The logger is looked up from the factory on every call.
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(SimpleXMLEventReader.class);
    }

    private final XMLEventReader xmlEventReader;
    private final XmlReaderContentHandler contentHandler;

    SimpleXMLEventReader(final XmlReaderContentHandler contentHandler, final XMLEventReader xmlEventReader) {
        Preconditions.checkNotNull(contentHandler, "contentHandler should not be null");
        Preconditions.checkNotNull(xmlEventReader, "xmlEventReader should not be null");

        this.xmlEventReader = xmlEventReader;
        this.contentHandler = contentHandler;
    }

    /**
     * Reads to the end of input; a stream error stops parsing and propagates to the caller after
     * the earlier events have already been handled.
     */
    public void parse() throws XMLStreamException {
        while (this.xmlEventReader.hasNext()) {
            final XMLEvent event = this.xmlEventReader.nextEvent();
            handleEvent(event);
        }
    }

    /**
     * Maps each StAX event to at most one handler call, with the event's location where the
     * handler takes one. Entity references, comments, DTDs and other event kinds fall through
     * without any call.
     */
    private void handleEvent(final XMLEvent event) {
        if (event.isStartElement()) {
            final StartElement startElement = event.asStartElement();
            final QName qualifiedName = startElement.getName();

            // QName.toString() gives "{uri}local" when a namespace is set, so qName is not a
            // prefixed name.
            this.contentHandler.startElement(qualifiedName.getNamespaceURI(), qualifiedName.getLocalPart(),
                    qualifiedName.toString(), startElement.getAttributes(), startElement.getLocation());
        } else if (event.isEndElement()) {
            final EndElement endElement = event.asEndElement();
            final QName qualifiedName = endElement.getName();
            this.contentHandler.endElement(qualifiedName.getNamespaceURI(), qualifiedName.getLocalPart(),
                    qualifiedName.toString(), endElement.getLocation());
        } else if (event.isCharacters()) {
            // Only ignorable whitespace is dropped; other whitespace still reaches the handler as
            // characters.
            if (event.asCharacters().isIgnorableWhiteSpace()) {
                return;
            }
            final Characters characters = event.asCharacters();

            final String text = characters.getData();
            final Location location = characters.getLocation();

            this.contentHandler.characters(text, location);

        } else if (event.isStartDocument()) {

            this.contentHandler.startDocument();

        } else if (event.isEndDocument()) {

            this.contentHandler.endDocument();
        } else if (event.isProcessingInstruction()) {

            // Only the instruction's character offset is passed; its target and data are dropped.
            this.contentHandler.processingInstruction(event.getLocation().getCharacterOffset());
        } else if (event.isEntityReference()) {
            // just ignore for now
        }
    }
}
