import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * A node of NodeLinkedList: its two links, and release, which takes it out of its list.
 */
public class ActiveSession {

	public ActiveSession next;
	public ActiveSession prev;

	/** The session bytes the server sent last (the login's session token block). */
	static Buffer sessionData;

	/** Unlinks the node; one not in a list is left as it is. */
	public void release(int unused) {
		// A node whose prev is null counts as unlinked; next is not checked.
		if (null == this.prev) {
			return;
		}
		// Relies on a linked node having both links set, so next is not null here.
		this.prev.next = this.next;
		this.next.prev = this.prev;
		// Both links are cleared so that a second release returns early.
		this.next = null;
		this.prev = null;
	}

	/** Sets the shared calendar to the time given in milliseconds. */
	static void activate(long time) {
		// Changes the shared calendar in place, so every reader of it sees the new time.
		CalendarUtil.calendar.setTime(new Date(time));
	}

	static void setCalendarTime(long time) {
		CalendarUtil.calendar.setTime(new Date(time));
	}

	static void setTime(long time) {
		CalendarUtil.calendar.setTime(new Date(time));
	}

	static void setSecondaryCalendarTime(long time) {
		// This sets the secondary calendar, which is separate from the one the methods above set.
		CalendarUtil.secondaryCalendar.setTime(new Date(time));
	}

	static void setTimeMillis(long time) {
		// This sets the alt calendar, a third separate instance.
		CalendarUtil.altCalendar.setTime(new Date(time));
	}

	/** Reads the first length bytes of file into bytes. */
	static void readFully(File file, byte[] bytes, int length, int unused) throws IOException {
		RandomAccessFile input = new RandomAccessFile(file, "r");
		// The file is closed even when readFully throws, for example with an EOFException on a
		// file shorter than length.
		try {
			input.readFully(bytes, 0, length);
		} finally {
			input.close();
		}
	}

	/** True for an ASCII letter or digit. */
	static boolean isBasicChar(char c, int unused) {
		// Checks ASCII ranges only, so accented letters and other scripts are refused.
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	static boolean isAcceptedChar(char c, int unused) {
		return isBasicChar(c, unused);
	}

	static boolean checkChar(char c, int unused) {
		return isBasicChar(c, unused);
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode93(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode403(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
