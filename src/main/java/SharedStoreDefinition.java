public class SharedStoreDefinition {
}
