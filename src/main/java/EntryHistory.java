public class EntryHistory {
}
