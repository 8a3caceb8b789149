public class ServerConnection {
	Object address;
	Object cipher;
	Object encodeRandom;
}
