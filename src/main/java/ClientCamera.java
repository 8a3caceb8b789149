public class ClientCamera {
}
