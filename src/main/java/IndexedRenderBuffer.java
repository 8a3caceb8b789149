public class IndexedRenderBuffer {
}
