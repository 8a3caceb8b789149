public class CacheNode {
}
