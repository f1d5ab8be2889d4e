// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.standalone;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

/**
 * The workspace of the stand-in host: a window with a menu bar, a row of toolbars (one per toolbar id of
 * plugin.xml) and one tab per open editor. Options live in a properties file in the user's home, or where
 * the system property {@value #OPTIONS_FILE_PROPERTY} points.
 */
public class StandalonePluginWorkspace implements PluginWorkspace {

    public static final String OPTIONS_FILE_PROPERTY = "belrotia.standin.options";

    private static final String[] MENUS = { "File", "Edit", "Find", "Project", "Options", "Tools", "Window", "Help" };

    private final JFrame frame = new JFrame("XML Editor (stand-in host)");
    private final JMenuBar menuBar = new JMenuBar();
    private final JPanel toolbars = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<String> toolbarIds;
    private final WSOptionsStorage optionsStorage = new WSOptionsStorage(new File(System.getProperty(
            OPTIONS_FILE_PROPERTY, new File(System.getProperty("user.home"), ".belrotia-oxygen-standin.properties").getPath())));
    private final XMLUtilAccess xmlUtilAccess = new XMLUtilAccess(() -> {
        WSEditor editor = getCurrentEditorAccess(MAIN_EDITING_AREA);
        return editor == null ? null : editor.getEditorLocation();
    });
    private final List<MenuBarCustomizer> menuBarCustomizers = Lists.newArrayList();
    private final List<ToolbarComponentsCustomizer> toolbarCustomizers = Lists.newArrayList();
    private final List<WSEditorChangeListener> editorChangeListeners = Lists.newArrayList();
    private final Map<String, WSEditor> editors = Maps.newLinkedHashMap();
    private boolean addingEditor;

