import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Puts a throwable and its stack on one line for an error report: the lines of the trace are
 * joined with " | ".
 */
public class ThrowableFormatter {
	/**
	 * Static use only; making an instance always throws.
	 */
	ThrowableFormatter() throws Throwable {
		throw new Error();
	}

	static String format(Throwable throwable, byte unused) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		StringBuilder builder = new StringBuilder();
		// Splits on both CRLF and LF so either line ending joins the same way; blank lines drop.
		for (String line : writer.toString().split("\r?\n")) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			// "at A.b(A.java:5)" becomes "A.b(A.java:5)".
			if (line.startsWith("at "))
				line = line.substring(3);
			if (builder.length() > 0)
				builder.append(" | ");
			builder.append(line);
		}
		return builder.toString();
	}
}
