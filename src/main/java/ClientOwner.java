/**
 * What a camera (Client) belongs to: the game connection (NetConnection) for the camera the
 * server's camera updates drive (TickingClient).
 */
public class ClientOwner {
}
