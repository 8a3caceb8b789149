/**
 * The metrics of one font: the advance of each of the 256 cp1252 glyphs, the kerning between
 * pairs, and the vertical sizes. The data is a version byte (0), a flags byte (bit 0: kerning
 * pairs follow the advances), 256 advances, then when flagged an unsigned short count of
 * (first, second, signed adjustment) byte triples, and last the ascent, descent and line spacing
 * bytes. Text may hold tags in angle brackets: the named characters lt, gt, nbsp, shy, times,
 * euro, copy and reg, img=N for the width of icon N, and br for a line break; other tags have no
 * width.
 */
public class FontData {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;
	public static CacheStore archive;
	public static CacheStore store;
	public static CacheStore cacheStore;
	public static CacheStore mainStore;

	byte[] advances;
	byte[] kerningTable;
	public int baseline;
	public int lineHeight;
	public int paddingTop;
	public int paddingBottom;
	public int height;
	public int ascent;
	public int descent;

	public FontData(byte[] data) {
		Buffer buffer = new Buffer(data);
		// Any version but 0 fails the whole font rather than reading a layout it doesn't know.
		int version = buffer.readUnsignedByte((byte) 1);
		if (version != 0) {
			throw new RuntimeException("");
		}
		int flags = buffer.readUnsignedByte((byte) 1);
		this.advances = new byte[256];
		for (int i = 0; i < 256; ++i) {
			// Advances are read as 0 to 255 and kept in signed bytes; charWidth masks them back,
			// so 200 stays 200.
			this.advances[i] = (byte) buffer.readUnsignedByte((byte) 1);
		}
		if ((flags & 1) != 0) {
			// One slot for each ordered pair: first 0x41 and second 0x56 land at 0x4156, that is
			// 16726. Pairs not listed stay 0.
			this.kerningTable = new byte[65536];
			int pairs = buffer.readUnsignedShort(1);
			for (int i = 0; i < pairs; ++i) {
				int first = buffer.readUnsignedByte((byte) 1);
				int second = buffer.readUnsignedByte((byte) 1);
				// A repeated pair overwrites the earlier one. Adjustments are signed, so a stored
				// byte of 255 reads as -1.
				this.kerningTable[(first << 8) + second] = (byte) buffer.readUnsignedByte((byte) 1);
			}
		}
		int ascent = buffer.readUnsignedByte((byte) 1);
		int descent = buffer.readUnsignedByte((byte) 1);
		int spacing = buffer.readUnsignedByte((byte) 1);
		// Each metric byte fills more than one field, scaled as their readers expect; the readers
		// undo the scaling with their own constants.
		this.ascent = ascent * -816592975;
		this.paddingTop = ascent * -816592975;
		this.height = ascent * -816592975;
		this.descent = descent * 1849089837;
		this.paddingBottom = descent * 1849089837;
		this.baseline = spacing * 1913286765;
		this.lineHeight = spacing * 1913286765;
	}

	public int charWidth(char c, int unused) {
		// Only the low 8 bits select the glyph, so callers must pass cp1252 codes, as measure
		// does.
		return this.advances[c & 0xff] & 0xff;
	}

	public int kerning(int previous, char c, int unused) {
		// A negative previous means no glyph came before, so there's no kerning.
		if (this.kerningTable == null || previous < 0) {
			return 0;
		}
		// Stays signed, so a pair can narrow the text.
		return this.kerningTable[((previous & 0xff) << 8) + (c & 0xff)];
	}

	/**
	 * The character a named tag stands for, or -1 when the tag is not a character.
	 */
	static int tagChar(String tag) {
		if (tag.equals("lt")) {
			// The values come back as code points, and measure passes them through the same cp1252
			// encoding as plain characters.
			return '<';
		} else if (tag.equals("gt")) {
			return '>';
		} else if (tag.equals("nbsp")) {
			return 160;
		} else if (tag.equals("shy")) {
			return 173;
		} else if (tag.equals("times")) {
			return 215;
		} else if (tag.equals("euro")) {
			return 128;
		} else if (tag.equals("copy")) {
			return 169;
		} else if (tag.equals("reg")) {
			return 174;
		}
		return -1;
	}

