// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.contentcompletion.xml;

/** An element that the schema of a document declares. */
public interface CIElement {

    String getName();
}
