/*
 * Batches byte and float writes into a heap array and copies them to a window of a Buffer in
 * chunks. A window, set by initWindow or its copies, is a start position and an end limit within
 * the buffer's capacity. Write methods append to data and count the bytes in pending, calling
 * flush when data lacks room. flush checks that the chunk fits below limit, writes it at position
 * through Buffer.write, and advances position. The last bytes reach the buffer only when flush is
 * called; setPosition and window changes flush first so staged bytes land at the old position.
 */
package belrebex.memory;

public final class Stream {
  // The int fields are stored scaled by constant multipliers and decoded on every read.
  private Buffer buffer;
  /**
   * Staging array; its length is fixed at construction and bounds how many bytes one flush
   * carries.
   */
  private byte[] data;
  /**
   * Buffer offset where the next flushed chunk lands.
   */
  private int position;
  /**
   * Exclusive end of the window; flush refuses any chunk that would pass it.
   */
  private int limit;
  /**
   * Count of bytes staged in data but not yet written to the buffer.
   */
  private int pending;
  /**
   * Computed once at class load from a native probe of a constant; only the static endian getters
   * read it.
   */
  private static boolean littleEndian = getLSB(-65536) == -1;

  /**
   * Default stream has a 4096-byte staging array and no buffer, so flushing staged bytes throws
   * because limit decodes to 0.
   */
  public Stream() {
    this(4096);
  }

  private Stream(int i)
  {
    this.data = new byte[i];
  }

  public Stream(Buffer buffer)
  {
    // Window spans the whole buffer, from 0 to its capacity.
    this(buffer, 0, buffer.getCapacity());
  }

  private Stream(Buffer buffer, int i, int length)
  {
    // Staging size is the smaller of the buffer's capacity and 4096; for example, a 1000-byte
    // buffer gets a 1000-byte array.
    this((buffer.getCapacity() < 4096 ? buffer.getCapacity() : 4096));
    initWindow(buffer, i, length);
  }

  /**
   * Flushes staged bytes to the old buffer before switching, then sets the window from i up to i +
   * length. An end beyond capacity throws, but only after buffer and position have already been
   * replaced.
   */
  private void initWindow(Buffer buffer, int i, int length) {
    flush();
    this.buffer = buffer;
    this.position = i * 1550568483;
    this.limit = -926973405 * (i + length);
    if (-2062140021 * this.limit > buffer.getCapacity())
      throw new RuntimeException();
  }
  
  /**
   * Logical write offset: the flushed position plus the staged bytes, e.g. position 100 with 3
   * pending gives 103.
   */
  public int getWritePosition() {
	    return -87340229 * this.pending + 267993995 * this.position;
  }

  /**
   * Flushing first makes staged bytes land at the old position rather than at n.
   */
  public void setPosition(int n) {
	  flush();
	  this.position = n * 1550568483;
  }

