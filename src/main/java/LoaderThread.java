public class LoaderThread {
}
