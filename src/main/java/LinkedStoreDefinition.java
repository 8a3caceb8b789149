public class LinkedStoreDefinition {
}
