// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** Content was inserted into the Author document. */
public class DocumentContentInsertedEvent {
}
