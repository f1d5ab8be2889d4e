package com.belrotia.client.oXygen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.google.common.base.Throwables;
import com.google.common.collect.Lists;

import ro.sync.exml.Oxygen;
import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/**
 * Starts the stand-in host with the plug-in of plugin.xml on temporary documents, as the README's start command does,
 * and works its menus the way a user would.
 */
public final class HostFixture {

    public static final String SAMPLE = "<doc><p>Tom &amp; Jerry are are friends.</p>\r\n"
            + "<p>It  is is   fine.</p><!-- the the --></doc>";

    private static File directory;

    private HostFixture() {
    }

    /** Starts the host on one file per given text; the options file stays the same for the whole test class. */
    public static StandalonePluginWorkspace start(String... texts) throws Exception {
        if (directory == null) {
            directory = Files.createTempDirectory("belrotia").toFile();
        }
        System.setProperty(StandalonePluginWorkspace.OPTIONS_FILE_PROPERTY, new File(directory, "options.properties").getPath());
        List<String> paths = Lists.newArrayList();
        for (String text : texts) {
            File file = new File(directory, "doc" + paths.size() + ".xml");
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            paths.add(file.getPath());
        }
        return Oxygen.start(paths.toArray(new String[0]));
    }

    public static WSEditor editor(PluginWorkspace workspace) {
        return workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA);
    }

    public static JMenu menu(PluginWorkspace workspace, String title) {
        JMenuBar menuBar = ((JFrame) workspace.getParentFrame()).getJMenuBar();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            if (title.equals(menuBar.getMenu(i).getText())) {
                return menuBar.getMenu(i);
            }
        }
        throw new AssertionError("no menu " + title);
    }

    public static JMenuItem item(JMenu menu, String text) {
        for (Component component : menu.getMenuComponents()) {
            if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
                return (JMenuItem) component;
            }
        }
        throw new AssertionError("no item " + text + " in " + menu.getText());
    }

    /** Clicks Belrotia > text and waits until the click has been handled. */
    public static void click(PluginWorkspace workspace, String text) throws Exception {
        onEdt(() -> item(menu(workspace, "Belrotia"), text).doClick());
    }

    public static void doClick(AbstractButton button) throws Exception {
        onEdt(button::doClick);
    }

    /** A step of a test that runs on the event thread. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs on the event thread, then lets the events that it posted run too. */
    public static void onEdt(Step step) throws Exception {
        call(() -> {
            step.run();
            return null;
        });
        call(() -> null);
    }

    /** Runs on the event thread and waits; what it throws there is thrown here. */
    public static <T> T call(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            Throwables.throwIfUnchecked(e.getCause());
            Throwables.throwIfInstanceOf(e.getCause(), Exception.class);
            throw e;
        }
    }

    /** All components below a container, depth first. */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> result = Lists.newArrayList();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                result.add(type.cast(component));
            }
            if (component instanceof Container) {
                result.addAll(find((Container) component, type));
            }
        }
        return result;
    }

    /** Waits for a visible window of the type other than the host's own, e.g. a dialog or the help page. */
    public static <T extends Window> T waitFor(PluginWorkspace workspace, Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            T shown = call(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window != workspace.getParentFrame() && type.isInstance(window)) {
                        return type.cast(window);
                    }
                }
                return null;
            });
            if (shown != null) {
                return shown;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static JTextArea textArea(PluginWorkspace workspace) {
        return (JTextArea) ((WSTextEditorPage) editor(workspace).getCurrentPage()).getTextComponent();
    }
}
