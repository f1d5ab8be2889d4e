// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.editor.page.text;

import com.google.common.collect.Lists;

import java.awt.Font;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import ro.sync.contentcompletion.xml.CIElement;
import ro.sync.contentcompletion.xml.NameValue;
import ro.sync.exml.view.graphics.Rectangle;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

/** The Text page: the file's text, as it is (CR LF kept), in an editable text area. */
public class WSTextEditorPage extends WSEditorPage {

    private final URL location;
    private final EntityResolver entityResolver;

    /** Host side: a page over the text of the location; the resolver reads the external DTD of its DOCTYPE. */
    public WSTextEditorPage(URL location, String text, EntityResolver entityResolver) {
        super(new JTextArea(text));
        this.location = location;
        this.entityResolver = entityResolver;
        getArea().setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        getArea().setCaretPosition(0);
    }

    /** The javax.swing.JTextArea of the page. */
    public Object getTextComponent() {
        return getArea();
    }

    public Document getDocument() {
        return getArea().getDocument();
    }

    /**
     * Read from the DTD of the document's DOCTYPE with the JDK's SAX parser, up to the root element: the
     * declared elements, the general entities with their replacement text (internal subset and external
     * DTD, read through the host's resolver) and the URL of the external DTD, none with only an internal
     * subset. Null without a DOCTYPE.
     */
    public WSTextXMLSchemaManager getXMLSchemaManager() {
        final List<CIElement> elements = Lists.newArrayList();
        final List<NameValue> entities = Lists.newArrayList();
        final List<URL> grammars = Lists.newArrayList();
        final boolean[] hasDoctype = new boolean[1];
        DefaultHandler2 handler = new DefaultHandler2() {
            @Override
            public void startDTD(String name, String publicId, String systemId) throws SAXException {
                hasDoctype[0] = true;
                try {
                    if (systemId != null) {
                        grammars.add(XMLUtilAccess.locate(location, systemId));
                    }
                } catch (MalformedURLException e) {
                    throw new SAXException(e);
                }
            }

            @Override
            public void elementDecl(final String name, String model) {
                elements.add(() -> name);
            }

            @Override
            public void internalEntityDecl(final String name, final String value) {
                if (!name.startsWith("%")) {
                    entities.add(new NameValue() {
                        public String getName() {
                            return name;
                        }

                        public String getValue() {
                            return value;
                        }
                    });
                }
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes)
                    throws SAXException {
                throw new SAXException("the prolog is read");
            }
        };
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
            reader.setEntityResolver(entityResolver);
            reader.setContentHandler(handler);
            InputSource source = new InputSource(new StringReader(getDocument().getText(0, getDocument().getLength())));
            source.setSystemId(location == null ? null : location.toExternalForm());
            reader.parse(source);
        } catch (SAXException | IOException | ParserConfigurationException | BadLocationException e) {
            // parsing stops at the root element, or where the prolog cannot be read
        }
        if (!hasDoctype[0]) {
            return null;
        }
        return new WSTextXMLSchemaManager() {
            public List<CIElement> getGlobalElements() {
                return elements;
            }

            public List<NameValue> getEntities() {
                return entities;
            }

            public URL[] getGrammarURLs() {
                return grammars.isEmpty() ? null : grammars.toArray(new URL[0]);
            }
        };
    }

    /** The rectangle of the offset in the coordinates of the text component. */
    public Rectangle modelToViewRectangle(int offset) {
        java.awt.Rectangle rectangle = areaRectangle(offset);
        return new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
}
