// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** Content was deleted from the Author document. */
public class DocumentContentDeletedEvent {
}
