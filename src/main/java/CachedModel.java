public class CachedModel {
}
