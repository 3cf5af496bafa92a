/*
 * Background loop that, while the progress dialog is still working, reports the target file's size
 * in megabytes and the elapsed seconds every half second. Each pass refills the dialog's shared
 * log buffer, then queues a DialogTextUpdater so the text is shown on the Swing event thread. Once
 * the dialog reports finished, the loop waits briefly and hides the window. Unless the run was
 * cancelled, it then shows a summary of the file path, the dialog's byte count, the elapsed time
 * and the text from Settings, and finally disposes the window. Labels come from resource bundles
 * whose names and keys are taken from the string table.
 */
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
			// The key cycles through five values by position, so index 7 uses the key for 7 % 5 =
			// 2, which is 68. Because XOR undoes itself, applying the same mask twice returns the
			// input.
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
		// Interning lets equal table entries share one String instance.
		return new String(chars).intern();
	}

	public void run() {
		// The flag is read once, so the whole run follows a single branch of it.
		boolean flag = AppSettings.stateFlag;
		float megabytes = 0.0F;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[13]));
		String sizeText = resourceBundle.getString(STRINGS[3]);
		resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[16]));
		String timeText = resourceBundle.getString(STRINGS[1]);
		// now starts equal to start, so the reported time is zero if the loop ends before its
		// first update.
		long start = System.currentTimeMillis();
		long now = start;
		boolean bl;
		while (true) {
			if (!ProgressDialog2.getFinished(this.window)) {
				bl = ProgressDialog2.getTargetFile(this.window).exists();
				// With the flag set, the summary check runs at once against the file's existence
				if (flag) {
					break;
				}
				megabytes = 0.0F;
				if (bl && ProgressDialog2.getTargetFile(this.window).isFile()
						&& ProgressDialog2.getTargetFile(this.window).canRead()) {
					// Size stays 0 unless the path is a readable regular file; for example,
					// 3145728 bytes / 1048576 gives 3.0.
					megabytes = ProgressDialog2.getTargetFile(this.window).length() / 1048576F;
				}
				// Clearing first means the buffer holds only the latest status line rather than an
				// accumulation of them.
				ProgressDialog2.getLogBuffer(this.window).delete(0, ProgressDialog2.getLogBuffer(this.window).length());
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[22]);
				ProgressDialog2.getLogBuffer(this.window).append(sizeText);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[8]);
				ProgressDialog2.getLogBuffer(this.window).append(megabytes);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[4]);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[17]);
				ProgressDialog2.getLogBuffer(this.window).append(timeText);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[5]);
				now = System.currentTimeMillis();
				// Elapsed milliseconds become fractional seconds; for example, 1500 ms shows as
				// 1.5.
				ProgressDialog2.getLogBuffer(this.window).append((now - start) / 1000.0);
				ProgressDialog2.getLogBuffer(this.window).append(STRINGS[0]);
				// The text is built on this thread, but displaying it is handed to the event
				// thread.
				SwingUtilities.invokeLater(new DialogTextUpdater(this));
				// The loop sleeps, then polls again; when the flag is clear, an interrupt also
				// just resumes polling.
				try {
					Thread.sleep(500L);
					continue;
				} catch (Exception exception) {
					if (!flag) {
						continue;
					}
				}
			}
			try {
				Thread.sleep(300L);
			} catch (Exception exception) {
			}
			this.window.setVisible(false);
			if (flag) {
				this.window.dispose();
				return;
			}
			// A cancelled run skips the summary message below.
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
				// The canonical path is preferred, and if resolving it throws, the absolute path
				// is used instead.
				stringBuffer.append(ProgressDialog2.getTargetFile(this.window).getCanonicalPath());
			} catch (IOException e) {
				stringBuffer.append(ProgressDialog2.getTargetFile(this.window).getAbsolutePath());
			}
			stringBuffer.append(STRINGS[19]);
			resourceBundle = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[14]));
			stringBuffer.append(resourceBundle.getString(STRINGS[10]));
			stringBuffer.append(ProgressDialog2.getByteCount(this.window));
			stringBuffer.append(STRINGS[11]);
			stringBuffer.append(timeText);
			stringBuffer.append(STRINGS[21]);
			stringBuffer.append((now - start) / 1000.0);
			String cachedText = Settings.buildCachedText();
			stringBuffer.append(STRINGS[12]);
			stringBuffer.append(cachedText);
			stringBuffer.append(STRINGS[9]);
			String title = ResourceBundle.getBundle(StringDecoder.decode(STRINGS[20])).getString(STRINGS[7]);
			// The message dialog blocks until it is closed, so the window is disposed only
			// afterwards.
			JOptionPane.showMessageDialog(AppState.mainFrame, stringBuffer, title, JOptionPane.INFORMATION_MESSAGE);
		}
		this.window.dispose();
	}

}
