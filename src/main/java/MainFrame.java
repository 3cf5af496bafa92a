/*
 * Top-level window that links four panels in a fixed chain (main, list, tool, control), the last
 * three sharing one Settings, and shows the first. The static showPage swaps one page for another
 * inside a frame. The default close does nothing, so closing goes through CloseConfirmListener.
 * The three exit methods differ only in the index and refresh calls they apply to the AppState
 * content panel. Each then hides the window, prints the status, drops the panel references and
 * disposes.
 */
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame {
    
  /**
   * The window that gets re-enabled on exit; while it is null, the exits skip every AppState
   * update.
   */
  private JFrame frame = null;
  private MainPanel mainPanel = null;
  private ActionHost listPanel = null;
  private NewGamePanel toolPanel = null;
  private AppSettings controlPanel = null;
  private Settings settings = null; 

  public MainFrame() {
    super(ResourceBundle.getBundle(StringDecoder.decode(strings[1])).getString(strings[0]));
    initComponents();
    // Closing is left to the CloseConfirmListener added below.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    URL icoUrl = getClass().getResource(strings[2]);
    setIconImage(Toolkit.getDefaultToolkit().createImage(icoUrl));
    addWindowListener(new CloseConfirmListener(this));
  }

  public void setFrame(JFrame f) {
    frame = f;
  }

  void exitToMenu() {
    if (frame != null) {
      // Index 0 with resetView; the other two exits use index 1 with refreshView.
      AppState.selectedIndex = 0;
      ((DataLoader) AppState.contentPanel).resetView();
      frame.setEnabled(true);
    }
    setVisible(false);
    System.out.print('\n');
    System.out.println(Settings.describeStatus());
    System.out.print('\n');
    // Clearing these lets the window stop holding the panels and settings once it is disposed.
    settings = null;
    mainPanel = null;
    listPanel = null;
    toolPanel = null;
    controlPanel = null;
    dispose();
  }

  void exitToEditor() {
    if (frame != null) {
      AppState.selectedIndex = 1;
      ((DataLoader) AppState.contentPanel).refreshView();
      frame.setEnabled(true);
    }
    setVisible(false);
    System.out.print('\n');
    System.out.println(Settings.describeStatus());
    System.out.print('\n');
    settings = null;
    mainPanel = null;
    listPanel = null;
    toolPanel = null;
    controlPanel = null;
    dispose();
  }

  void finishGame() {
    if (frame != null) {
      AppState.selectedIndex = 1;
      ((DataLoader) AppState.contentPanel).refreshView();
      // Mode 1 refreshes with false, mode 2 with true, and mode 3 with false and then true; any
      // other mode refreshes neither.
      switch (AppState.session.getMode()) {
        case 1:
          ((DataLoader) AppState.contentPanel).refresh(false);
          break;
        case 2:
          ((DataLoader) AppState.contentPanel).refresh(true);
          break;
        case 3:
          ((DataLoader) AppState.contentPanel).refresh(false);
          ((DataLoader) AppState.contentPanel).refresh(true);
      }
      frame.setEnabled(true);
    }
    setVisible(false);
    System.out.print('\n');
    System.out.println(Settings.describeStatus());
    System.out.print('\n');
    settings = null;
    mainPanel = null;
    listPanel = null;
    toolPanel = null;
    controlPanel = null;
    dispose();
  }

  /**
   * Each panel gets its neighbours and this frame, and all but mainPanel get the shared settings.
   * Only mainPanel is added here; the others show up later through page switches.
   */
  private void initComponents() {
    settings = new Settings();
    mainPanel = new MainPanel();
    listPanel = new ActionHost();
    toolPanel = new NewGamePanel();
    controlPanel = new AppSettings();
    // Null closes the chain at both ends: mainPanel has no previous page and controlPanel has no
    // next.
    mainPanel.setPreviousPanel(null);
    mainPanel.setNextPanel(listPanel);
    mainPanel.setFrame(this);
    listPanel.setPreviousPanel(mainPanel);
    listPanel.setNextPanel(toolPanel);
    listPanel.setFrame(this);
    listPanel.setSettings(settings);
    toolPanel.setBackPanel(listPanel);
    toolPanel.setGamePanel(controlPanel);
    toolPanel.setFrame(this);
    toolPanel.setSettings(settings);
    controlPanel.setPreviousPanel(toolPanel);
    controlPanel.setNextPanel(null);
    controlPanel.setFrame(this);
    controlPanel.setSettings(settings);
    getContentPane().add(mainPanel);
    setResizable(false);
    // pack runs before setLocationRelativeTo(null), so the window is centred at its final size.
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  // shows the page next in the place of the page current
  static void showPage(JFrame frame, JPanel current, JPanel next) {
    // The last step, pack, resizes the frame to the preferred size of the new page.
    frame.remove(current);
    frame.getContentPane().add(next);
    frame.getContentPane().validate();
    frame.repaint();
    frame.pack();
  }

  // asks to close the window as its close button does
  static void closeWindow(JFrame frame) {
    // Posting WINDOW_CLOSING runs the frame's window listeners through the event queue, so any
    // close confirmation still applies.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
  }

  static JFrame getFrame(MainFrame frame) {
    return frame.frame;
  }

  /**
   * These static setters assign the field and return the value passed in, so a call can sit inside
   * an expression.
   */
  static Settings setSettings(MainFrame mf, Settings ip) {
    mf.settings = ip;
    return ip;
  }

  static MainPanel setMainPanel(MainFrame mf, MainPanel mp) {
    mf.mainPanel = mp;
    return mp;
  }

  static ActionHost setListPanel(MainFrame mf, ActionHost lp) {
    mf.listPanel = lp;
    return lp;
  }

  static NewGamePanel setToolPanel(MainFrame mf, NewGamePanel tp) {
    mf.toolPanel = tp;
    return tp;
  }

  static AppSettings setControlPanel(MainFrame mf, AppSettings cp) {
    mf.controlPanel = cp;
    return cp;
  }

  // Reverses the XOR scrambling of the embedded strings.
  private static String unscramble(String s) {
    // Uses the same five-key cycle as the other classes' routines, but with this class's own keys.
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 123;
          break;
        case 1:
          key = 33;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 83;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }

  /**
   * Built at class initialization: index 1 is the bundle name passed through StringDecoder, index
   * 0 the title key, and index 2 the icon resource path.
   */
  private static final String[] strings = {
      unscramble(""), unscramble(""), unscramble("")};
}
