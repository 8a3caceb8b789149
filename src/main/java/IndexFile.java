public class IndexFile {
}
