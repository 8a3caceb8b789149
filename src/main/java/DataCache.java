public class DataCache {
}
