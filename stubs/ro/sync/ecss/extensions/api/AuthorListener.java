// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** Told about edits of the Author document. */
public interface AuthorListener {

    void contentInserted(DocumentContentInsertedEvent event);

    void contentDeleted(DocumentContentDeletedEvent event);
}
