/*
 * Builds the "new game" form of a wizard in a Swing frame, where the user picks a mode, profile,
 * player, board size, seed and level before starting. The constructor lays out the widgets and
 * fills the fixed combo boxes; setBackPanel, setGamePanel, setFrame and setSettings must then be
 * called, and loadProfiles refills the profile and player lists from the settings' game type.
 * Combo selections are written straight into the shared Settings object by private handlers,
 * reached from separate listener classes through static entry points. Start hands the chosen
 * values to the game panel and swaps it into the frame in place of this form; Back swaps in the
 * previous panel instead.
 */
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Labels and lookup keys come from the class's string table, mostly resolved through resource
 * bundles whose names pass through StringDecoder.decode.
 */
public class NewGamePanel extends JPanel {

    /**
     * Panel shown again by goBack; must be set before Back is pressed.
     */
    private JPanel backPanel = null;
    /**
     * Panel started and shown by startGame; it is cast to AppSettings there, so it must implement
     * that type.
     */
    private JPanel gamePanel = null;
    /**
     * Frame whose content pane holds this form; used by the panel swaps and by closeWindow.
     */
    private JFrame frame = null;
    private String modeNames[] = null;
    /**
     * Shared wizard settings; stays null until setSettings, which the selection handlers guard
     * against.
     */
    private Settings model = null;
    /**
     * Created lazily by loadProfiles, and only for game types other than 0 and 3, so the profile
     * and player handlers return early while it is null.
     */
    private ProfileStore profiles = null;

    /**
     * Creates the form and fills its combo boxes
     */
    public NewGamePanel() {
        // Builds and lays out every widget first, so the combo boxes below exist before items are
        // added.
        initComponents();
        modeCombo.setEditable(false);
        profileCombo.setEditable(false);
        playerCombo.setEditable(false);
        // Index 0 of modeCombo maps to alternate mode off and index 1 to on in onModeChanged, so
        // the two names must be added in this order.
        modeNames = new String[2];
        modeNames[1] = ResourceBundle.getBundle(StringDecoder.decode(strings[3])).getString(strings[7]);
        modeNames[0] = ResourceBundle.getBundle(StringDecoder.decode(strings[1])).getString(strings[2]);
        modeCombo.addItem(modeNames[0]);
        modeCombo.addItem(modeNames[1]);
        // Adding an item to an empty JComboBox selects it, so 8192 is the size chosen until the
        // user changes it; the rest follow as 2048, 4096, 16384 and 32768.
        sizeCombo.addItem(new Integer(8 * 1024));
        sizeCombo.addItem(new Integer(2 * 1024));
        sizeCombo.addItem(new Integer(4 * 1024));
        sizeCombo.addItem(new Integer(16 * 1024));
        sizeCombo.addItem(new Integer(32 * 1024));
        seedField.setText("");
        // Index 0 of the level list makes onLevelChanged store -1; later entries are parsed as
        // integers, and any that fail to parse also give -1.
        levelCombo.addItem(ResourceBundle.getBundle(StringDecoder.decode(strings[8])).getString(strings[4]));
        levelCombo.addItem("");
        levelCombo.addItem("");
        levelCombo.addItem(strings[6]);
        levelCombo.addItem(strings[5]);
        levelCombo.addItem(strings[0]);
        // The hidden field still takes part in the layout and size linking but is never shown.
        hiddenField.setVisible(false);
    }

    public void setBackPanel(JPanel p) {
        backPanel = p;
    }

