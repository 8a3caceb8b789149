public class LoaderTask {
}
