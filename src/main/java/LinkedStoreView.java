public class LinkedStoreView {
}
