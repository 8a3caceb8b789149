/**
 * A image source as BloomPipeline hand it on; they read none of its members.
 */
public interface ImageSource extends SlotSource {
}