  public void writeByte(int n) {
    // Flushes when data is full so the store below has a free slot.
    if (-87340229 * pending >= data.length)
      flush();
    // The index is the updated decoded pending count minus one, so bytes fill data from slot 0 in
    // call order.
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) n;
  }

  /**
   * Stores the float's raw bits most significant byte first; the check flushes unless four free
   * slots remain.
   */
  public void writeFloatBE(float f) {
    if (3 + pending * -87340229 >= data.length)
      flush();
    int i = floatToRawIntBits(f);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i);
  }

  /**
   * Same as writeFloatBE but least significant byte first.
   */
  public void writeFloatLE(float f) {
    if (-87340229 * pending + 3 >= data.length)
      flush();
    int i = floatToRawIntBits(f);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    data[(pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
  }

  public void flush() {
    if (pending * -87340229 > 0) {
      // Rejects a chunk ending past limit. For example, limit 100, position 98 and 3 pending gives
      // 101, which throws and leaves the staged bytes in place.
      if (-2062140021 * limit < -87340229 * pending
          + position * 267993995)
        throw new RuntimeException();
      // Buffer.write applies its own range checks; data is always copied from index 0.
      buffer.write(data, 0, position * 267993995, pending * -87340229);
      // Advances position by the flushed count before pending is cleared, so the next chunk
      // follows this one.
      position += -278442735 * pending;
      pending = 0;
    }
  }

  public final static boolean isLittleEndian() {
	  return littleEndian;
  }

  /**
   * Native; gives the float's raw bit pattern for the byte writers.
   */
  public static native int floatToRawIntBits(float f);
  
  private static final native byte getLSB(int i);

/**
 * Same effect as setPosition.
 */
public void setWritePosition(int n) {
	  flush();
	  position = n * 1550568483;
}

/**
 * Same steps as initWindow, as are bindWindow and attachWindow below.
 */
private void resetWindow(Buffer buffer, int i, int length) {
    flush();
    this.buffer = buffer;
    this.position = i * 1550568483;
    this.limit = -926973405 * (i + length);
    if (-2062140021 * this.limit > buffer.getCapacity())
      throw new RuntimeException();
}

private void bindWindow(Buffer buffer, int i, int length) {
    flush();
    this.buffer = buffer;
    this.position = i * 1550568483;
    this.limit = -926973405 * (i + length);
    if (-2062140021 * this.limit > buffer.getCapacity())
      throw new RuntimeException();
}

private void attachWindow(Buffer buffer, int i, int length) {
    flush();
    this.buffer = buffer;
    this.position = i * 1550568483;
    this.limit = -926973405 * (i + length);
    if (-2062140021 * this.limit > buffer.getCapacity())
      throw new RuntimeException();
}

/**
 * Same value as getWritePosition, as is getOffset below.
 */
public int getPosition() {
    return this.pending * -87340229 + 267993995 * this.position;
}

public int getOffset() {
    return this.pending * -87340229 + 267993995 * this.position;
}

/**
 * Same as writeByte; putByte below is identical too.
 */
public void writeSignedByte(int i) {
    if (-87340229 * this.pending >= this.data.length)
      flush();
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
}

public void putByte(int i) {
    if (-87340229 * this.pending >= this.data.length)
      flush();
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
}

/**
 * Identical to writeFloatLE, as are the next four methods.
 */
public void writeFloatLittle(float f) {
    if (-87340229 * this.pending + 3 >= this.data.length)
      flush();
    int i = floatToRawIntBits(f);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
}

public void writeFloatLittleEndian(float f) {
    if (-87340229 * this.pending + 3 >= this.data.length)
      flush();
    int i = floatToRawIntBits(f);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
}

public void putFloatLE(float f) {
    if (-87340229 * this.pending + 3 >= this.data.length)
      flush();
    int i = floatToRawIntBits(f);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
}

public void storeFloatLE(float f) {
    if (-87340229 * this.pending + 3 >= this.data.length)
      flush();
    int i = floatToRawIntBits(f);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
}

public void emitFloatLE(float f) {
    if (-87340229 * this.pending + 3 >= this.data.length)
      flush();
    int i = floatToRawIntBits(f);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) i;
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 8);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 16);
    this.data[(this.pending -= 1604889101) * -87340229 - 1] = (byte) (i >> 24);
}

/**
 * Same as flush, as is flushPending below.
 */
public void flushBuffer() {
    if (this.pending * -87340229 > 0) {
      if (-2062140021 * this.limit < -87340229 * this.pending
          + this.position * 267993995)
        throw new RuntimeException();
      this.buffer.write(this.data, 0, this.position * 267993995,
          this.pending * -87340229);
      this.position += -278442735 * this.pending;
      this.pending = 0;
    }
}

public void flushPending() {
    if (this.pending * -87340229 > 0) {
      if (-2062140021 * this.limit < -87340229 * this.pending
          + this.position * 267993995)
        throw new RuntimeException();
      this.buffer.write(this.data, 0, this.position * 267993995,
          this.pending * -87340229);
      this.position += -278442735 * this.pending;
      this.pending = 0;
    }
}

/**
 * These three static getters return the same cached value as isLittleEndian.
 */
public static final boolean isNativeLittleEndian() {
    return littleEndian;
}

public static final boolean isHostLittleEndian() {
    return littleEndian;
}

public static final boolean isByteOrderLittle() {
    return littleEndian;
}
}
