/**
 * What the login tells the server of the machine the client runs on: the operating system, its
 * word size and version, the Java runtime, the memory the runtime may use and the processor
 * count. It is read once, when it is made; getSize gives the bytes write puts.
 */
public class MachineInfo {
	static final int VERSION = 1;
	int osType;
	boolean arch64;
	String osVersion;
	String javaVendor;
	String javaVersion;
	int maxMemory;
	int processors;
	/** The os.version's first two numbers ("6.1" gives 6 and 1), stored scaled. */
	int majorVersion;
	int minorVersion;

	MachineInfo() {
		String os = Platform.osName;
		// 1 Windows, 2 Mac OS, 3 Linux, 4 any other.
		osType = os.startsWith("win") ? 1 : os.startsWith("mac") ? 2 : os.startsWith("linux") ? 3 : 4;
		String arch = System.getProperty("os.arch", "").toLowerCase();
		arch64 = arch.contains("64");
		osVersion = System.getProperty("os.version", "");
		String[] parts = osVersion.split("\\.");
		// An empty version splits to a single empty part, which gives 0.
		majorVersion = leadingNumber(parts[0]) * 2051753205;
		minorVersion = (parts.length > 1 ? leadingNumber(parts[1]) : 0) * 1248342779;
		javaVendor = System.getProperty("java.vendor", "");
		javaVersion = System.getProperty("java.version", "");
		// In megabytes, at most 65535.
		maxMemory = (int) Math.min(65535L, Runtime.getRuntime().maxMemory() >> 20);
		processors = Runtime.getRuntime().availableProcessors();
	}

	/** The digits text starts with, as a number; 0 when it starts with none. */
	static int leadingNumber(String text) {
		int value = 0;
		for (int i = 0; i < text.length() && Character.isDigit(text.charAt(i)); i++)
			value = value * 10 + (text.charAt(i) - '0');
		return value;
	}

	int getSize(byte unused) {
		// 3 bytes for version, OS type and word size, then the strings, then 2 for memory and 1
		// for processors. For example, "6.1", "x" and "1.8" give 3 + 4 + 2 + 4 + 3 = 16.
		return 3 + length(osVersion) + length(javaVendor) + length(javaVersion) + 3;
	}

	/** The bytes writeString puts for text: its cp1252 bytes and the closing zero. */
	static int length(String text) {
		return text.getBytes(Buffer.CP1252).length + 1;
	}

	void write(Buffer buffer, byte unused) {
		// The write order must match getSize and what the server reads.
		buffer.writeByte(VERSION, 0);
		buffer.writeByte(osType, 0);
		buffer.writeByte(arch64 ? 1 : 0, 0);
		buffer.writeString(osVersion, (byte) 0);
		buffer.writeString(javaVendor, (byte) 0);
		buffer.writeString(javaVersion, (byte) 0);
		buffer.writeShort(maxMemory, 0);
		buffer.writeByte(processors, 0);
	}
}
