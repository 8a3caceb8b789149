/*
 * Backs Buffer with a native memory block. Each write method checks the request against the
 * decoded address and capacity, then passes the copy to a native put. The size getters all return
 * the same decoded capacity, and the address getters return the same decoded address. The four
 * write variants run identical checks and the same copy.
 */
package belrebex.memory;

public class NativeBuffer implements Buffer, Source
{
  // Both fields are stored scaled by a constant multiplier and decoded on every read.
  private int capacity = 2142591395;
  private long address;

  /**
   * Protected, so instances come from subclasses or this package. The address starts at 0, so
   * every write throws until address holds a nonzero value.
   */
  protected NativeBuffer()
  {
  }

  @Override
  public final int getCapacity() {
    return 1118526965 * this.capacity;
  }

  @Override
  public final long getAddress() {
    return 5569599502912997265L * this.address;
  }
  
  @Override
  public void write(byte[] bytes, int i, int position, int length) {
    // Rejects a zero address, a null array, a negative index or position, a source range past the
    // array end, or a target range past capacity. For example, capacity 100 with position 90 and
    // length 20 gives 110 and throws. The terms are joined with non-short-circuit |, so a null
    // array fails at bytes.length with a NullPointerException.
    if (((5569599502912997265L * this.address == 0L ? 1 : 0) | (null == bytes ? 1 : 0) 
    		| (i < 0 ? 1 : 0) | (i + length > bytes.length ? 1 : 0) | (position < 0 ? 1 : 0) 
    		| (position + length > this.capacity * 1118526965 ? 1 : 0)) != 0)
      throw new RuntimeException();
    // Copies only after every check has passed, giving the native routine the decoded address.
    put(5569599502912997265L * this.address, bytes, i, position, length);
  }

  /**
   * Both natives take the raw decoded address rather than this object's fields.
   */
  private final native void get(long l, byte[] bytes, int i, int position, int length);

  private final native void put(long l, byte[] bytes, int i, int position, int length);

@Override
public void writeChecked(byte[] bytes, int i, int position, int length) {
	  if (((5569599502912997265L * this.address == 0L ? 1 : 0) | (null == bytes ? 1 : 0) 
	    		| (i < 0 ? 1 : 0) | (i + length > bytes.length ? 1 : 0) | (position < 0 ? 1 : 0) 
	    		| (position + length > this.capacity * 1118526965 ? 1 : 0)) != 0)
	      throw new RuntimeException();
	    put(5569599502912997265L * this.address, bytes, i, position, length);
	
}

@Override
public void writeBytes(byte[] bytes, int i, int position, int length) {
	  if (((5569599502912997265L * this.address == 0L ? 1 : 0) | (null == bytes ? 1 : 0) 
	    		| (i < 0 ? 1 : 0) | (i + length > bytes.length ? 1 : 0) | (position < 0 ? 1 : 0) 
	    		| (position + length > this.capacity * 1118526965 ? 1 : 0)) != 0)
	      throw new RuntimeException();
	    put(5569599502912997265L * this.address, bytes, i, position, length);
	
}

@Override
public void writeRegion(byte[] bytes, int i, int position, int length) {
	  if (((5569599502912997265L * this.address == 0L ? 1 : 0) | (null == bytes ? 1 : 0) 
	    		| (i < 0 ? 1 : 0) | (i + length > bytes.length ? 1 : 0) | (position < 0 ? 1 : 0) 
	    		| (position + length > this.capacity * 1118526965 ? 1 : 0)) != 0)
	      throw new RuntimeException();
	    put(5569599502912997265L * this.address, bytes, i, position, length);
	
}

/**
 * getSize, getLimit, getBufferSize and getMaxSize all return the same decoded capacity.
 */
@Override
public final int getSize() {
	return 1118526965 * this.capacity;
}

@Override
public final int getLimit() {
	return 1118526965 * this.capacity;
}

@Override
public final int getBufferSize() {
	return 1118526965 * this.capacity;
}

@Override
public final int getMaxSize() {
	return 1118526965 * this.capacity;
}

/**
 * Both address getters return the same decoded address as getAddress.
 */
@Override
public final long getBaseAddress() {
	return 5569599502912997265L * this.address;
}

@Override
public final long getStartAddress() {
	return 5569599502912997265L * this.address;
}
}
