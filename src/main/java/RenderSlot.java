/**
 * Groups a VorbisDecoder with float data, slot index, count and flag.
 */
public class RenderSlot {
    float[] floats;
    int slotIndex;
    boolean flag;
    VorbisDecoder decoder;
    int slotCount;

    RenderSlot(VorbisDecoder vorbisDecoder) {
        decoder = vorbisDecoder;
    }
}
