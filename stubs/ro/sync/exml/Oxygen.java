// Stand-in for the oXygen SDK: the host program that loads the plug-in.
package ro.sync.exml;

import com.google.common.collect.Lists;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ro.sync.exml.plugin.PluginDescriptor;
import ro.sync.exml.plugin.workspace.WorkspaceAccessPluginExtension;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/**
 * The stand-in host: loads the plug-in that plugin.xml in the working directory describes, builds the
 * workspace window, starts the plug-in's WorkspaceAccess extension and opens the files given.
 */
public final class Oxygen {

    private Oxygen() {
    }

    /** Starts the host on the given files; the VM exits when the window is closed. */
    public static void main(String[] files) {
        start(true, files);
    }

    /** Starts the host on the given files and returns its workspace; closing the window only disposes it. */
    public static StandalonePluginWorkspace start(String... files) {
        return start(false, files);
    }

    private static StandalonePluginWorkspace start(final boolean exitOnClose, final String... files) {
        final Element plugin = readPluginXml(new File("plugin.xml"));
        final StandalonePluginWorkspace[] workspace = new StandalonePluginWorkspace[1];
        onEventDispatchThread(new Runnable() {
            @Override
            public void run() {
                PluginDescriptor descriptor = new PluginDescriptor();
                descriptor.setName(plugin.getAttribute("name"));
                descriptor.setVersion(plugin.getAttribute("version"));
                construct(plugin.getAttribute("class"), descriptor);
                final WorkspaceAccessPluginExtension extension = (WorkspaceAccessPluginExtension) construct(
                        workspaceAccessClass(plugin), null);
                workspace[0] = new StandalonePluginWorkspace(toolbarIds(plugin));
                extension.applicationStarted(workspace[0]);
                workspace[0].customizeMenusAndToolbars();
                final JFrame frame = (JFrame) workspace[0].getParentFrame();
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        if (extension.applicationClosing()) {
                            frame.dispose();
                            if (exitOnClose) {
                                System.exit(0);
                            }
                        }
                    }
                });
                frame.setVisible(true);
                for (String file : files) {
                    workspace[0].open(StandalonePluginWorkspace.toUrl(new File(file)));
                }
            }
        });
        return workspace[0];
    }

    private static Element readPluginXml(File file) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file.getAbsolutePath(), e);
        }
    }

    private static String workspaceAccessClass(Element plugin) {
        NodeList extensions = plugin.getElementsByTagName("extension");
        for (int i = 0; i < extensions.getLength(); i++) {
            Element extension = (Element) extensions.item(i);
            if ("WorkspaceAccess".equals(extension.getAttribute("type"))) {
                return extension.getAttribute("class");
            }
        }
        throw new IllegalStateException("plugin.xml names no WorkspaceAccess extension");
    }

    private static List<String> toolbarIds(Element plugin) {
        List<String> ids = Lists.newArrayList();
        NodeList toolbars = plugin.getElementsByTagName("toolbar");
        for (int i = 0; i < toolbars.getLength(); i++) {
            ids.add(((Element) toolbars.item(i)).getAttribute("id"));
        }
        return ids;
    }

    /** An instance of the class, made with the constructor that takes the descriptor, or the no-argument one. */
    private static Object construct(String className, PluginDescriptor descriptor) {
        try {
            Class<?> type = Class.forName(className);
            return descriptor == null ? type.getConstructor().newInstance()
                    : type.getConstructor(PluginDescriptor.class).newInstance(descriptor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + className, e);
        }
    }

    private static void onEventDispatchThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("The host could not start", e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("The host start was interrupted", e);
        }
    }
}
