// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

/** An Author edit could not be done. */
public class AuthorOperationException extends Exception {

    public AuthorOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
