public class ExtendedPairedStoreView {
}
