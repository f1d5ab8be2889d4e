/*
 * Hooks the plugin into the host workspace lifecycle. Construction prepares keyboard shortcuts, an
 * activator and a localizer. applicationStarted initializes the SDK and registers menu and toolbar
 * customizers, and applicationClosing disconnects. The GuiController returned by initializeSdk is
 * captured by both customizers, which the workspace calls back later. On each callback, fresh
 * Swing components are built by letting the controller present itself into an adapter. The
 * shortcut map is static and filled by every constructor call, so repeated construction overwrites
 * the same five entries rather than adding more.
 */
package com.belrotia.client.oXygen;

import com.belrotia.client.oXygen.sdkextensions.MainMenuWithAcelerators;
import com.belrotia.client.oXygen.sdkextensions.ToolBarAdapter;
import com.belrotia.javasdk.core.internal.server.SystemFacade;
import com.belrotia.javasdk.gui.GuiController;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.GuiFactoryInstantiator;
import com.belrotia.javasdk.gui.dialogs.contextmenu.CommandType;
import com.belrotia.javasdk.localization.Identifier;
import com.belrotia.javasdk.localization.Localizer;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;

import ro.sync.exml.plugin.workspace.WorkspaceAccessPluginExtension;
import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.standalone.ToolbarComponentsCustomizer;
import ro.sync.exml.workspace.api.standalone.ToolbarInfo;
import ro.sync.exml.workspace.api.standalone.ui.Menu;

public class BelrotiaOxygenPluginExtension implements WorkspaceAccessPluginExtension {

	private final Log log = LogHandler.getLog(BelrotiaOxygenPluginExtension.class);

	/**
	 * Maps commands to accelerators that are handed to the main-menu adapter. For example,
	 * Ctrl+Shift+F7 maps to InlineCheck, and the same keys plus Alt map to CorrectionCheck.
	 */
	private static final Map<CommandType, KeyStroke> keyBindings = Maps.newHashMap();
	private final OxygenPluginActivator oxygenPluginActivator;
	private final Localizer localizer;

	public BelrotiaOxygenPluginExtension() {
		keyBindings.put(CommandType.InlineCheck,
				KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
		keyBindings.put(CommandType.CorrectionCheck, KeyStroke.getKeyStroke(KeyEvent.VK_F7,
				InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
		keyBindings.put(CommandType.Options,
				KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
		keyBindings.put(CommandType.Next,
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
		keyBindings.put(CommandType.Report,
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));

		GuiFactory guiFactory = GuiFactoryInstantiator.get();
		OxygenFactory oxygenFactory = OxygenFactoryInstantiator.get();
		// The OxygenFactory comes from the shared singleton. The activator performs the SDK setup
		// and teardown that the two lifecycle methods below call into.
		oxygenPluginActivator = new OxygenPluginActivator(guiFactory, oxygenFactory, SystemFacade.INSTANCE);

		log.debug("Creating BelrotiaOxygenPluginExtension");
		// This localizer is built from the plugin's own message resources and is passed to
		// initializeSdk at startup.
		localizer = guiFactory.localizers().create("localization/OxygenPlugin");

	}

	@Override
	public boolean applicationClosing() {
		// Disconnects before the host shuts down; returning true lets the close go ahead.
		oxygenPluginActivator.disconnect();
		return true;
	}

	@Override
	public void applicationStarted(final StandalonePluginWorkspace pluginWorkspace) {
		// Must run before the customizers are registered, since both of them capture the
		// controller it returns.
		final GuiController controller = oxygenPluginActivator.initializeSdk(pluginWorkspace, localizer);
		log.info("Startup of Belrotia oXygen plugin");
		displayMenuBar(pluginWorkspace, controller);
		displayToolBar(pluginWorkspace, controller);
	}

	private static void displayToolBar(StandalonePluginWorkspace pluginWorkspace, final GuiController guiController) {
		pluginWorkspace.addToolbarComponentsCustomizer(new ToolbarComponentsCustomizer() {
			@Override
			public void customizeToolbar(final ToolbarInfo toolbarInfo) {
				// The customizer is registered for all toolbars; only the one matching
				// BELROTIA_TOOLBAR_ID gets the Belrotia buttons.
				if (BelrotiaOxygenPlugin.BELROTIA_TOOLBAR_ID.getComponentID().equals(toolbarInfo.getToolbarID())) {
					// Components are rebuilt on every customizer call, so each toolbar instance
					// gets its own buttons rather than sharing Swing components.
					toolbarInfo.setComponents(createToolBar(guiController));
				}
			}
		});
	}

	private static JComponent[] createToolBar(GuiController guiController) {
		ToolBarAdapter toolBarAdapter = new ToolBarAdapter();
		guiController.presentToolbar(toolBarAdapter);
		// The adapter's buttons are copied into a list so they can be returned as the array that
		// ToolbarInfo.setComponents takes.
		final List<JComponent> toolBarComponents = Lists.newArrayList(toolBarAdapter.getButtons());
		return toolBarComponents.toArray(new JComponent[toolBarComponents.size()]);
	}

	private static void displayMenuBar(StandalonePluginWorkspace pluginWorkspace,
			final GuiController guiController) {

		pluginWorkspace.addMenuBarCustomizer(new MenuBarCustomizer() {

			@Override
			public void customizeMainMenu(JMenuBar mb) {
				final Menu belrotiaMenuBar = createMenu(guiController);
				// Inserts the menu before the last two existing menus; for example, with ten menus
				// it lands at index 8.
				mb.add(belrotiaMenuBar, mb.getMenuCount() - 2);
			}

		});
	}

	private static Menu createMenu(final GuiController guiController) {
		final Menu belrotiaMenuBar = new Menu(Identifier.MainMenuTitle.toString());
		// The controller fills the menu through an adapter that also receives the static
		// keyBindings map.
		guiController.presentMainMenu(new MainMenuWithAcelerators(belrotiaMenuBar, keyBindings));
		belrotiaMenuBar.setMnemonic('x');
		belrotiaMenuBar.setIcon(null);
		return belrotiaMenuBar;
	}

}
