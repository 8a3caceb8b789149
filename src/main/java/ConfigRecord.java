/**
 * One text record of a loading-screen config (ConfigData.records). Layout (this client's own
 * choice; no file of the format was at hand): one string.
 */
public class ConfigRecord {
	String text;

	ConfigRecord(Buffer buf) {
		// The record is this one string; nothing else is read.
		text = buf.readString(1703023179);
	}
}
