package belrebex.memory;

/**
 * Memory that data can be read from. NativeBuffer is one; its reads are declared on Buffer.
 */
public interface Source {
}
