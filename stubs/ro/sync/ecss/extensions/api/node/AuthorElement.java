// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.ecss.extensions.api.node;

/** An element of the Author model. */
public class AuthorElement extends AuthorParentNode {

    private final String attributesXml;

    /** Host side: attributesXml is the element's attributes as written in its start tag, e.g. {@code  id="a"}. */
    public AuthorElement(String name, AuthorParentNode parent, String attributesXml) {
        super(NODE_TYPE_ELEMENT, name, parent);
        this.attributesXml = attributesXml;
    }

    /** Host side: for writing the model back as XML. */
    public String getAttributesXml() {
        return attributesXml;
    }
}
