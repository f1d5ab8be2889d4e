// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * A set of tags per document type root, kept as {@code <keyPrefix><root>} = comma-separated tag names.
 */
public abstract class TagSelectionExtension<S, V extends TagSelectionView> implements ClientExtension<S, V> {

    private final String title;
    private final String keyPrefix;
    private final ExtensionViewFactory<V> viewFactory;
    private final ThreadSyncWrapperAndLocalizationSetter wrapper;
    private final TagListProvider tagListProvider;

    protected TagSelectionExtension(String title, String keyPrefix, ExtensionViewFactory<V> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, TagListProvider tagListProvider) {
        this.title = title;
        this.keyPrefix = keyPrefix;
        this.viewFactory = viewFactory;
        this.wrapper = wrapper;
        this.tagListProvider = tagListProvider;
    }

    protected abstract S toSettings(Map<String, Set<Tag>> tagsByRoot);

    protected abstract Set<Tag> getTags(S settings, DocumentTypeIdentifier documentType);

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public S fromExtensionSettings(ExtensionSettings extensionSettings) {
        Map<String, Set<Tag>> tagsByRoot = Maps.newHashMap();
        for (Map.Entry<String, String> entry : extensionSettings.asMap().entrySet()) {
            if (entry.getKey().startsWith(keyPrefix)) {
                Set<Tag> tags = Sets.newHashSet();
                for (String name : Splitter.on(',').omitEmptyStrings().split(entry.getValue())) {
                    tags.add(new Tag(name));
                }
                tagsByRoot.put(entry.getKey().substring(keyPrefix.length()), tags);
            }
        }
        return toSettings(tagsByRoot);
    }

    /**
     * Lists the active document's tags and those chosen for its type, sorted; no root: no active document.
     */
    @Override
    public V createView(S settings) {
        DocumentTypeIdentifier type = tagListProvider.getDocumentType();
        DocumentTypeIdentifier documentType = type == null || Strings.isNullOrEmpty(type.getRoot()) ? null : type;
        Set<String> tagNames = Sets.newHashSet();
        Set<String> selected = Sets.newHashSet();
        if (documentType != null) {
            for (Tag tag : tagListProvider.provideTags()) {
                tagNames.add(tag.getName());
            }
            for (Tag tag : getTags(settings, documentType)) {
                selected.add(tag.getName());
            }
            tagNames.addAll(selected);
        }
        return wrapper.callOnGuiThread(() -> {
            V view = viewFactory.createView();
            view.showTags(documentType, Ordering.natural().sortedCopy(tagNames), selected);
            return view;
        });
    }

    @Override
    public ExtensionSettings readView(V view, ExtensionSettings extensionSettings) {
        return wrapper.callOnGuiThread(() -> {
            if (view.getDocumentType() == null) {
                return extensionSettings;
            }
            Map<String, String> values = Maps.newHashMap(extensionSettings.asMap());
            values.put(keyPrefix + view.getDocumentType().getRoot(),
                    Joiner.on(',').join(Ordering.natural().sortedCopy(view.getSelectedTags())));
            return new ExtensionSettings(values);
        });
    }
}
