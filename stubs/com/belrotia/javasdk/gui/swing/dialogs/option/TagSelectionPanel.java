// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.dialogs.option;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtensionView;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The document type and a check box per tag, under a hint what a checked tag means.
 */
public class TagSelectionPanel extends JPanel implements SegmentationExtensionView, FilterExtensionView {

    private static final long serialVersionUID = 1L;

    private final JLabel documentTypeLabel = new JLabel();
    private final JPanel tagPanel = new JPanel();
    private final List<JCheckBox> tagBoxes = Lists.newArrayList();
    private DocumentTypeIdentifier documentType;

    public TagSelectionPanel(String hint) {
        super(new BorderLayout());
        JPanel header = new JPanel(new GridLayout(0, 1));
        header.add(documentTypeLabel);
        header.add(new JLabel(hint));
        add(header, BorderLayout.NORTH);
        tagPanel.setLayout(new BoxLayout(tagPanel, BoxLayout.Y_AXIS));
        add(new JScrollPane(tagPanel), BorderLayout.CENTER);
    }

    @Override
    public void showTags(DocumentTypeIdentifier documentType, List<String> tagNames, Set<String> selectedTagNames) {
        this.documentType = documentType;
        documentTypeLabel.setText(documentType == null ? "No active document." : "Document type: " + documentType);
        for (String tagName : tagNames) {
            JCheckBox box = new JCheckBox(tagName, selectedTagNames.contains(tagName));
            tagBoxes.add(box);
            tagPanel.add(box);
        }
    }

    @Override
    public DocumentTypeIdentifier getDocumentType() {
        return documentType;
    }

    @Override
    public Set<String> getSelectedTags() {
        Set<String> selected = Sets.newHashSet();
        for (JCheckBox box : tagBoxes) {
            if (box.isSelected()) {
                selected.add(box.getText());
            }
        }
        return selected;
    }
}
