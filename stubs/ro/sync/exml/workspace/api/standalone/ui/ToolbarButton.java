// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.standalone.ui;

import javax.swing.Action;
import javax.swing.JButton;

/** A toolbar button of the host's look; without showText, its text is shown as the tooltip only. */
public class ToolbarButton extends JButton {

    private boolean showText;

    public ToolbarButton(Action action, boolean showText) {
        super(action);
        this.showText = showText;
        setText((String) action.getValue(Action.NAME));
    }

    @Override
    public void setText(String text) {
        if (showText) {
            super.setText(text);
        } else {
            super.setText(null);
            setToolTipText(text);
        }
    }
}
