/*
 * Action listener that relays each event, with its stored NewGamePanel, to the panel's static
 * mode-change handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventRelay implements ActionListener {
	final NewGamePanel panel;

	EventRelay(NewGamePanel panel) {
		super();
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		NewGamePanel.invokeOnModeChanged(this.panel, actionEvent);
	}
}
