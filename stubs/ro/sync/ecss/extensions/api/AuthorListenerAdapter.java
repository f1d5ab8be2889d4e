// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** An AuthorListener that does nothing. */
public class AuthorListenerAdapter implements AuthorListener {

    @Override
    public void contentInserted(DocumentContentInsertedEvent event) {
    }

    @Override
    public void contentDeleted(DocumentContentDeletedEvent event) {
    }
}
