import javax.swing.JPanel;

/**
 * Part of the workspace that it creates and does not place
 */
public class SecondPanel extends JPanel {
}
