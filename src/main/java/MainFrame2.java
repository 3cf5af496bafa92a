/*
 * Main application window. main loads the licences, installs a fresh SessionLoader as the shared
 * session, then builds this frame on the Swing event thread. The frame registers itself in
 * AppState and puts a refresh button in a toolbar above a WorkspacePanel. Its menu routes import,
 * open and about to one handler that tells them apart by event source.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The main window: the workspace, a menu (new import, open files, about, exit)
 * and a button that loads the record lists again
 */
public class MainFrame2 extends JFrame {

    public MainFrame2() {
        initComponents();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Registering here makes the frame reachable through AppState as soon as the constructor
        // has run.
        AppState.mainFrame = this;
        setSize(1100, 800);
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        menuBar = new JMenuBar();
        menu = new JMenu();
        importItem = new JMenuItem();
        openItem = new JMenuItem();
        aboutItem = new JMenuItem();
        exitItem = new JMenuItem();
        toolBar = new JToolBar();
        refreshButton = new JButton();
        workspace = new WorkspacePanel();

        importItem.addActionListener(new ActionDelegateC(this));
        openItem.addActionListener(new ActionDelegateC(this));
        aboutItem.addActionListener(new ActionDelegateC(this));
        exitItem.addActionListener(new MenuActionListener(this));
        refreshButton.addActionListener(new ActionDelegateB(this));

        menu.setIcon(UIManager.getIcon("FileView.directoryIcon"));
        menu.add(importItem);
        menu.add(openItem);
        menu.add(aboutItem);
        menu.addSeparator();
        menu.add(exitItem);
        menuBar.add(menu);
        setJMenuBar(menuBar);
        toolBar.add(refreshButton);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(workspace, BorderLayout.CENTER);
    }

    // new import, open files, about
    static void handleMenuAction(MainFrame2 frame, ActionEvent evt) {
        // Any source that is neither the import item nor the open item falls through to the system
        // info dialog.
        if (evt.getSource() == frame.importItem) {
            MainFrame wizard = new MainFrame();
            wizard.setFrame(frame);
            // The main frame stays disabled until something enables it again; the wizard is handed
            // the frame through setFrame.
            frame.setEnabled(false);
        } else if (evt.getSource() == frame.openItem) {
            new LaunchDialog(frame).setVisible(true);
        } else {
            new SystemInfoDialog(frame).setVisible(true);
        }
    }

    static void onExitAction(MainFrame2 frame, ActionEvent evt) {
        frame.dispose();
        // System.exit ends the JVM even while other windows or worker threads are still alive.
        System.exit(0);
    }

    /**
     * Refreshes the content panel twice, first with false and then with true.
     * AppState.contentPanel must be a DataLoader, or the cast throws ClassCastException.
     */
    static void handleButtonAction(MainFrame2 frame, ActionEvent evt) {
        ((DataLoader) AppState.contentPanel).refresh(false);
        ((DataLoader) AppState.contentPanel).refresh(true);
    }

    public static void main(String[] args) {
        // Licences are loaded and the session is created on the main thread before any window
        // exists, so both are in place when the frame is built.
        new LicenseManager().load();
        AppState.session = new SessionLoader();
        SwingUtilities.invokeLater(() -> new MainFrame2().setVisible(true));
    }

    private JMenuBar menuBar;
    private JMenu menu;
    private JMenuItem importItem;
    private JMenuItem openItem;
    private JMenuItem aboutItem;
    private JMenuItem exitItem;
    private JToolBar toolBar;
    private JButton refreshButton;
    private WorkspacePanel workspace;
}
