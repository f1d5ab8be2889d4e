// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.editor.page.text;

import java.net.URL;
import java.util.List;

import ro.sync.contentcompletion.xml.CIElement;
import ro.sync.contentcompletion.xml.NameValue;

/** Schema information of a text page: what its DTD declares. */
public interface WSTextXMLSchemaManager {

    List<CIElement> getGlobalElements();

    List<NameValue> getEntities();

    URL[] getGrammarURLs();
}
