public class SharedStoreView {
}
