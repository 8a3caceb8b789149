public class ExtendedPairedStoreDefinition {
}
