// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import java.util.EnumMap;
import java.util.Map;

/** The root element name of a document and, where known, its public, system and schema ids. */
public final class DocumentTypeIdentifier {

    public interface Detail {
        enum Type {
            PUBLIC_ID, SYSTEM_ID, SCHEMA_ID
        }
    }

    private final String root;
    private final Map<Detail.Type, String> details = new EnumMap<Detail.Type, String>(Detail.Type.class);

    public DocumentTypeIdentifier(String root) {
        this.root = root;
    }

    public String getRoot() {
        return root;
    }

    public DocumentTypeIdentifier withDetail(Detail.Type type, String value) {
        details.put(type, value);
        return this;
    }

    @Override
    public String toString() {
        return details.isEmpty() ? root : root + " " + details;
    }
}
