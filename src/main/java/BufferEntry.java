public class BufferEntry {
}
