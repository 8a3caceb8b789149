public class HandshakeSession {
}
