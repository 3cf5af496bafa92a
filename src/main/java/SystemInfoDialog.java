/*
 * Builds a modal, fixed-size dialog showing an HTML-style summary, lines that list owners, license
 * entries and serials taken from AppState, a status line from Settings, and a four-row table of
 * system properties. The constructor first runs initComponents to create and lay out every widget
 * with placeholder text. It then runs updateLabels to overwrite that text with session data and
 * fillPropertyTable to swap in the real table model, and finally packs and centres the dialog. All
 * literal text comes from the static strings table, which the static initializer fills once when
 * the class loads. onHyperlink passes activated links in the summary to LinkOpener.
 */
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;

/**
 * This dialog displays session information. It uses a hyperlinked editor for a summary,
 * several labels for session entries, and a table for system properties.
 * An icon is at the top left.
 */
public class SystemInfoDialog extends javax.swing.JDialog
{
    /**
     * Stays null until fillPropertyTable installs it as the model of propertyTable, replacing the
     * placeholder model from initComponents.
     */
    private LocalizedTableModel tableModel = null;
    private JEditorPane contentEditor;
    private JLabel itemsLabel;
    private JLabel keysLabel;
    private JLabel titleLabel;
    private JLabel headingLabel;
    private JLabel subheadingLabel;
    private JLabel infoLabel;
    private JLabel detailLabel;
    private JLabel versionLabel;
    private JLabel iconLabel;
    private JLabel footerLabel;
    private JLabel captionLabel;
    private JLabel summaryLabel;
    private JScrollPane editorScroll;
    private JScrollPane tableScroll;
    private JSeparator topSeparator;
    private JSeparator middleSeparator;
    private JSeparator bottomSeparator;
    private JTable propertyTable;

    /**
     * Filled exactly once by the static initializer and read only by fixed index; every index used
     * in this class must be below the table's size of 77.
     */
    private static final String strings[];

    /**
     * Constructs a new modal dialog with specified parent window.
     *
     * @param inOwner parent frame
     */
	public SystemInfoDialog(JFrame inOwner)
    {
        // The title is looked up in a resource bundle whose name is run through StringDecoder;
        // getBundle and getString throw MissingResourceException if the bundle or key is absent,
        // so construction fails in that case.
        super(inOwner, ResourceBundle.getBundle(StringDecoder.decode(strings[56])).getString(strings[55]), true);

        // Order matters: the widgets must exist before updateLabels and fillPropertyTable touch
        // them, and updateLabels overwrites several placeholder texts set here.
        initComponents();
        updateLabels();
        fillPropertyTable();

        // pack sizes the dialog from the layout's preferred sizes; disabling resizing afterwards
        // keeps it at exactly that size.
        pack();
        setLocationRelativeTo(inOwner);
        setResizable(false);
    }

    /**
     * Adds system property rows to the table.
     */
    private void fillPropertyTable()
    {
        // The fresh model replaces the six empty placeholder rows built in initComponents, so the
        // table ends up with only the four rows added below.
        tableModel = new LocalizedTableModel();
        propertyTable.setModel(tableModel);
        propertyTable.getTableHeader().setReorderingAllowed(false);

        // Each row pairs a label from the strings table with the current JVM value of a system
        // property; getProperty returns null for an unset property, and that null is stored in the
        // cell.
        tableModel.addRow(new Object[] { strings[60], System.getProperties().getProperty(strings[63]) });
        tableModel.addRow(new Object[] { strings[61], System.getProperties().getProperty(strings[64]) });
        tableModel.addRow(new Object[] { strings[62], System.getProperties().getProperty(strings[57]) });
        tableModel.addRow(new Object[] { strings[59], System.getProperties().getProperty(strings[58]) });
    }

