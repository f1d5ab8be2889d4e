// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.node;

import com.google.common.collect.Lists;

import java.util.List;

import javax.swing.text.BadLocationException;

/** A node with child nodes (elements, comments, processing instructions) in its content. */
public class AuthorParentNode extends AuthorNode {

    private final List<AuthorNode> contentNodes = Lists.newArrayList();

    public AuthorParentNode(int type, String name, AuthorParentNode parent) {
        super(type, name, parent);
    }

    /** The child nodes in document order; the host edits this list. */
    public List<AuthorNode> getContentNodes() {
        return contentNodes;
    }

    /** The text of this node and of its descendant elements, without comments and processing instructions. */
    @Override
    public String getTextContent() throws BadLocationException {
        StringBuilder text = new StringBuilder();
        int offset = getStartOffset() + 1;
        for (AuthorNode child : contentNodes) {
            text.append(getContent().getText(offset, child.getStartOffset() - offset));
            if (child instanceof AuthorParentNode) {
                text.append(child.getTextContent());
            }
            offset = child.getEndOffset() + 1;
        }
        return text.append(getContent().getText(offset, getEndOffset() - offset)).toString();
    }
}
