public class HashStateEntry {
}