    /**
     * Fills the icon, the summary editor and the labels with session data.
     */
    private void updateLabels()
    {
		iconLabel.setIcon(new ImageIcon(getClass().getResource(strings[37])));

        // One buffer is reused for every label; it is emptied with delete before each new text is
        // built.
        StringBuffer profile = new StringBuffer( 1024 );
        ResourceBundle res = ResourceBundle.getBundle(StringDecoder.decode(strings[40]));
        // This bundle value is compared below with table entries to choose which suffix follows
        // each license key.
        String locale = res.getString(strings[47]);

		// The summary is built by the static buildSummary, so the same text can also be produced
		// without a dialog instance.
		contentEditor.setText(buildSummary());

		res = ResourceBundle.getBundle(StringDecoder.decode(strings[38]));
	    profile.delete( 0, profile.length());
	    profile.append( res.getString(strings[48]));

		// Each owner is followed by the separator, so the text ends with a trailing separator;
		// with no owners the label shows only the bundle prefix.
		for(Object name : AppState.owners )
		{
			profile.append(name);
			profile.append(strings[41]);
		}

		itemsLabel.setText(profile.toString());

		res = ResourceBundle.getBundle(StringDecoder.decode(strings[34]));
		profile.delete( 0, profile.length());
		profile.append( res.getString(strings[49]));

		Iterator iter = AppState.licenses.keySet().iterator();

		// Entries of kind 'S' and 'E' get a suffix chosen by the bundle setting; others are skipped
		while( iter.hasNext())
		{
			// The key is cast to String and its entry is fetched again with get, so a non-String
			// key throws ClassCastException and a null value throws NullPointerException.
			String alg = (String) iter.next();
			char kind = ((LicenseEntry)AppState.licenses.get( alg )).kind;

			// Example: an 'S' entry whose bundle setting matches the compared string gets the
			// suffix at index 39, and any other setting gets index 50; an 'E' entry is handled in
			// the same way with indices 42 and 36.
			if( kind == 'S' )
			{
				if( locale.equalsIgnoreCase( strings[52] ))
				{
					profile.append( alg );
					profile.append( strings[39] );
				}
				else
				{
					profile.append( alg );
					profile.append( strings[50] );
				}
			}
			else if( kind == 'E' )
			{
				if( locale.equalsIgnoreCase( strings[53] ))
				{
					profile.append( alg );
					profile.append( strings[42] );
				}
				else
				{
					profile.append( alg);
					profile.append( strings[36]);
				}
			}
		}

		// Keys appear in the map's own iteration order.
		keysLabel.setText(profile.toString());

		res = ResourceBundle.getBundle( StringDecoder.decode(strings[45]));
		profile.delete( 0, profile.length());
	    profile.append( res.getString(strings[43]));

		// Each serial is appended with a trailing separator, the same way as the owners list.
		iter = AppState.serials.iterator();

		while( iter.hasNext())
		{
			profile.append(iter.next());
			profile.append(strings[35]);
		}

		summaryLabel.setText(profile.toString());

		res = ResourceBundle.getBundle(StringDecoder.decode(strings[44]));
		// The footer uses text from the bundle alone, with no session data.
		footerLabel.setText( res.getString(strings[51]));

		profile.delete( 0, profile.length());
		// The version line wraps the text from Settings.describeState between a fixed prefix and
		// suffix.
		profile.append( strings[46] );
		profile.append( Settings.describeState());
		profile.append(strings[54]);
		versionLabel.setText(profile.toString());
    }

    /**
     * Initialize all GUI components; put them on the screen.
     */
    private void initComponents()
    {
        topSeparator = new JSeparator();
        middleSeparator = new JSeparator();
        editorScroll = new JScrollPane();
        contentEditor = new JEditorPane();
        iconLabel = new JLabel();
        titleLabel = new JLabel();
        headingLabel = new JLabel();
        subheadingLabel = new JLabel();
        captionLabel = new JLabel();
        infoLabel = new JLabel();
        detailLabel = new JLabel();
        itemsLabel = new JLabel();
        keysLabel = new JLabel();
        summaryLabel = new JLabel();
        footerLabel = new JLabel();
        versionLabel = new JLabel();
        tableScroll = new JScrollPane();
        propertyTable = new JTable();
        bottomSeparator = new JSeparator();

        // Closing the dialog disposes it, releasing its native resources instead of only hiding
        // it.
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);

        // The pane must stay non-editable, because a JEditorPane fires hyperlink events only when
        // it is not editable.
        contentEditor.setEditable(false);
        contentEditor.setContentType(strings[76]);
        // The handler is given this dialog so that link events can reach it.
        contentEditor.addHyperlinkListener(new HyperlinkHandler( this ));
        editorScroll.setViewportView(contentEditor);

