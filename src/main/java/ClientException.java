public class ClientException extends RuntimeException {
	static java.applet.Applet applet;
	static int clientSubVersion;
	static int clientVersion;
	static ConfigTable2 lookupTable;
	static ConfigResource resources;
	static ConfigTable2 ruleSet;
	static long userHash;
	static String username;
}
