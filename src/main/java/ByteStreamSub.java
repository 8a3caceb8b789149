/**
 * A decoded image frame of a font's glyph set, as ArrayUtil.loadStreams hands them on.
 */
public class ByteStreamSub extends IndexedBitmap {
}
