import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarder implements ActionListener {
	final ControlPanel panel;

	EventForwarder(ControlPanel panel) {
		super();
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		ControlPanel.handleControlAction(this.panel, actionEvent);
	}
}
