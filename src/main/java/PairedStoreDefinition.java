public class PairedStoreDefinition {
}
