public class ClientWidgetHelper {
}
