/*
 * Wraps a RandomAccessFile that caps how far writes may reach. The constructor deletes a file that
 * is already past the cap, then opens it. Position and cap are kept in scaled form. Seeks set the
 * position and successful reads and writes advance it. A write that would pass the cap writes one
 * marker byte at the cap and throws EOFException. Static helpers also move values between script
 * stacks, load the cached font and image resources, and drop component settings that belong to one
 * interface.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileStream {

	/**
	 * Not read or written by any code shown here.
	 */
	static int counter = 0;

	// position and limit are kept scaled by constant multipliers
	long position;

	long limit;

	RandomAccessFile randomAccessFile;

	public FileStream(File file, String mode, long limit) throws IOException {
		// -1 means no cap, so the cap becomes Long.MAX_VALUE.
		if (-1L == limit) {
			limit = Long.MAX_VALUE;
		}
		// A missing file has length 0 and is never deleted here. An oversized file is removed, so
		// a writable mode recreates it empty. In mode "r", RandomAccessFile then throws
		// FileNotFoundException.
		if (file.length() > limit) {
			file.delete();
		}
		this.randomAccessFile = new RandomAccessFile(file, mode);
		this.limit = limit * -6421070719031874735L;
		this.position = 0L;
		// A non-empty file opened for writing gets its first byte written back at offset 0. This
		// leaves its content unchanged but makes a write when the file is opened.
		int x = this.randomAccessFile.read();
		if (-1 != x && !mode.equals("r")) {
			this.randomAccessFile.seek(0L);
			this.randomAccessFile.write(x);
		}
		// Whatever the first read did, the stream starts at offset 0, which matches position 0.
		this.randomAccessFile.seek(0L);
	}

	final void seekTo(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = position * 3367545866307310445L;
	}

	public final void writeBytes(byte[] bytes, int offset, int length) throws IOException {
		// The end of this write is checked against the cap. When the check fails, none of the
		// caller's bytes are written and position does not change. Only the single byte 1 lands at
		// the cap's offset before EOFException is thrown.
		if (length + this.position * -2150741499541655963L > 6381695903408504241L * this.limit) {
			this.randomAccessFile.seek(this.limit * 6381695903408504241L);
			this.randomAccessFile.write(1);
			throw new EOFException();
		}
		this.randomAccessFile.write(bytes, offset, length);
		this.position += length * 3367545866307310445L;
	}

	public final void closeFile(int dummy) throws IOException {
		if (this.randomAccessFile != null) {
			this.randomAccessFile.close();
			// Nulling the handle makes later closes do nothing. The length methods then throw
			// NullPointerException.
			this.randomAccessFile = null;
		}
	}

	public final long getLength(int dummy) throws IOException {
		return this.randomAccessFile.length();
	}

	public final int readBytes(byte[] bytes, int offset, int length, int dummy) throws IOException {
		int count = this.randomAccessFile.read(bytes, offset, length);
		// read returns -1 at end of file and 0 for a zero length. Only a positive count moves
		// position, so end of file never moves it back.
		if (count > 0) {
			this.position += count * 3367545866307310445L;
		}
		return count;
	}

	@Override
	public void finalize() throws Throwable {
		if (this.randomAccessFile != null) {
			// Runs only if the stream was never closed. It prints an empty line, then closes the
			// file.
			System.out.println("");
			this.closeFile(-337118363);
		}
	}

	public final void writeBytesChecked(byte[] bytes, int offset, int length, short dummy) throws IOException {
		if (length + this.position * -2150741499541655963L > 6381695903408504241L * this.limit) {
			this.randomAccessFile.seek(this.limit * 6381695903408504241L);
			this.randomAccessFile.write(1);
			throw new EOFException();
		}
		this.randomAccessFile.write(bytes, offset, length);
		this.position += length * 3367545866307310445L;
	}

	final void seekToAlt(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = position * 3367545866307310445L;
	}

	final void seekToOther(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = 3367545866307310445L * position;
	}

	public final int readBytesPlain(byte[] bytes, int offset, int length) throws IOException {
		int read = this.randomAccessFile.read(bytes, offset, length);
		if (read > 0) {
			this.position += 3367545866307310445L * read;
		}
		return read;
	}

	final void seekToThird(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = position * 3367545866307310445L;
	}

	final void seekToFourth(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = position * 3367545866307310445L;
	}

	public final void writeBytesA(byte[] bytes, int offset, int length) throws IOException {
		if (length + this.position * -2150741499541655963L > 6381695903408504241L * this.limit) {
			this.randomAccessFile.seek(this.limit * 6381695903408504241L);
			this.randomAccessFile.write(1);
			throw new EOFException();
		}
		this.randomAccessFile.write(bytes, offset, length);
		this.position += length * 3367545866307310445L;
	}

	public final void writeBytesB(byte[] bytes, int offset, int length) throws IOException {
		if (length + this.position * -2150741499541655963L > 6381695903408504241L * this.limit) {
			this.randomAccessFile.seek(this.limit * 6381695903408504241L);
			this.randomAccessFile.write(1);
			throw new EOFException();
		}
		this.randomAccessFile.write(bytes, offset, length);
		this.position += length * 3367545866307310445L;
	}

	void releaseFile() throws Throwable {
		if (this.randomAccessFile != null) {
			System.out.println("");
			this.closeFile(-1247068075);
		}
	}

	public final void closeStream() throws IOException {
		if (this.randomAccessFile != null) {
			this.randomAccessFile.close();
			this.randomAccessFile = null;
		}
	}

	public final void closeQuietly() throws IOException {
		if (this.randomAccessFile != null) {
			this.randomAccessFile.close();
			this.randomAccessFile = null;
		}
	}

	public final long fileLength() throws IOException {
		return this.randomAccessFile.length();
	}

	final void seekToFifth(long position) throws IOException {
		this.randomAccessFile.seek(position);
		this.position = position * 3367545866307310445L;
	}

	public final long totalLength() throws IOException {
		return this.randomAccessFile.length();
	}

	static void pushLookupString(ScriptState state, int dummy) {
		// Reads a string id from intStack and stores the text of the matching string-table entry
		// in objectStack. Both slots are found from the scaled stack counters after they have been
		// updated.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = TextLookup.stringTable.lookupString(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 21719).text;
	}

	static boolean loadAllCaches(byte dummy) {
		// Stays true only while each resource is already loaded or is loaded now. Any file missing
		// from its archive clears it, but the checks for the remaining resources still run.
		boolean x = true;
		// Each resource loads only while its field is null. A later call therefore retries just
		// the ones that failed, and initConfig nulls three of them to force a reload.
		if (ScriptRunner.indexStream == null) {
			if (FontData.archive.hasFile(-1097028679 * ScriptRunner.indexArchiveId, 1463465966)) {
				ScriptRunner.indexStream = ArrayUtil.loadStream(FontData.archive, -1097028679 * ScriptRunner.indexArchiveId);
				ScriptRunner.corner = ImageLoader.toImage((ByteStream) ScriptRunner.indexStream);
			} else {
				x = false;
			}
		}
		if (null == IcmpServiceImpl.spriteStream) {
			if (FontData.archive.hasFile(-1814510259 * ScriptRunner.spriteArchiveId, 2126944002)) {
				IcmpServiceImpl.spriteStream = ArrayUtil.loadStream(FontData.archive, -1814510259 * ScriptRunner.spriteArchiveId);
				IcmpServiceImpl.edgeSprite = ImageLoader.toImage((ByteStream) IcmpServiceImpl.spriteStream);
			} else {
				x = false;
			}
		}
		if (ConfigUtil.configStream == null) {
			if (FontData.archive.hasFile(ComponentVisibility.sequenceCounter * 392650187, 1985670680)) {
				ConfigUtil.configStream = ArrayUtil.loadStream(FontData.archive, ComponentVisibility.sequenceCounter * 392650187);
				ConfigUtil.background = ImageLoader.toImage(ConfigUtil.configStream);
			} else {
				x = false;
			}
		}
		if (LogLevel.fontData == null) {
			// The font data is checked in ArchiveHolder.archive, but the stream array below uses
			// FontData.archive with the same scaled id.
			if (ArchiveHolder.archive.hasFile(1659864213 * BoundedCounter.fontArchiveId, 1613472156)) {
				LogLevel.fontData = MenuType.loadArchive(ArchiveHolder.archive, 1659864213 * BoundedCounter.fontArchiveId, (byte) 113);
			} else {
				x = false;
			}
		}
		if (StreamRegistry.streams == null) {
			if (FontData.archive.hasFile(BoundedCounter.fontArchiveId * 1659864213, 1521419367)) {
				StreamRegistry.streams = (ByteStreamSub[]) ArrayUtil.loadStreams(FontData.archive, 1659864213 * BoundedCounter.fontArchiveId);
			} else {
				x = false;
			}
		}
		return x;
	}

	static final void pushBoolean(ScriptState state, byte dummy) {
		// Writes 1 or 0, depending on PacketBuilder.flagSet, into intStack at the slot below the
		// updated counter.
		int boolState = PacketBuilder.flagSet ? 1 : 0;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = boolState;
	}

	static void notifyFrames(int key, byte dummy) {
		// The settings the server set for the closed interface's components (client.
		// componentSettings, keyed component id << 32 + slot, so the interface id is the top 16 bits).
		LinkedNode node = client.componentSettings.first((short) 16977);
		while (null != node) {
			// The second 0xffff mask is needed because >> sign-extends. Without it a key with bit
			// 63 set would give a negative id that never equals key. For example, a node key of
			// 0x0005000000000003 yields 5.
			if ((key == (((-3545590250604181279L * node.key & 0xffff000000000000L) >> 48) & 0xffffL))) {
				node.unlinkAt(-1136346830);
			}
			node = client.componentSettings.next(-1132372218);
		}
	}
}
