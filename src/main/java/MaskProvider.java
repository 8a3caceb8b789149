/**
 * A mask provider as ByteRasterMask hand it on; they read none of its members.
 */
public interface MaskProvider {
}
