/**
 * The 64 characters of base64 text, by value (see TextConfigReader.encodeBase64).
 */
public class Base64Codec {
	public static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	Base64Codec() throws Throwable {
		throw new Error();
	}
}
