public class IndexedRenderBuffer implements SlotSource {
}
