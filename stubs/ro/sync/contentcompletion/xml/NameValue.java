// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.contentcompletion.xml;

/** A name with its value, e.g. an entity declared by the schema. */
public interface NameValue {

    String getName();

    String getValue();
}
