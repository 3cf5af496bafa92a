/*
 * Swing listener that hands each action event, together with its stored settings, to a static
 * handler on AppSettings.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
	final AppSettings settings;

	ActionForwarder(AppSettings settings) {
		super();
		this.settings = settings;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		AppSettings.handleRunAction(this.settings, actionEvent);
	}
}
