public class PairedStoreView {
}
