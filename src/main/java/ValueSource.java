public interface ValueSource {
}
