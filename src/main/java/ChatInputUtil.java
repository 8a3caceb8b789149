/*
 * Turns queued key events into edits of the console input line, and also drives console script
 * replay, scrolling and clipboard transfer. All of this works through shared ConsoleState and
 * client statics, which handleChatInput reads and then clears. The other static helpers read their
 * arguments from a ScriptState int stack and write their results back to it. writeBuffer copies
 * bytes from a PacketBuffer into the start of a shared random-access file.
 */
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class ChatInputUtil {

    /**
     * Construction always ends in an Error, so only the static methods are used.
     */
    ChatInputUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Copies 24 bytes of buffer.data, starting at offset, to position 0 of MemoryStats.randomDat.
     * It does nothing when that file is null, and it swallows any exception from the seek or the
     * write.
     */
    static void writeBuffer(PacketBuffer buffer, int offset, int dummy) {
        if(null != MemoryStats.randomDat) {
            try {
                MemoryStats.randomDat.seek(0L);
                MemoryStats.randomDat.write(buffer.data, offset, 24, 630213313);
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Takes an index from the int stack and asks the component's font where that index falls in
     * the component text, laid out within the component's width and height. It then writes the
     * point's x and then its y back to the int stack.
     */
    static final void pushComponentPoint(Component2 component, ScriptState state, int dummy) {
        GlyphPainter font = component.getFont(client.fontArchive, client.fontProvider, (byte) -128);
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        Point point = font.getCharPosition(component.text, component.width * -719017229, component.height * -648962263, index,
                CacheHolder.nameIconModels, -1020164233);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = point.x;
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = point.y;
    }

    /**
     * Takes one packed coordinate from the int stack. If a world map area is selected and
     * toLocalCoordsOnPlane accepts the coordinate, it sets the map view offsets from elements 1
     * and 2 of the converted result.
     */
    static final void selectMapLocation(ScriptState state, int dummy) {
        int packed = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        WorldMapArea area = WorldMapState.getSelectedObject(-416096269);
        // packed holds plane (bits 28-29), x (bits 14-27) and y (bits 0-13)
        if(area != null && area.toLocalCoordsOnPlane(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, BoolHelper.rangeResult, (short)9692)) {
            MapView.setOffsets(BoolHelper.rangeResult[1], BoolHelper.rangeResult[2], 243008986);
        }

    }

    static void doNothing(int dummy) {
    }


    static void handleChatInput(byte dummy) {
        String text;
        if(732746175 * ConsoleState.pauseCounter < 102) {
            ConsoleState.pauseCounter += 648590714;
        }

        int i;
        // Script replay resumes only while a script position is set and the pause deadline has
        // passed.
        if(ConsoleState.scriptLine * -333214029 != -1 && ConsoleState.pauseUntil * 2641558205975191831L < ClockUtils.nextMonotonicTime(523464569)) {
            for(i = ConsoleState.scriptLine * -333214029; i < ConsoleState.scriptLines.length; ++i) {
                if(ConsoleState.scriptLines[i].startsWith("pause")) {
                    // The pause defaults to five seconds, and the text after the first six
                    // characters overrides it, so "pause 3" waits 3 seconds. A bare "pause" or a
                    // bad number makes substring or parseInt throw, and the wait stays at 5.
                    int seconds = 5;

                    try {
                        seconds = Integer.parseInt(ConsoleState.scriptLines[i].substring(6));
                    } catch (Exception e) {
                        ;
                    }

                    ChatConsole.printLine("Pausing for " + seconds + " seconds...", 2132287344);
                    // Saves the next line index and a deadline of now plus seconds times 1000 ms,
                    // so a later call continues after this line.
                    ConsoleState.scriptLine = (1 + i) * -1985752965;
                    ConsoleState.pauseUntil = (ClockUtils.nextMonotonicTime(1549303564) + (long)(seconds * 1000)) * -7603506170255382873L;
                    return;
                }

                ConsoleState.inputText = ConsoleState.scriptLines[i];
                ResizableView.submitChatInput(false, -1118574803);
            }

            ConsoleState.scriptLine = 1985752965;
        }

        // Pending scroll is applied once, clamped between zero and the maximum, and then cleared.
        if(0 != client.pendingScroll * -1018775773) {
            ConsoleState.scrollPos -= client.pendingScroll * 148122735;
            if(ConsoleState.scrollPos * -2109264703 >= 2092989741 * ConsoleState.scrollMax) {
                ConsoleState.scrollPos = ConsoleState.scrollMax * -1829032083 - 1247765313;
            }

            if(-2109264703 * ConsoleState.scrollPos < 0) {
                ConsoleState.scrollPos = 0;
            }

            client.pendingScroll = 0;
        }

        int keyCode;
        int modifiers;
        char keyChar;

        // Handles each key event queued since the last call. The counts are reset after the loop
        // so that no event is handled twice.
        for(i = 0; i < 639098537 * client.keyEventCount; ++i) {
            KeyInput key = client.keyEvents[i];
            keyCode = key.getKeyCode((byte)-118);
            keyChar = key.getKeyChar(-1493721253);
            modifiers = key.getModifiers(-1443169600);
            if(keyCode == 84) {
                ResizableView.submitChatInput(false, -1118574803);
            }

            if(keyCode == 80) {
                ResizableView.submitChatInput(true, -1118574803);
            } else if(keyCode == 66 && (modifiers & 4) != 0) {
                if(null != SettingsLimit.clipboard) {
                    text = "";

                    for(int j = ConsoleState.history.length - 1; j >= 0; --j) {
                        if(null != ConsoleState.history[j] && ConsoleState.history[j].length() > 0) {
                            text = text + ConsoleState.history[j] + '\n';
                        }
                    }

                    SettingsLimit.clipboard.setContents(new StringSelection(text), null);
                }
            } else if(keyCode == 67 && (modifiers & 4) != 0) {
                if(SettingsLimit.clipboard != null) {
                    try {
                        Transferable contents = SettingsLimit.clipboard.getContents(null);
                        if(null != contents) {
                            String pasted = (String)contents.getTransferData(DataFlavor.stringFlavor);
                            if(null != pasted) {
                                String[] lines = StringSplitter.splitString(pasted, '\n', 779600958);
                                ConsoleState.pasteLines(lines, 1205716462);
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            } else if(keyCode == 85 && ConsoleState.caretPos * 1057998935 > 0) {
                ConsoleState.inputText = ConsoleState.inputText.substring(0, ConsoleState.caretPos * 1057998935 - 1) + ConsoleState.inputText.substring(ConsoleState.caretPos * 1057998935);
                ConsoleState.caretPos -= 977380199;
            } else if(101 == keyCode && 1057998935 * ConsoleState.caretPos < ConsoleState.inputText.length()) {
                ConsoleState.inputText = ConsoleState.inputText.substring(0, ConsoleState.caretPos * 1057998935) + ConsoleState.inputText.substring(ConsoleState.caretPos * 1057998935 + 1);
            } else if(96 == keyCode && 1057998935 * ConsoleState.caretPos > 0) {
                ConsoleState.caretPos -= 977380199;
            } else if(97 == keyCode && 1057998935 * ConsoleState.caretPos < ConsoleState.inputText.length()) {
                ConsoleState.caretPos += 977380199;
            } else if(keyCode == 102) {
                ConsoleState.caretPos = 0;
            } else if(103 == keyCode) {
                ConsoleState.caretPos = ConsoleState.inputText.length() * 977380199;
            } else if(keyCode == 104 && ConsoleState.historyIndex * -178864783 < ConsoleState.history.length) {
                ConsoleState.historyIndex += 173826961;
                EntryCondition.selectChatLine(-1874690958);
                ConsoleState.caretPos = ConsoleState.inputText.length() * 977380199;
            } else if(105 == keyCode && ConsoleState.historyIndex * -178864783 > 0) {
                ConsoleState.historyIndex -= 173826961;
                EntryCondition.selectChatLine(-2104066316);
                ConsoleState.caretPos = ConsoleState.inputText.length() * 977380199;
            } else if(ActiveSession.isAcceptedChar(keyChar, -1158629699) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
                ConsoleState.inputText = ConsoleState.inputText.substring(0, ConsoleState.caretPos * 1057998935) + client.keyEvents[i].getKeyChar(-1619702335) + ConsoleState.inputText.substring(ConsoleState.caretPos * 1057998935);
                ConsoleState.caretPos += 977380199;
            }
        }

        client.keyEventCount = 0;
        client.keyEventFlush = 0;
        GraphicsFlush.flushInput(1390882172);
    }
}