    public void setGamePanel(JPanel p) {
        gamePanel = p;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Sets the wizard's settings
     */
    public void setSettings(Settings settings) {
        model = settings;
    }

    /**
     * Fills the profile and player combo boxes according to the game type
     */
    void loadProfiles() {
        // Both lists are cleared on every call, so calling this again after the game type changes
        // leaves no stale entries.
        profileCombo.removeAllItems();
        playerCombo.removeAllItems();
        // Game types 0 and 3 get one fixed entry in each list and return before any ProfileStore
        // is created; model must be non-null here, as no check guards it.
        if (0 == model.getGameType() || 3 == model.getGameType()) {
            profileCombo.addItem(ResourceBundle.getBundle(StringDecoder.decode(strings[12])).getString(strings[11]));
            playerCombo.addItem(ResourceBundle.getBundle(StringDecoder.decode(strings[10])).getString(strings[13]));
            return;
        }
        if (null == profiles) {
            profiles = new ProfileStore();
        }

        // The array is sized from one getNames call and filled by iterating another, so both calls
        // must see the same number of names or the loop overruns or leaves null slots.
        Iterator i = profiles.getNames().iterator();
        String names[] = new String[profiles.getNames().size()];
        int k = 0;
        while (i.hasNext()) {
            names[k++] = (String) i.next();
        }
        // Sorting gives the profile list a stable alphabetical order whatever order the store
        // returns.
        Arrays.sort(names);
        for (String p : names) {
            profileCombo.addItem(p);
        }
        // For profile-based types the player list holds these two fixed table entries rather than
        // profile names.
        playerCombo.addItem(strings[14]);
        playerCombo.addItem(strings[9]);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Every widget is created before any is configured or added to the layout, because the
        // layout groups below refer to all of them.
        startButton = new JButton();
        backButton = new JButton();
        helpButton = new JButton();
        closeButton = new JButton();
        modeLabel = new JLabel();
        modeCombo = new JComboBox();
        profileLabel = new JLabel();
        playerLabel = new JLabel();
        profileCombo = new JComboBox();
        playerCombo = new JComboBox();
        levelLabel = new JLabel();
        hiddenField = new JTextField();
        separator = new JSeparator();
        pictureLabel = new JLabel();
        sizeLabel = new JLabel();
        seedLabel = new JLabel();
        sizeCombo = new JComboBox();
        seedField = new JTextField();
        levelCombo = new JComboBox();

        // The string table is filled by the static initializer when the class loads, so it is
        // ready before this constructor-time call.
        ResourceBundle strs = ResourceBundle.getBundle(StringDecoder.decode(strings[20]));

        startButton.setText(strs.getString(strings[27]));
        // Each button and combo box gets its own listener object holding this panel, so the
        // private handlers are only reached through the static invoke methods.
        startButton.addActionListener(new StartButtonListener(this));

        backButton.setText(strs.getString(strings[28]));
        backButton.addActionListener(new BackButtonListener(this));

        helpButton.setText(strs.getString(strings[21]));
        helpButton.addActionListener(new HelpListener(this));

        closeButton.setText(strs.getString(strings[19]));
        closeButton.addActionListener(new ARActionListener(this));

        modeLabel.setText(strings[26]);

        // Adding items to these combo boxes fires their action listeners, which is why every
        // selection handler returns early while model is null.
        modeCombo.addActionListener(new EventRelay(this));

        profileLabel.setText(strs.getString(strings[29]));

        playerLabel.setText(strs.getString(strings[23]));

        profileCombo.addActionListener(new ForwardingActionListener(this));

        playerCombo.addActionListener(new PlayerListener(this));

        levelLabel.setText(strs.getString(strings[24]));

        sizeLabel.setText(strings[25]);

        seedLabel.setText(strs.getString(strings[22]));

        levelCombo.addActionListener(new ToolActionListener(this));

        // GroupLayout from the swing-layout library positions the form; the horizontal and
        // vertical groups must each include every component, or the layout rejects the container.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(separator, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .addContainerGap())
                .add(layout.createSequentialGroup()
                .add(pictureLabel, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                .add(52, 52, 52)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(playerLabel)
                .add(profileLabel)
                .add(modeLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(profileCombo, 0, 136, Short.MAX_VALUE)
                .add(playerCombo, 0, 136, Short.MAX_VALUE)
                .add(modeCombo, 0, 136, Short.MAX_VALUE)))
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(seedLabel)
                .add(sizeLabel)
                .add(levelLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(seedField, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .add(sizeCombo, 0, 136, Short.MAX_VALUE)
                .add(hiddenField, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .add(levelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).add(265, 265, 265))
                .add(layout.createSequentialGroup()
                .add(startButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(backButton)
                .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                .add(helpButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(closeButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .add(70, 70, 70)))));
        // linkSize forces the listed components to share one width, the largest preferred width
        // among them.
        layout.linkSize(new Component[]{startButton, backButton}, GroupLayout.HORIZONTAL);
        layout.linkSize(new Component[]{helpButton, closeButton}, GroupLayout.HORIZONTAL);
        layout.linkSize(new Component[]{sizeCombo, hiddenField, seedField}, GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(pictureLabel, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(44, 44, 44)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(modeLabel)
                .add(modeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(profileLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .add(profileCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(playerLabel)
                .add(playerCombo, 0, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(sizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(sizeLabel))
                .add(8, 8, 8)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(seedLabel)
                .add(seedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(levelLabel)
                .add(levelCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(38, 38, 38)
                .add(hiddenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(119, 119, 119)
                .add(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(startButton)
                .add(backButton)
                .add(closeButton)
                .add(helpButton))
                .addContainerGap()));
        layout.linkSize(new Component[]{startButton, backButton}, GroupLayout.VERTICAL);
        // Gives the combo boxes and text fields one common height so their rows line up.
        layout.linkSize(new Component[]{sizeCombo, profileCombo, modeCombo, playerCombo, hiddenField, seedField}, GroupLayout.VERTICAL);
    }

    private void startGame(ActionEvent evt) {
        // Settings are finalized before the id is read, so the open-item check below sees the id
        // for these choices.
        model.prepareStart();
        // If a game with this id is already open, a warning is shown and the form stays in place
        // with nothing changed on the game panel.
        if (AppState.openItems.contains(model.getId())) {
            ResourceBundle bundle = ResourceBundle.getBundle(StringDecoder.decode(strings[18]));
            JOptionPane.showMessageDialog(this, bundle.getString(strings[17]),
                    ResourceBundle.getBundle(StringDecoder.decode(strings[15])).getString(strings[16]), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Types 1 and 4 use stored profiles, 0 and 3 default players; any other type skips both
        // calls.
        if (1 == model.getGameType() || 4 == model.getGameType()) {
            ((AppSettings) gamePanel).useProfiles();
        } else if (0 == model.getGameType() || 3 == model.getGameType()) {
            ((AppSettings) gamePanel).useDefaultPlayers();
        }
        // Types 3 and 4 switch extended rules on and set up an extended game; every other type
        // gets the standard setup.
        if (3 == model.getGameType() || 4 == model.getGameType()) {
            ((AppSettings) gamePanel).enableExtendedRules();
            ((AppSettings) gamePanel).setupExtendedGame();
        } else {
            ((AppSettings) gamePanel).disableExtendedRules();
            ((AppSettings) gamePanel).setupStandardGame();
        }
        ((AppSettings) gamePanel).applySize(((Integer) sizeCombo.getSelectedItem()).intValue());
        // A blank or non-numeric seed leaves 0, because the parse exception is caught and ignored;
        // for example " 42 " is trimmed and gives 42.
        int seed = 0;
        try {
            seed = Integer.parseInt(seedField.getText().trim());
        } catch (Exception e) {
        }
        ((AppSettings) gamePanel).setSeed(seed);
        // The form is removed before the game panel is added; validate lays out the new child and
        // pack resizes the frame to fit it.
        frame.remove(this);
        frame.getContentPane().add(gamePanel);
        frame.getContentPane().validate();
        frame.repaint();
        frame.pack();
    }

    private void onPlayerSelected(ActionEvent evt) {
        // Called during construction and loadProfiles, when selection events fire before settings
        // are set.
        if (model == null) {
            return;
        }
        // Only game type 1 records the selection; type 4 also lists profiles but ignores changes
        // here.
        if (1 == model.getGameType()) {
            if (profiles == null) {
                return;
            }
            String name = (String) playerCombo.getSelectedItem();
            model.setPlayerProfile(profiles.getProfile(name));
        }
    }

    private void onProfileSelected(ActionEvent evt) {
        if (model == null) {
            return;
        }
        if (1 == model.getGameType()) {
            if (profiles == null) {
                return;
            }
            String name = (String) profileCombo.getSelectedItem();
            model.setProfile(profiles.getProfile(name));
        }
    }

    private void onModeChanged(ActionEvent evt) {
        if (model == null) {
            return;
        }
        // Index 0 turns alternate mode off; any other index, including -1 when nothing is
        // selected, turns it on.
        int st = modeCombo.getSelectedIndex();
        if (st == 0) {
            model.setAlternateMode(false);
        } else {
            model.setAlternateMode(true);
        }
    }

    private void goBack(ActionEvent evt) {
        // Same swap as at the end of startGame, but showing the stored back panel instead of the
        // game panel.
        frame.remove(this);
        frame.getContentPane().add(backPanel);
        frame.getContentPane().validate();
        frame.repaint();
        frame.pack();
    }

    private void closeWindow(ActionEvent evt) {
        // Posting WINDOW_CLOSING to the event queue makes the frame handle it like a click on its
        // close box, so its window listeners and default close operation apply.
        WindowEvent ev = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ev);
    }

    private void onLevelChanged(ActionEvent evt) {
        if (model == null) {
            return;
        }
        // getSelectedIndex gives -1 with no selection, which falls to the parse branch.
        int st = levelCombo.getSelectedIndex();
        if (st == 0) {
            model.setLevel(-1);
        } else {
            try {
                // A null or non-numeric item throws here and is mapped to -1 below, the same value
                // index 0 gives.
                model.setLevel(Integer.parseInt((String) levelCombo.getSelectedItem()));
            } catch (Exception q) {
                model.setLevel(-1);
            }
        }
    }

    private void showAbout(ActionEvent evt) {
        // Shows the about text from the string table under a title read from a resource bundle.
        JOptionPane.showMessageDialog(this,
                strings[32],
                ResourceBundle.getBundle(StringDecoder.decode(strings[31])).getString(strings[30]),
                JOptionPane.INFORMATION_MESSAGE);
    }

    // Entry points through which the listener classes reach the private handlers
    static void invokeCloseWindow(NewGamePanel panel, ActionEvent evt) {
        panel.closeWindow(evt);
    }

    static void invokeShowAbout(NewGamePanel panel, ActionEvent evt) {
        panel.showAbout(evt);
    }

    static void invokeGoBack(NewGamePanel panel, ActionEvent evt) {
        panel.goBack(evt);
    }

    static void invokeStartGame(NewGamePanel panel, ActionEvent evt) {
        panel.startGame(evt);
    }

    static void invokeOnModeChanged(NewGamePanel panel, ActionEvent evt) {
        panel.onModeChanged(evt);
    }

    static void invokeOnProfileSelected(NewGamePanel panel, ActionEvent evt) {
        panel.onProfileSelected(evt);
    }

    static void invokeOnPlayerSelected(NewGamePanel panel, ActionEvent evt) {
        panel.onPlayerSelected(evt);
    }

    static void invokeOnLevelChanged(NewGamePanel panel, ActionEvent evt) {
        panel.onLevelChanged(evt);
    }

    private JButton startButton;
    private JButton backButton;
    private JButton helpButton;
    private JButton closeButton;
    private JComboBox sizeCombo;
    private JComboBox profileCombo;
    private JComboBox<String> levelCombo;
    private JComboBox modeCombo;
    private JComboBox playerCombo;
    private JLabel sizeLabel;
    private JLabel profileLabel;
    private JLabel levelLabel;
    private JLabel modeLabel;
    private JLabel playerLabel;
    private JLabel seedLabel;
    private JLabel pictureLabel;
    private JSeparator separator;
    private JTextField hiddenField;
    private JTextField seedField;

    //// Class fields ////////
    private static final String strings[] = new String[33];

    static {
        // Runs once at class load; each entry is passed through decode and stored at the same
        // index of the table.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // The table has 33 slots and the loop is bounded by encoded.length, so the two arrays must
        // stay the same length.
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * Reverses the XOR scrambling of an entry of the string table
     */
    private static String decode(String text) {
        // Works on a copy of the characters, so the argument string is left unchanged; an empty
        // string gives an empty result.
        char[] chars = text.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask cycles with period five by position, so position 7 uses 7 % 5 = 2 and mask
            // 41; because XOR undoes itself, applying the same masks again restores the input.
            switch (pos % 5) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        // intern returns the canonical shared instance, so equal results from different entries
        // are the same object.
        return new String(chars).intern();
    }
}
