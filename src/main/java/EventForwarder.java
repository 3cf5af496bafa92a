/*
 * Action listener that passes each event, along with its stored ActionHost, to that class's static
 * control handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarder implements ActionListener {
	final ActionHost panel;

	EventForwarder(ActionHost panel) {
		super();
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		ActionHost.handleControlAction(this.panel, actionEvent);
	}
}
