// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.node;

/** The document node: the root element and the comments and processing instructions after it. */
public class AuthorDocument extends AuthorParentNode {

    public AuthorDocument() {
        super(NODE_TYPE_DOCUMENT, "#document", null);
    }
}