        ResourceBundle res = ResourceBundle.getBundle(StringDecoder.decode(strings[74]));

        titleLabel.setText(res.getString(strings[67]));
        // Unlike the bundle-backed labels around it, these four labels take their text straight
        // from the strings table and are never localized.
        headingLabel.setText(strings[71]);
        subheadingLabel.setText(strings[68]);
        captionLabel.setText( res.getString(strings[69]));
        infoLabel.setText(strings[75]);
        detailLabel.setText(strings[65]);
        // These four texts are placeholders; updateLabels replaces them with session data.
        itemsLabel.setText( res.getString(strings[70]));
        keysLabel.setText( res.getString(strings[73]));
        summaryLabel.setText( res.getString(strings[72]));
        footerLabel.setText( res.getString(strings[66]));

        // Placeholder model with six empty rows and no columns, present only until
        // fillPropertyTable installs the real model.
        propertyTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]
            {
                { },
                { },
                { },
                { },
                { },
                { }
            },
            new String[]
            {

            }
        ));

        tableScroll.setViewportView(propertyTable);

        // GroupLayout from the swing-layout library. Horizontally, the 64-pixel icon sits beside
        // the summary pane, the separators span the full width, and the table is inset by
        // container gaps.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(64, Short.MAX_VALUE)
                .add(versionLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 442, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(middleSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(26, 26, 26)
                .add(subheadingLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 50, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(infoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 246, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(detailLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 274, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(47, 47, 47))
            .add(layout.createSequentialGroup()
                .add(iconLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 64, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(editorScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, topSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(26, 26, 26)
                .add(headingLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addContainerGap(371, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tableScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addContainerGap())
            .add(bottomSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(captionLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 299, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(14, 14, 14)
                        .add(titleLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(26, 26, 26)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(itemsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                            .add(keysLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                            .add(summaryLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                            .add(footerLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces the four session labels to share one width, so long text in one widens all of
        // them alike.
        layout.linkSize(new java.awt.Component[] {itemsLabel, keysLabel, footerLabel, summaryLabel}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertically, the icon (64 px) and the summary pane (144 px) share the top row. They are
        // followed by the separators, the paired labels, the session labels and, last, the table
        // at 159 px.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(iconLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 64, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(editorScroll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 144, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(topSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(titleLabel)
                .add(23, 23, 23)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(infoLabel)
                    .add(headingLabel))
                .add(24, 24, 24)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(subheadingLabel)
                    .add(detailLabel))
                .add(16, 16, 16)
                .add(middleSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(captionLabel)
                .add(19, 19, 19)
                .add(itemsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(keysLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(summaryLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(footerLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(versionLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(bottomSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(16, 16, 16)
                .add(tableScroll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 159, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the four paired header labels equal heights so their baselines line up in the two
        // rows.
        layout.linkSize(new java.awt.Component[] {headingLabel, subheadingLabel, infoLabel, detailLabel}, org.jdesktop.layout.GroupLayout.VERTICAL);
    }

    /**
     * If a link was activated in the details editor, hand its description to the link opener.
     *
     * @param inEvent hyperlink event information
     */
    private void onHyperlink( HyperlinkEvent inEvent )
    {
        // Only activation (a click) is handled; entered and exited events for hovering are
        // ignored.
        if( inEvent.getEventType() != HyperlinkEvent.EventType.ACTIVATED )
            return;

        // The raw description (the href text) is passed rather than getURL, which can be null when
        // the href is not a valid URL.
        LinkOpener.open(inEvent.getDescription());
    }

    /**
     * Builds the summary text shown in the details editor.
     *
     * @return summary text
     */
    public static String buildSummary()
    {
    	// Returns one of two fixed texts, with a limit phrase inserted as the fourth of nine
    	// pieces; the choice depends on the license kinds and on a bundle setting.
    	StringBuffer summary = new StringBuffer( 1024 );
		ResourceBundle res = ResourceBundle.getBundle(StringDecoder.decode(strings[31]));

		// This bundle value picks which of the two text variants is built.
		String locale = res.getString(strings[4]);

		// Default limit phrase, used when no 'S' or 'E' entry exists.
		String limit = strings[25];

		// An 'S' entry selects one text; the first 'E' entry selects another and ends the search
		Iterator entries = AppState.licenses.values().iterator();
		// Outcome: any 'E' entry selects index 27, no matter where it sits in iteration order,
		// because the loop stops there. Otherwise any 'S' entry selects index 11, and an empty map
		// keeps index 25. Example: the order S, E gives 27, and S alone gives 11.
		while( entries.hasNext() )
		{
			LicenseEntry entry = (LicenseEntry) entries.next();
			if( entry.kind == 'S' )
				limit = strings[11];
			if( entry.kind == 'E' )
			{
				limit = strings[27];
				break;
			}
		}

		// A case-insensitive match selects the first variant and anything else selects the second.
		boolean wrongList = locale.equalsIgnoreCase(strings[7]);

		if( wrongList )
		{
			// Each branch remaps the limit by comparing it with three table entries and replacing
			// it on the first match; an unmatched limit is inserted unchanged.
			if( limit.equals( strings[20]) )
                limit = strings[17];
			else if( limit.equals( strings[32]) )
				limit = strings[22];
			else if( limit.equals( strings[21]) )
				limit = strings[29];

			summary.append(strings[19]);
			summary.append(strings[24]);
			summary.append(strings[26]);
			summary.append(limit);
			summary.append(strings[30]);
			summary.append(strings[0]);
			summary.append(strings[1]);
			summary.append(strings[6]);
			summary.append(strings[28]);
		}
		else
		{
			// Same remapping as above, but against this variant's own three pairs of table
			// entries.
			if( limit.equals( strings[16])) limit=strings[12];
			else if( limit.equals(strings[2])) limit=strings[5];
			else if( limit.equals(strings[3])) limit=strings[9];

			summary.append(strings[8]);
			summary.append(strings[14]);
			summary.append(strings[13]);
			summary.append(limit);
			summary.append(strings[10]);
			summary.append(strings[18]);
			summary.append(strings[33]);
			summary.append(strings[15]);
			summary.append(strings[23]);
		}

		return summary.toString();
    }

    /**
     * Package-level static entry point that lets other code in the package invoke the private
     * onHyperlink on a given dialog.
     */
    static void dispatchHyperlink(SystemInfoDialog dialog, HyperlinkEvent event) {
    	dialog.onHyperlink(event);
    }

    static {
    	// Stored form of the table; each entry is turned into its readable string by the loop
    	// below.
    	String[] encoded = {
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", "",
    		"", "", "", "", "", "", ""
    	};
    	// The size is fixed at 77; an encoded array longer than this overflows, and a shorter one
    	// leaves null entries at the end.
    	String[] g = new String[77];

    	// Each string is XOR-decoded with a repeating five-value key
    	for (int i = 0; i < encoded.length; i++) {
    		// Each character is combined by XOR with one of five constants chosen by its position,
    		// and the cycle restarts at position 0 for every string.
    		char[] chars = encoded[i].toCharArray();
    		for (int offset = 0; offset < chars.length; offset++) {
    			int j;
    			// Example: offset 7 gives 7 % 5 = 2, so that character uses the case-2 constant,
    			// and offset 10 wraps back to case 0.
    			switch (offset % 5) {
    			case 0: {
    				j = 97;
    				break;
    			}
    			case 1: {
    				j = 2;
    				break;
    			}
    			case 2: {
    				j = 110;
    				break;
    			}
    			case 3: {
    				j = 124;
    				break;
    			}
    			default: {
    				j = 114;
    				break;
    			}
    			}
    			// XOR is its own inverse, so applying the same key twice returns the original
    			// character.
    			chars[offset] = (char) (chars[offset] ^ j);
    		}
    		// Interning makes equal decoded strings share one instance; the comparisons elsewhere
    		// still use equals and equalsIgnoreCase, so they do not depend on this.
    		g[i] = new String(chars).intern();
    	}
    	// The static final field is assigned only here, after every entry has been decoded.
    	strings = g;
    }
}
