public class RouteOps {
}
