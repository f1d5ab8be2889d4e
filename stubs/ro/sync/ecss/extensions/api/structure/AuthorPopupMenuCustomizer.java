// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api.structure;

import ro.sync.ecss.extensions.api.AuthorAccess;

/** Changes the Author page's context menu before it is shown. */
public interface AuthorPopupMenuCustomizer {

    /**
     * @param popUp the javax.swing.JPopupMenu about to be shown; the page shows it only if it still has
     *        components afterwards
     */
    void customizePopUpMenu(Object popUp, AuthorAccess authorAccess);
}
