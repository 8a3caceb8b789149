/*
 * Declares a native-address byte region with a size, and write methods that copy length bytes from
 * an array, starting at index i, into the region at position.
 */
package belrebex.memory;

public interface Buffer {

 public int getCapacity();

 public long getAddress();
 
 public void write(byte[] bytes, int i, int position, int length);
 
 public void writeChecked(byte[] bytes, int i, int position, int length);
 
 public void writeBytes(byte[] bytes, int i, int position, int length);
 
 public void writeRegion(byte[] bytes, int i, int position, int length);

 public int getSize();

 public int getLimit();

 public int getBufferSize();

 public int getMaxSize();

 public long getBaseAddress();

 public long getStartAddress();
}
