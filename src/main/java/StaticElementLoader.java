public class StaticElementLoader {
}
