/**
 * Declares a byte-stream contract made only of abstract methods. They cover position and length
 * queries, reads of bytes, shorts, ints and arrays, writes of pairs and triples, and seeking and
 * marking. They also cover getters and setters for cursor, limit, offset, flags, mode, header,
 * token, sequence and revision, plus lifecycle calls such as activate, pause, resume and stop. It
 * holds no state and no method bodies, so every behaviour, including any required call order,
 * comes from subclasses. The constructor is package-private, so only classes in the same package
 * can extend it.
 */
public abstract class ByteStream {

	public abstract int getPosition();

	public abstract int getLength();

	public abstract boolean hasMore();

	public abstract void reset();

	public abstract int readByte();

	public abstract int readShort();

	public abstract void skip();

	public abstract int readInt();

	public abstract int readLong();

	public abstract void flush();

	public abstract int available();

	public abstract int capacity();

	public abstract boolean isOpen();

	public abstract void close();

	public abstract void seek(int position);

	public abstract void rewind();

	public abstract void mark();

	public abstract boolean isMarked();

	public abstract int[] readArray(boolean flag);

	public abstract void writeTriple(int a, int b, int c);

	public abstract int readPair(int a, int b);

	public abstract int getMode();

	public abstract boolean isReady();

	public abstract int writePair(int a, int b);

	public abstract boolean isEmpty();

	public abstract int getFlags();

	public abstract int getOffset();

	public abstract int getLimit();

	public abstract int getStride();

	public abstract int getPadding();

	public abstract void setLimit(int limit);

	public abstract void setOffset(int offset);

	public abstract int getChecksum();

	public abstract int getIndex();

	public abstract int getCursor();

	public abstract int getMarker();

	public abstract void clearBuffer();

	public abstract int getHeader();

	public abstract int getFooter();

	public abstract void setHeader(int header);

	public abstract int getVersion();

	public abstract int getRevision();

	public abstract int getSequence();

	public abstract int getToken();

	public abstract void setToken(int token);

	public abstract void setSequence(int sequence);

	public abstract void setRevision(int revision);

	public abstract void resetCursor();

	public abstract void setCursor(int cursor);

	public abstract void setMarker(int marker);

	public abstract void setFlags(int flags);

	public abstract int mixPair(int a, int b);

	public abstract void setMode(int mode);

	public abstract void resetMode();

	public abstract int getState();

	public abstract boolean isActive();

	public abstract void activate();

	public abstract void deactivate();

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();

	ByteStream() {
    }

	public abstract void writeTripleAt(int a, int b, int c);

	public abstract int getBytesLeft();

	public abstract int[] readArrayInto(boolean flag);

	public abstract int getTotal();

	public abstract int getRemaining();

	public abstract void setTotal(int total);

	public abstract int getMaxSize();

	public abstract void compact();
}
