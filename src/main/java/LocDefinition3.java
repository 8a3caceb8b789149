/**
 * Holds a definition decoded from an opcode stream, where opcode 1 sets a resource id and opcode 2
 * sets an anchor pair, and uses that id with the attached CanvasHolder to fetch a ByteStream from
 * a shared model cache, loading it from an archive on a miss. The five decode methods all run the
 * same loop, feeding each opcode to readOpcode until a zero byte. The static members are separate
 * helpers: a script handler that turns an int into a colour tag string, one that queues a
 * QueuedMessage on client.messageQueue, and one that draws a console panel with scrollback, a
 * scrollbar, an input line and a blinking caret.
 */
public class LocDefinition3 {

	public static int globalIndex;

	int resourceId;

	public int anchorY;

	public int anchorX;

	/**
	 * Supplies modelCache and modelArchive to both getters; it must be assigned before either
	 * getter runs, or the first field access throws NullPointerException.
	 */
	CanvasHolder canvasHolder;

	void decodeOpcodes(ByteDecoder2 buffer) {
		// A zero byte ends the stream; every other byte goes to readOpcode, which reads that
		// opcode's operands before the loop reads the next opcode.
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)34);
			if(0 == opcode) {
				return;
			}
			readOpcode(buffer, opcode, 1079980470);
		}
	}

	void decodeAll(ByteDecoder2 buffer, int unused) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)36);
			if(0 == opcode) {
				return;
			}
			readOpcode(buffer, opcode, 1079980470);
		}
	}

	/**
	 * Opcode 1 consumes one readInt, and opcode 2 consumes two unsigned bytes, X then Y; any other
	 * opcode consumes nothing, so the byte after it is read as the next opcode.
	 */
	void readOpcode(ByteDecoder2 buffer, int opcode, int unused) {
		if(1 == opcode) {
			this.resourceId = buffer.readInt(1262577587) * -142797319;
		}
		else if(opcode == 2) {
			this.anchorX = buffer.readUnsignedByte((byte)33) * 1416266217;
			this.anchorY = buffer.readUnsignedByte((byte) -52) * -896923757;
		}
	}

	void decodeOpcodesAlt(ByteDecoder2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) -45);
			if(0 == opcode) {
				return;
			}
			readOpcode(buffer, opcode, 1079980470);
		}
	}

	void decodeOpcodesAlt2(ByteDecoder2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) 68);
			if(0 == opcode) {
				return;
			}
			readOpcode(buffer, opcode, 1079980470);
		}
	}

	void decodeOpcodesAlt3(ByteDecoder2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) 66);
			if(0 == opcode) {
				return;
			}
			readOpcode(buffer, opcode, 1079980470);
		}
	}

	LocDefinition3() {
	}

	/**
	 * Both getters synchronize on this instance, so the get, load and put for one definition never
	 * interleave with another getter call on it. A null load result is not cached, so a missing
	 * model is tried from the archive again on the next call.
	 */
	public synchronized ByteStream getCachedModelOrLoad() {
		ByteStream byteStream = (ByteStream)this.canvasHolder.modelCache.get(-1413899191 * this.resourceId);
		if(null != byteStream) {
			return byteStream;
		}
		byteStream = ArrayUtil.loadFromArchive(this.canvasHolder.modelArchive, -1413899191 * this.resourceId, 0);
		if(null != byteStream) {
			this.canvasHolder.modelCache.put(byteStream, this.resourceId * -1413899191);
		}
		return byteStream;
	}

	public synchronized ByteStream getCachedModel(int unused) {
		ByteStream byteStream = (ByteStream)this.canvasHolder.modelCache.get(-1413899191 * this.resourceId);
		if(null != byteStream) {
			return byteStream;
		}
		byteStream = ArrayUtil.loadFromArchive(this.canvasHolder.modelArchive, -1413899191 * this.resourceId, 0);
		if(null != byteStream) {
			this.canvasHolder.modelCache.put(byteStream, this.resourceId * -1413899191);
		}
		return byteStream;
	}

	static final void pushNameFromId(ScriptState state, byte unused) {
		// The id comes from the slot at the adjusted int stack size, which is this code's pop
		// pattern; the colorTag string is written at object stack size minus one, which is the
		// matching push.
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = ColourTags.colorTag(id, (byte)70);
	}

	public static void queueMessage(int height, int originX, int offsetX, int originY, int delay, int width, String text, short unused) {
		QueuedMessage message = new QueuedMessage();
		message.height = 780788829 * height;
		message.originX = 1109180651 * originX;
		message.offsetX = -1182136825 * offsetX;
		// Holds the current client cycle plus delay, an absolute cycle: cycle 1000 with delay 50
		// stores 1050, not 50.
		message.offsetY = 1546149171 * (-1041861617 * client.cycle + delay);
		message.originY = originY * 1779457573;
		message.text = text;
		message.width = width * -1686259119;
		client.messageQueue.add(message, (byte) -27);
	}

	static void drawTextPanel(Renderer renderer, byte unused) {
		renderer.setClip(0, 0, -1641316675 * ChatConsole.viewWidth, 350);
		// The alpha is pauseCounter shifted into the top byte over colour 0x332277; the scrollbar
		// thumb uses the same blend.
		renderer.fillRectBlended(0, 0, ChatConsole.viewWidth * -1641316675, 350, 732746175 * ConsoleState.pauseCounter << 24 | 0x332277, 1);
		// Number of rows that fit in the 350-pixel panel; a line height of 14 gives 25.
		int visibleLines = 350 / (277136671 * DeveloperConsole.lineHeight);
		if(ConsoleState.scrollMax * 2092989741 > 0) {
			// scrollbar
			int trackHeight = 346 - 277136671 * DeveloperConsole.lineHeight - 4;
			// The thumb is the visible share of the track: with scrollMax 50, 25 rows and a track
			// of 328 (line height 14), 25*328/74 gives 110.
			int thumbHeight = visibleLines * trackHeight / (2092989741 * ConsoleState.scrollMax + visibleLines - 1);
			int thumbY = 4;
			if(2092989741 * ConsoleState.scrollMax > 1) {
				// scrollPos 0 puts the thumb at the bottom (4 + 49*218/49 = 222 with the numbers
				// above), and a higher scrollPos moves it up. The scrollMax > 1 test keeps the
				// divisor above zero.
				thumbY += (2092989741 * ConsoleState.scrollMax - 1 - -2109264703 * ConsoleState.scrollPos) * (trackHeight - thumbHeight) / (2092989741 * ConsoleState.scrollMax - 1);
			}
			renderer.fillRectBlended(-1641316675 * ChatConsole.viewWidth - 16, thumbY, 12, thumbHeight, 732746175 * ConsoleState.pauseCounter << 24 | 0x332277, 2);
			// The row at scrollPos is drawn lowest, and each later row sits one line height
			// higher.
			for(int line = -2109264703 * ConsoleState.scrollPos; line < -2109264703 * ConsoleState.scrollPos + visibleLines && line < 2092989741 * ConsoleState.scrollMax; ++line) {
				// each line is split into columns on backspace characters
				String[] columns = StringSplitter.splitString(ConsoleState.history[line], (char)8, 1106742867);
				// The width left after margins of 8 and 16 is split equally among the columns.
				int columnWidth = (-1641316675 * ChatConsole.viewWidth - 8 - 16) / columns.length;
				for(int column = 0; column < columns.length; ++column) {
					int columnX = column * columnWidth + 8;
					renderer.setClip(columnX, 0, columnX + columnWidth - 8, 350);
					ConsoleFonts.outputFont.drawString(TextUtil.escapeTags(columns[column], (byte) -50), columnX, 350 - DeveloperConsole.inputHeight * -1743450891 - 2 - ConsoleLayout.outputMetrics.descent * 499370149 - 277136671 * DeveloperConsole.lineHeight * (line - -2109264703 * ConsoleState.scrollPos), -1, -16777216, -691461162);
				}
			}
		}
		CacheHolder.smallFont.drawStringRight("783 1", ChatConsole.viewWidth * -1641316675 - 25, 330, -1, -16777216, (byte) -19);
		renderer.setClip(0, 0, -1641316675 * ChatConsole.viewWidth, 350);
		renderer.drawHorizontalLine(0, 350 - DeveloperConsole.inputHeight * -1743450891, ChatConsole.viewWidth * -1641316675, -1, (byte) 4);
		CacheHolder.inputFont.drawString("--> " + TextUtil.escapeTags(ConsoleState.inputText, (byte) -83), 10, 350 - 499370149 * InputLayout.inputMetrics.descent - 1, -1, -16777216, -531301879);
		if(InputFocus.focused) {
			// blinking cursor
			int cursorColour = -1;
			// In each 30-cycle period, remainders 16 to 29 use 16777215 and 0 to 15 keep -1, so
			// the caret alternates.
			if(client.cycle * -1041861617 % 30 > 15) {
				cursorColour = 16777215;
			}
			// The caret x is 10 plus the width of the prompt and the first caretPos characters of
			// the escaped input, the same text the input line draws at x 10.
			int cursorX = 10 + InputLayout.inputMetrics.stringWidth("--> " + TextUtil.escapeTags(ConsoleState.inputText, (byte) -43).substring(0, 1057998935 * ConsoleState.caretPos), (byte) 110);
			renderer.drawVerticalLine(cursorX, 350 - 499370149 * InputLayout.inputMetrics.descent - 11, 12, cursorColour, (byte) -84);
		}
		// The clip is reset so that later drawing is not confined to the panel.
		renderer.resetClip();
		ForceDefinition.markClientDirty(-1534281065);
	}

}
