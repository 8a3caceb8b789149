public class ClientOwner {
}
