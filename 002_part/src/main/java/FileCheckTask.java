import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class FileCheckTask implements Runnable {
	final ProgressDialog window;

	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("") };

	FileCheckTask(ProgressDialog window) {
		super();
		this.window = window;
	}

	/**
	 * Reverses the XOR masking applied to the string table.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 87;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 40;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public void run() {
		boolean obj = AppSettings.stateFlag;
		float f = 0.0F;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[13]));
		String string = resourceBundle.getString(STRINGS[3]);
		resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[16]));
		String string2 = resourceBundle.getString(STRINGS[1]);
		long l = System.currentTimeMillis();
		long l2 = l;
		boolean bl;
		while (true) {
			if (!ProgressDialog.getFinished(this.window)) {
				bl = ProgressDialog.getTargetFile(this.window).exists();
				// With the flag set, the summary check runs at once against the file's existence
				if (obj) {
					break;
				}
				f = 0.0F;
				if (bl && ProgressDialog.getTargetFile(this.window).isFile()
						&& ProgressDialog.getTargetFile(this.window).canRead()) {
					f = (float) (ProgressDialog.getTargetFile(this.window).length() / 1048576F);
				}
				ProgressDialog.getLogBuffer(this.window).delete(0, ProgressDialog.getLogBuffer(this.window).length());
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[22]);
				ProgressDialog.getLogBuffer(this.window).append(string);
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[8]);
				ProgressDialog.getLogBuffer(this.window).append(f);
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[4]);
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[17]);
				ProgressDialog.getLogBuffer(this.window).append(string2);
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[5]);
				l2 = System.currentTimeMillis();
				ProgressDialog.getLogBuffer(this.window).append((l2 - l) / 1000.0);
				ProgressDialog.getLogBuffer(this.window).append(STRINGS[0]);
				SwingUtilities.invokeLater(new DialogTextUpdater(this));
				try {
					Thread.sleep(500L);
					continue;
				} catch (Exception exception) {
					if (!obj) {
						continue;
					}
				}
			}
			try {
				Thread.sleep(300L);
			} catch (Exception exception) {
			}
			this.window.setVisible(false);
			if (obj) {
				this.window.dispose();
				return;
			}
			bl = ProgressDialog.getCancelled(this.window);
			break;
		}
		if (!bl) {
			StringBuffer stringBuffer = new StringBuffer(512);
			stringBuffer.append(STRINGS[6]);
			resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[15]));
			stringBuffer.append(resourceBundle.getString(STRINGS[2]));
			stringBuffer.append(STRINGS[18]);
			try {
				stringBuffer.append(ProgressDialog.getTargetFile(this.window).getCanonicalPath());
			} catch (IOException iOException2) {
				stringBuffer.append(ProgressDialog.getTargetFile(this.window).getAbsolutePath());
			}
			stringBuffer.append(STRINGS[19]);
			resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[14]));
			stringBuffer.append(resourceBundle.getString(STRINGS[10]));
			stringBuffer.append(ProgressDialog.getByteCount(this.window));
			stringBuffer.append(STRINGS[11]);
			stringBuffer.append(string2);
			stringBuffer.append(STRINGS[21]);
			stringBuffer.append((l2 - l) / 1000.0);
			String string3 = Settings.buildCachedText();
			stringBuffer.append(STRINGS[12]);
			stringBuffer.append(string3);
			stringBuffer.append(STRINGS[9]);
			String string4 = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[20])).getString(STRINGS[7]);
			JOptionPane.showMessageDialog(AppState.mainFrame, stringBuffer, string4, 1);
		}
		this.window.dispose();
	}

}