    /** Host side: the window, not yet shown, with empty toolbars of the given ids. */
    public StandalonePluginWorkspace(List<String> toolbarIds) {
        this.toolbarIds = toolbarIds;
        for (String name : MENUS) {
            menuBar.add(new JMenu(name));
        }
        addMenuItem(menuBar.getMenu(0), "Open...", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(new File("."));
                if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    open(toUrl(chooser.getSelectedFile()));
                }
            }
        });
        addMenuItem(menuBar.getMenu(0), "Close", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                WSEditor editor = getCurrentEditorAccess(MAIN_EDITING_AREA);
                if (editor != null) {
                    close(editor.getEditorLocation());
                }
            }
        });
        tabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                WSEditor editor = getCurrentEditorAccess(MAIN_EDITING_AREA);
                if (!addingEditor && editor != null) {
                    fireEditorSelected(editor.getEditorLocation());
                }
            }
        });
        frame.setJMenuBar(menuBar);
        frame.add(toolbars, BorderLayout.NORTH);
        frame.add(tabs, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setSize(1000, 700);
    }

    /** Host side: the URL of a file. */
    public static URL toUrl(File file) {
        try {
            return file.getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addMenuBarCustomizer(MenuBarCustomizer menuBarCustomizer) {
        menuBarCustomizers.add(menuBarCustomizer);
    }

    public void addToolbarComponentsCustomizer(ToolbarComponentsCustomizer toolbarComponentsCustomizer) {
        toolbarCustomizers.add(toolbarComponentsCustomizer);
    }

    /** Host side: lets the customizers fill the menu bar and the toolbars. */
    public void customizeMenusAndToolbars() {
        for (MenuBarCustomizer customizer : menuBarCustomizers) {
            customizer.customizeMainMenu(menuBar);
        }
        for (String toolbarId : toolbarIds) {
            ToolbarInfo toolbarInfo = new ToolbarInfo(toolbarId, new JComponent[0]);
            for (ToolbarComponentsCustomizer customizer : toolbarCustomizers) {
                customizer.customizeToolbar(toolbarInfo);
            }
            JToolBar toolBar = new JToolBar(toolbarId);
            for (JComponent component : toolbarInfo.getComponents()) {
                toolBar.add(component);
            }
            toolbars.add(toolBar);
        }
        frame.revalidate();
    }

    @Override
    public WSEditor getCurrentEditorAccess(int editingArea) {
        for (WSEditor editor : editors.values()) {
            if (editor.getComponent() == tabs.getSelectedComponent()) {
                // Only the main editing area has editors in this stub; any other area, such as
                // oXygen's DITA maps area, gives null.
                return editingArea == MAIN_EDITING_AREA ? editor : null;
            }
        }
        return null;
    }

    @Override
    public WSEditor getEditorAccess(URL location, int editingArea) {
        return editingArea == MAIN_EDITING_AREA ? editors.get(location.toExternalForm()) : null;
    }

    @Override
    public void addEditorChangeListener(WSEditorChangeListener editorListener, int editingArea) {
        // Listeners for any other editing area are dropped silently in this stub, so they never
        // hear of the editors that oXygen opens in its DITA maps area.
        if (editingArea == MAIN_EDITING_AREA) {
            editorChangeListeners.add(editorListener);
        }
    }

    /** Opens the document on its Text page: fires editorOpened, then editorSelected. */
    @Override
    public boolean open(URL url) {
        WSEditor editor = editors.get(url.toExternalForm());
        if (editor != null) {
            tabs.setSelectedComponent(editor.getComponent());
            return true;
        }
        String text;
        try {
            text = Resources.toString(url, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Cannot open " + url + ": " + e);
            return false;
        }
        editor = new WSEditor(url, text, xmlUtilAccess.getEntityResolver(url));
        editors.put(url.toExternalForm(), editor);
        addingEditor = true;
        tabs.addTab(new File(url.getPath()).getName(), null, editor.getComponent(), url.toExternalForm());
        tabs.setSelectedComponent(editor.getComponent());
        addingEditor = false;
        for (WSEditorChangeListener listener : ImmutableList.copyOf(editorChangeListeners)) {
            listener.editorOpened(url);
        }
        fireEditorSelected(url);
        return true;
    }

    /** Fires editorAboutToBeClosed (any listener may veto), removes the editor, fires editorClosed. */
    @Override
    public boolean close(URL url) {
        WSEditor editor = editors.get(url.toExternalForm());
        if (editor == null) {
            return false;
        }
        for (WSEditorChangeListener listener : ImmutableList.copyOf(editorChangeListeners)) {
            if (!listener.editorAboutToBeClosed(url)) {
                return false;
            }
        }
        editors.remove(url.toExternalForm());
        tabs.remove(editor.getComponent());
        for (WSEditorChangeListener listener : ImmutableList.copyOf(editorChangeListeners)) {
            listener.editorClosed(url);
        }
        return true;
    }

    @Override
    public WSOptionsStorage getOptionsStorage() {
        return optionsStorage;
    }

    @Override
    public XMLUtilAccess getXMLUtilAccess() {
        return xmlUtilAccess;
    }

    /** The javax.swing.JFrame of the workspace. */
    @Override
    public Object getParentFrame() {
        return frame;
    }

    @Override
    public String getVersion() {
        // This stub always returns this version, whereas oXygen returns the version of the running
        // application.
        return "20.1";
    }

    /** Shows the page, read-only, in a small window. */
    @Override
    public void openInExternalApplication(URL url, boolean preferReadOnly) {
        // This stub shows the URL in a read-only Swing window of its own and ignores
        // preferReadOnly, whereas oXygen hands the URL to the system's external application.
        JEditorPane page = new JEditorPane();
        page.setEditable(false);
        try {
            page.setPage(url);
        } catch (IOException e) {
            page.setText("Cannot show " + url + ": " + e);
        }
        JFrame window = new JFrame(url.toExternalForm());
        window.add(new JScrollPane(page));
        window.setSize(600, 450);
        window.setLocationRelativeTo(frame);
        window.setVisible(true);
    }

    private void fireEditorSelected(URL url) {
        for (WSEditorChangeListener listener : ImmutableList.copyOf(editorChangeListeners)) {
            listener.editorSelected(url);
        }
    }

    private static void addMenuItem(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
    }
}
