// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** Access to the Author page for extensions; the stand-in host hands none out (null). */
public interface AuthorAccess {
}