	int measure(String text, Slot[] icons) {
		// Null text has no width.
		if (text == null) {
			return 0;
		}
		int tagStart = -1;
		int last = -1;
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			// Characters are encoded to cp1252 first, so the '<' and '>' tests and the table
			// lookups all use cp1252 codes.
			char c = (char) (ByteUtil.encodeCp1252Char(text.charAt(i), (byte) 47) & 0xff);
			if (c == '<') {
				// A second '<' before any '>' starts the tag over.
				tagStart = i;
				continue;
			}
			// A '>' with no open tag is drawn as a glyph.
			if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				int named = tagChar(tag);
				if (named == -1) {
					// Without icons an img tag adds no width.
					if (tag.startsWith("img=") && icons != null) {
						try {
							width += icons[ScriptUtils.parseDecimal(tag.substring(4), 1263997063)].getWidth();
							// There's no kerning across an icon.
							last = -1;
						} catch (Exception exception) {
							// an invalid image reference has no width
						}
					}
					// Unknown tags and bad img indexes add nothing.
					continue;
				}
				// A named character is measured and kerned like a typed one. For example, "a<gt>b"
				// is the width of a, > and b plus both pair kernings.
				c = (char) (ByteUtil.encodeCp1252Char((char) named, (byte) 47) & 0xff);
			}
			// Characters inside an open tag, or after a '<' that never closes, add no width.
			if (tagStart == -1) {
				width += charWidth(c, 0);
				if (last != -1) {
					width += kerning(last, c, 0);
				}
				last = c;
			}
		}
		return width;
	}

	public int measureWidth(String text, byte unused) {
		return measure(text, null);
	}

	public int stringWidth(String text, byte unused) {
		return measure(text, null);
	}

	/** The width of text with the icons its img tags name (EntryTable's menu option widths). */
	public int measureWidth(String text, Slot[] icons, int unused) {
		return measure(text, icons);
	}

	/**
	 * Splits text at br tags and, where widths is given, wraps each line at the last space that
	 * keeps it within the width of that line (the last width serves every later line). A word
	 * wider than the line stands alone on its line. Returns the number of lines written to out.
	 */
	public int wrapLines(String text, int[] widths, String[] out, Slot[] icons, byte unused) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		// The limit of -1 keeps trailing empty pieces, so "x<br>" gives two lines and "" gives
		// one.
		String[] paragraphs = text.split("<br>", -1);
		for (int p = 0; p < paragraphs.length; ++p) {
			String rest = paragraphs[p];
			while (true) {
				int max = widths == null ? -1 : widths[Math.min(count, widths.length - 1)];
				// A negative width means no wrapping.
				if (max < 0 || measure(rest, icons) <= max) {
					count = addLine(out, count, rest);
					break;
				}
				int cut = -1;
				// Keeps the last space whose prefix fits. The search stops at the first prefix
				// that doesn't fit, since prefixes only grow.
				for (int i = rest.indexOf(' '); i != -1; i = rest.indexOf(' ', i + 1)) {
					if (measure(rest.substring(0, i), icons) > max) {
						break;
					}
					cut = i;
				}
				// When even the first word is too wide, the cut falls after it, so it stands
				// alone. With no space at all, the whole piece is one line.
				if (cut == -1) {
					cut = rest.indexOf(' ');
					if (cut == -1) {
						count = addLine(out, count, rest);
						break;
					}
				}
				// The space at the cut is dropped, and wrapping goes on with the rest.
				count = addLine(out, count, rest.substring(0, cut));
				rest = rest.substring(cut + 1);
			}
		}
		return count;
	}

	static int addLine(String[] out, int count, String line) {
		// Lines past the end of out, or with out null, are counted but not stored; getLineCount
		// relies on this.
		if (out != null && count < out.length) {
			out[count] = line;
		}
		return count + 1;
	}

	/**
	 * Cuts the line so that it and a trailing "..." fit the width. A line that fits is kept whole.
	 */
	public String truncateLine(String line, int width, Slot[] icons, int unused) {
		if (measure(line, icons) <= width) {
			return line;
		}
		// The room left for text is the width minus the width of the dots, which are measured
		// without icons.
		int room = width - measure("...", null);
		int end = line.length();
		while (end > 0 && measure(line.substring(0, end), icons) > room) {
			--end;
			// When the cut falls inside a tag, it moves back to the tag's '<' so no half tag is
			// kept.
			int open = line.lastIndexOf('<', end);
			if (open != -1 && line.indexOf('>', open) >= end) {
				end = open;
			}
		}
		// When nothing fits, only "..." is returned, and that may still be wider than width.
		return line.substring(0, end) + "...";
	}

	/**
	 * The width of the widest line once text is wrapped at maxWidth.
	 */
	public int getTextWidth(String text, int maxWidth, Slot[] icons, int unused) {
		// Sized from the line count so every wrapped line is stored and measured. There is at
		// least one slot for empty text.
		String[] lines = new String[Math.max(1, getLineCount(text, maxWidth, icons, unused))];
		int count = wrapLines(text, new int[] { maxWidth }, lines, icons, (byte) 0);
		int widest = 0;
		for (int i = 0; i < count; ++i) {
			widest = Math.max(widest, measure(lines[i], icons));
		}
		return widest;
	}

	/**
	 * The height of text wrapped at maxWidth; a line spacing of 0 uses the font's own.
	 */
	public int getTextHeight(String text, int maxWidth, int spacing, Slot[] icons, int unused) {
		if (spacing == 0) {
			// The stored spacing is scaled, and this multiplier reads it back.
			spacing = this.baseline * 1445140837;
		}
		int lines = getLineCount(text, maxWidth, icons, unused);
		// At least one line counts, so empty text still has one line's height. With top 10, bottom
		// 3, spacing 14 and 3 lines, the height is 10 + 3 + 28 = 41.
		return this.paddingTop * 1707090257 + this.paddingBottom * 499370149 + (Math.max(lines, 1) - 1) * spacing;
	}

	/**
	 * The character of text at (x, y) when it is laid out in a box of the given size, as an index
	 * into text (script op 693): the text wraps at the box width and its lines run down from the
	 * box top at the font's line spacing, as getTextHeight counts them. A point left of a line
	 * gives its first character, right of it the index just past it; a point below the last line
	 * or the box gives text.length(). No alignment is handed in, so the text stands top-left (a
	 * choice, as a text field's). -1 for no text.
	 */
	public int layoutText(String text, int width, int height, int x, int y, Slot[] icons, int unused) {
		if (text == null) {
			return -1;
		}
		String[] lines = new String[Math.max(1, getLineCount(text, width, icons, unused))];
		int count = wrapLines(text, new int[] { width }, lines, icons, (byte) 0);
		int spacing = this.baseline * 1445140837;
		int line = y < 0 ? 0 : y / Math.max(1, spacing);
		// A point below the last line or below the box gives the text length.
		if (line >= count || line * spacing >= height) {
			return text.length();
		}
		// Each wrapped line is a piece of text (wrapping only drops the <br> tags and the spaces
		// it breaks at), so its start is found from the end of the one before.
		int start = 0;
		// Each search starts where the line before ended, so a repeated phrase maps to the right
		// place.
		for (int i = 0; i <= line; ++i) {
			int found = text.indexOf(lines[i], start);
			if (found != -1) {
				start = found;
			}
			if (i < line) {
				start += lines[i].length();
			}
		}
		String current = lines[line];
		for (int k = 0; k < current.length(); ++k) {
			// The first character whose prefix passes x is the one under the point, so an x of 0
			// or less gives the line's start.
			if (measure(current.substring(0, k + 1), icons) > x) {
				return start + k;
			}
		}
		return start + current.length();
	}

	public int getLineCount(String text, int maxWidth, Slot[] icons, int unused) {
		// A null out makes wrapLines only count lines.
		return wrapLines(text, new int[] { maxWidth }, null, icons, (byte) 0);
	}
}
