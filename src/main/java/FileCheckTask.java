import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class FileCheckTask implements Runnable {
	final ProgressDialog2 window;

	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("") };

	FileCheckTask(ProgressDialog2 window) {
		super();
		this.window = window;
	}

	/**
	 * Reverses the XOR masking applied to the string table.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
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
		}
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
			if (!ProgressDialog2.getFinished(this.window)) {
				bl = ProgressDialog2.getTargetFile(this.window).exists();
				// With the flag set, the summary check runs at once against the file's existence
				if (obj) {
					break;
				}
				f = 0.0F;
				if (bl && ProgressDialog2.getTargetFile(this.window).isFile()
						&& ProgressDialog2.getTargetFile(this.window).canRead()) {
					f = ProgressDialog2.getTargetFile(this.window).length() / 1048576F;
				}
				ProgressDialog2.getLogBuffer(this.window).delete(0, ProgressDialog2.getLogBuffer(this.window).length());
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[22]);
				ProgressDialog2.getLogBuffer(this.window).append(string);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[8]);
				ProgressDialog2.getLogBuffer(this.window).append(f);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[4]);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[17]);
				ProgressDialog2.getLogBuffer(this.window).append(string2);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[5]);
				l2 = System.currentTimeMillis();
				ProgressDialog2.getLogBuffer(this.window).append((l2 - l) / 1000.0);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[0]);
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
			bl = ProgressDialog2.getCancelled(this.window);
			break;
		}
		if (!bl) {
			StringBuffer stringBuffer = new StringBuffer(512);
			stringBuffer.append(STRINGS[6]);
			resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[15]));
			stringBuffer.append(resourceBundle.getString(STRINGS[2]));
			stringBuffer.append(STRINGS[18]);
			try {
				stringBuffer.append(ProgressDialog2.getTargetFile(this.window).getCanonicalPath());
			} catch (IOException iOException2) {
				stringBuffer.append(ProgressDialog2.getTargetFile(this.window).getAbsolutePath());
			}
			stringBuffer.append(STRINGS[19]);
			resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[14]));
			stringBuffer.append(resourceBundle.getString(STRINGS[10]));
			stringBuffer.append(ProgressDialog2.getByteCount(this.window));
			stringBuffer.append(STRINGS[11]);
			stringBuffer.append(string2);
			stringBuffer.append(STRINGS[21]);
			stringBuffer.append((l2 - l) / 1000.0);
			String string3 = Settings.buildCachedText();
			stringBuffer.append(STRINGS[12]);
			stringBuffer.append(string3);
			stringBuffer.append(STRINGS[9]);
			String string4 = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[20])).getString(STRINGS[7]);
			JOptionPane.showMessageDialog(AppState.mainFrame, stringBuffer, string4, JOptionPane.INFORMATION_MESSAGE);
		}
		this.window.dispose();
	}

}
