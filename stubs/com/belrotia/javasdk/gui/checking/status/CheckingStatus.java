// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.status;

import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** What a finished check leaves in the document. */
public final class CheckingStatus {

    private final Map<CheckingStatusKey<?>, CheckingStatusValue<?>> values = Maps.newHashMap();
    private final Map<String, String> strings = Maps.newLinkedHashMap();

    /** Adds an entry; its text has '_' for whitespace and characters that would break a processing instruction. */
    public <T> CheckingStatus with(CheckingStatusKey<T> key, T value) {
        values.put(key, new CheckingStatusValue<T>(value));
        String text = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(value)
                : String.valueOf(value);
        strings.put(key.name, text.replaceAll("[\\s<>?=\"]", "_"));
        return this;
    }

    /** Null when the status has no such entry. */
    @SuppressWarnings("unchecked")
    public <T> CheckingStatusValue<T> getValue(CheckingStatusKey<T> key) {
        return (CheckingStatusValue<T>) values.get(key);
    }

    public Map<String, String> asStringMap() {
        return Maps.newLinkedHashMap(strings);
    }
}
