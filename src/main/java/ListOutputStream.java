/*
 * OutputStream that adds one new String to the given list on each write call, so a single byte
 * becomes a one-character entry.
 */
import java.io.OutputStream;
import java.util.ArrayList;

public class ListOutputStream extends OutputStream {
	private ArrayList lines = null;

	public ListOutputStream(ArrayList lines) {
		super();
		this.lines = lines;
	}

	public void write(int b) {
		this.lines.add(String.valueOf((char) b));
	}

	public void write(byte[] bytes) {
		this.lines.add(new String(bytes));
	}

	public void write(byte[] bytes, int start, int length) {
		this.lines.add(new String(bytes, start, length));
	}

}
