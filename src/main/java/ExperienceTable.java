/**
 * Builds one 120-entry experience threshold table when the class loads, and answers
 * level-to-experience and experience-to-level lookups against it, bounded by each instance's level
 * count. Level L needs xpTable[L - 2] experience. The level for an experience value comes from
 * scanning the table until the first threshold it does not reach. The constructor stores its
 * arguments and, for members-only tables, derives the base experience from the table. The static
 * methods are script handlers that take operands from a ScriptState's int and object stacks and
 * put results back; one of them builds and queues a chat packet.
 */
public class ExperienceTable {

    // Region: static

    static int[] xpTable = new int[120];

    static {
        // The running total stays an int because the compound assignment below converts each
        // double sum back to int. The truncation therefore happens once per step on the total, not
        // on each term.
        int virtualXp = 0;

        for (int i = 0; i < xpTable.length; ++i) {
            // For i = 0 the term is 1 + 300 * 2^(1/7), about 332.2, giving a total of 332. For i =
            // 1 it adds about 367.7, giving 699. Each term is positive, so the thresholds never
            // decrease.
            virtualXp += (1 + i) + 300.0 * Math.pow(2.0, (1 + i) / 7.0);
            // Integer division by 4 stores 332 / 4 = 83 and 699 / 4 = 174 as the first two
            // thresholds.
            xpTable[i] = virtualXp / ((byte) 4);
        }
    }
    static CacheStore cacheStore;

    // Region: instance

    int startLevel;
    /**
     * Read back as rawXpBase * -1915441225; the hasXpBase variants compare that product with -1.
     */
    int rawXpBase;
    /**
     * Read back as -1758995709 * virtualOffset by each getVirtualOffset variant.
     */
    int virtualOffset;
    boolean membersOnly;
    /**
     * Every reader multiplies this by 87126947 to get the level bound. That bound caps the scan in
     * the level lookups and the clamp in the experience lookups.
     */
    int levelCount;
    
    
    /**
     * Returns 1 plus the number of leading thresholds that xp reaches, so the result is at most
     * the level bound. With xp = 100, entry 0 (83) passes and sets 2, then entry 1 (174) fails, so
     * the result is 2. A bound of 1 or less skips the loop and returns 1. The bound must be at
     * most 121 for the scan to stay inside the table.
     */
    public int getLevelForXp(int xp)
    {
    	int level = 1;
		int final_level = levelCount * 87126947;

		for(int index = 0; index < final_level - 1; index++)
		{
			if(xp >= xpTable[index])
				level = index + 2;
			else
			{
				// Thresholds never decrease, so the first one xp misses ends the scan.
				break;
			}
		}
		return level;
    }

    /**
     * Same value as getStartLevel().
     */
    int getStartLevel(int dummy) {
        return startLevel * 1178291991;
    }

    /**
     * Same value as isMembersOnly().
     */
    public boolean isMembersOnly(short dummy) {
        return this.membersOnly;
    }

    /**
     * Same product as getRawXpBaseCopy and its siblings.
     */
    public int getRawXpBase(int dummy) {
        return rawXpBase * -1915441225;
    }

    /**
     * Experience for a level on the times-ten scale that getLevelForXpScaled undoes. Level 2 gives
     * 83 * 10 = 830.
     */
    int getXpForLevelScaled(int level) {
        return getXpForLevelIndexed(level, 303140756) * 10;
    }

    /**
     * True unless the stored base reads back as -1.
     */
    public boolean hasXpBase(int dummy) {
        return -1915441225 * rawXpBase != -1;
    }

    public boolean hasXpBase() {
        return -1915441225 * rawXpBase != -1;
    }

    /**
     * Dividing by 10 truncates first, so xp from 830 to 1739 becomes 83 to 173 and maps to level
     * 2; 1740 becomes 174 and maps to level 3.
     */
    public int getLevelForXpScaled(int xp) {
        return getLevelForXpIndexed(xp / 10, -827207353);
    }

    public boolean isMembersOnly() {
        return membersOnly;
    }

    /**
     * Same result as getXpForLevelScaled; the constructor uses this one.
     */
    int getXpForLevelScaledAlt(int level, int dummy) {
        return getXpForLevelIndexed(level, -1236983990) * 10;
    }

    int getStartLevel() {
        return startLevel * 1178291991;
    }

    /**
     * Same product as getVirtualOffsetCopy, getVirtualOffsetAlt and getVirtualOffsetThird.
     */
    public int getVirtualOffset(short dummy) {
        return -1758995709 * virtualOffset;
    }

    public boolean isMembersOnlyCopy() {
        return membersOnly;
    }

    public boolean isMembersOnlyAlt() {
        return membersOnly;
    }

    public int getVirtualOffsetCopy() {
        return -1758995709 * virtualOffset;
    }

    public int getVirtualOffsetAlt() {
        return -1758995709 * virtualOffset;
    }

    public int getVirtualOffsetThird() {
        return -1758995709 * virtualOffset;
    }

    public boolean hasXpBaseCheck() {
        return -1915441225 * rawXpBase != -1;
    }

    public boolean hasXpBaseCheckAlt() {
        return -1915441225 * rawXpBase != -1;
    }

    public boolean hasXpBaseCheckThird() {
        return -1915441225 * rawXpBase != -1;
    }

    public int getRawXpBaseCopy() {
        return rawXpBase * -1915441225;
    }

    public int getRawXpBaseAlt() {
        return rawXpBase * -1915441225;
    }

    public int getRawXpBaseThird() {
        return rawXpBase * -1915441225;
    }

    /**
     * Same division and lookup as getLevelForXpScaled.
     */
    public int getLevelForXpByte(int xp, byte dummy) {
        return getLevelForXpIndexed(xp / 10, -827207353);
    }

    /**
     * Same scan as getLevelForXp, with the loop end computed up front as bound minus one.
     */
    public int getLevelFromXp(int xp) {
        int level = 1;
        int end = 87126947 * levelCount - 1;
        for (int index = 0; index < end; ++index) {
        if (xp >= xpTable[index]) {
            level = index + 2;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Clamps level into [0, bound]. Levels 0 and 1 need no experience, and level L needs xpTable[L
     * - 2]. Level 3 returns 174, level -5 returns 0, and a level above the bound returns the
     * threshold for the bound itself.
     */
    int getXpForLevelClamped(int level) {
        if (level < 0) {
            level = 0;
        }
        if (level > levelCount * 87126947) {
            level = 87126947 * levelCount;
        }
        if (level < 2) {
            return 0;
        }
        return xpTable[level - 2];
    }

    /**
     * Identical to getXpForLevelClamped.
     */
    int getXpForLevelClampedAlt(int level) {
        if (level < 0) {
            level = 0;
        }
        if (level > levelCount * 87126947) {
            level = 87126947 * levelCount;
        }
        if (level < 2) {
            return 0;
        }
        return xpTable[level - 2];
    }

    /**
     * Identical to getXpForLevelClamped.
     */
    int getXpForLevelClampedThird(int level) {
        if (level < 0) {
            level = 0;
        }
        if (level > levelCount * 87126947) {
            level = 87126947 * levelCount;
        }
        if (level < 2) {
            return 0;
        }
        return xpTable[level - 2];
    }

    /**
     * Same scan as getLevelForXp.
     */
    public int getLevelForXpIndexed(int xp, int dummy)
    {
    	int level = 1;
		int final_level = levelCount * 87126947;

		for(int index = 0; index < final_level - 1; index++)
		{
			if(xp >= xpTable[index])
				level = index + 2;
			else
			{
				break;
			}
		}
		return level;
    }

    /**
     * Same clamp and lookup as getXpForLevelClamped; the scaled helpers, and through them the
     * constructor, reach the table through this method.
     */
    int getXpForLevelIndexed(int level, int dummy)
{
	if (level < 0)
		level = 0;

	if (level > levelCount * 87126947)
		level = levelCount * 87126947;

	if (level < 2)
		return 0;
	else
		return xpTable[level - 2];
}
    /**
     * Experience for a level times ten, like getXpForLevelScaled.
     */
    int getXpForLevelTimesTen(int level) {
        return getXpForLevelIndexed(level, -787418873) * 10;
    }

    /**
     * Each int argument is stored after a multiplication by a fixed constant, and the getters
     * apply their own multiplications when reading it back.
     */
    ExperienceTable(int startLevel, int levelCount, boolean membersOnly, boolean ignored, int offset) {
        this.startLevel = startLevel * -1131620185;
        this.levelCount = levelCount * -1906288629;
        this.membersOnly = membersOnly;
        // levelCount must already be assigned here because the lookup below clamps against it.
        // With levelCount still 0 the bound would be 0, so every offset would clamp to level 0 and
        // give a base of 0.
        if (membersOnly) {
            virtualOffset = offset * 49014699;
            // The base is ten times the experience needed for the level given by offset, then
            // multiplied for storage.
            rawXpBase = (getXpForLevelScaledAlt(offset, 2041313875) * -1700372985);
        } else {
            // Non-members tables get fixed values that do not depend on offset.
            virtualOffset = -49014699;
            rawXpBase = 1700372985;
        }
    }

    /**
     * Reads an entry index from the int stack and stores that entry's name from
     * scriptState.found.entries into the object stack. Each stack size is updated inside the same
     * expression that indexes it, so the size and the slot used stay in step.
     */
    static final void pushEntryName(ScriptState scriptState, short dummy) {
        int entryIndex = scriptState.intStack[(scriptState.intStackSize -= -1158629699)
                    * -117934955];
        scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1]
                = scriptState.found.entries[entryIndex]
                .name;
    }

    /**
     * Takes a command string from the object stack and strips an optional colour prefix, then an
     * optional effect prefix. It sends the colour id, effect id and remaining text as one chat
     * message packet on the connection. Nothing is sent when the player's rights value is zero and
     * chat is restricted without override, or filtered.
     */
    static final void sendChatCommand(ScriptState state, int dummy) {
        final String command = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];

        final boolean ignoreCommand = (client.playerRights * 1155697075 == 0)
                && (client.chatRestricted && !client.chatOverride || client.chatFiltered);
        if (ignoreCommand) {
            return;
        }

        // Stays 0 when no colour prefix matches, and the text is then sent unchanged.
        int colorId = 0;
        // Prefixes are matched against the lowercased text but cut from the original, so the
        // remaining text keeps its case. A translated prefix that contains uppercase letters can
        // never match.
        final String lowercaseCommand = command.toLowerCase();
        String parsedCommand = command;
        
        // Region: Color tag parsing

        if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix0.translate(Language.defaultLanguage, (byte) 9))) {
            // The first matching prefix wins, so a later prefix that begins with an earlier
            // prefix's full text is never chosen.
            colorId = 0;
            parsedCommand = command.substring(NumberSuffix.colorPrefix0.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix1.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 1;
            parsedCommand = command.substring(NumberSuffix.colorPrefix1.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix2.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 2;
            parsedCommand = command.substring(NumberSuffix.colorPrefix2.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix3.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 3;
            parsedCommand = command.substring(NumberSuffix.colorPrefix3.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix4.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 4;
            parsedCommand = command.substring(NumberSuffix.colorPrefix4.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix5.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 5;
            parsedCommand = command.substring(NumberSuffix.colorPrefix5.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix6.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 6;
            parsedCommand = command.substring(NumberSuffix.colorPrefix6.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix7.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 7;
            parsedCommand = command.substring(NumberSuffix.colorPrefix7.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix8.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 8;
            parsedCommand = command.substring(NumberSuffix.colorPrefix8.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix9.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 9;
            parsedCommand = command.substring(NumberSuffix.colorPrefix9.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix10.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 10;
            parsedCommand = command.substring(NumberSuffix.colorPrefix10.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix11.translate(Language.defaultLanguage, (byte) 9))) {
            colorId = 11;
            parsedCommand = command.substring(NumberSuffix.colorPrefix11.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (client.language != Language.defaultLanguage) {

            // Same prefixes in the client's current language
            if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix0.translate(client.language, (byte) 9))) {
                // The client's language is tried only when it differs from the default and no
                // default-language prefix matched, so default wording takes precedence.
                colorId = 0;
                parsedCommand = command.substring(NumberSuffix.colorPrefix0.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix1.translate(client.language, (byte) 9))) {
                colorId = 1;
                parsedCommand = command.substring(NumberSuffix.colorPrefix1.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix2.translate(client.language, (byte) 9))) {
                colorId = 2;
                parsedCommand = command.substring(NumberSuffix.colorPrefix2.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix3.translate(client.language, (byte) 9))) {
                colorId = 3;
                parsedCommand = command.substring(NumberSuffix.colorPrefix3.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix4.translate(client.language, (byte) 9))) {
                colorId = 4;
                parsedCommand = command.substring(NumberSuffix.colorPrefix4.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix5.translate(client.language, (byte) 9))) {
                colorId = 5;
                parsedCommand = command.substring(NumberSuffix.colorPrefix5.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix6.translate(client.language, (byte) 9))) {
                colorId = 6;
                parsedCommand = command.substring(NumberSuffix.colorPrefix6.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix7.translate(client.language, (byte) 9))) {
                colorId = 7;
                parsedCommand = command.substring(NumberSuffix.colorPrefix7.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix8.translate(client.language, (byte) 9))) {
                colorId = 8;
                parsedCommand = command.substring(NumberSuffix.colorPrefix8.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix9.translate(client.language, (byte) 9))) {
                colorId = 9;
                parsedCommand = command.substring(NumberSuffix.colorPrefix9.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix10.translate(client.language, (byte) 9))) {
                colorId = 10;
                parsedCommand = command.substring(NumberSuffix.colorPrefix10.translate(client.language, (byte) 9).length());
            } else if (lowercaseCommand.startsWith(NumberSuffix.colorPrefix11.translate(client.language, (byte) 9))) {
                colorId = 11;
                parsedCommand = command.substring(NumberSuffix.colorPrefix11.translate(client.language, (byte) 9).length());
            }
        }

        // Region: Effect tag parsing

        final String lowercaseParsedCommand = parsedCommand.toLowerCase();
        // Effects are parsed from the text left after the colour prefix, so an effect prefix only
        // counts when it comes after any colour prefix. For example, the colour prefix with id 3
        // followed by effect prefix 2 yields colour 3, effect 2 and the rest of the text.
        int effectId = 0;
        if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix1.translate(Language.defaultLanguage, (byte) 9))) {
            effectId = 1;
            parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix1.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix2.translate(Language.defaultLanguage, (byte) 9))) {
            effectId = 2;
            parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix2.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix3.translate(Language.defaultLanguage, (byte) 9))) {
            effectId = 3;
            parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix3.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix4.translate(Language.defaultLanguage, (byte) 9))) {
            effectId = 4;
            parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix4.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix5.translate(Language.defaultLanguage, (byte) 9))) {
            effectId = 5;
            parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix5.translate(Language.defaultLanguage, (byte) 9).length());
        } else if (client.language != Language.defaultLanguage) {
            // Same prefixes in the client's current language
            if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix1.translate(client.language, (byte) 9))) {
                // Same precedence as for colours: the client's language is a fallback only.
                effectId = 1;
                parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix1.translate(client.language, (byte) 9).length());
            } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix2.translate(client.language, (byte) 9))) {
                effectId = 2;
                parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix2.translate(client.language, (byte) 9).length());
            } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix3.translate(client.language, (byte) 9))) {
                effectId = 3;
                parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix3.translate(client.language, (byte) 9).length());
            } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix4.translate(client.language, (byte) 9))) {
                effectId = 4;
                parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix4.translate(client.language, (byte) 9).length());
            } else if (lowercaseParsedCommand.startsWith(NumberSuffix.effectPrefix5.translate(client.language, (byte) 9))) {
                effectId = 5;
                parsedCommand = parsedCommand.substring(NumberSuffix.effectPrefix5.translate(client.language, (byte) 9).length());
            }
        }
        
        // Region: Send Chat Command Buffer
        NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);

        // Create packet
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.chatMessage, connection.cipher, (short) 255); // Header
        packet.buffer.writeByte(0, -1176290420); // Placeholder for length
        // Position taken just after the length placeholder, so the later difference counts the
        // colour, effect and string bytes but not the length byte itself.
        int packetStartIndex = 126215893 * packet.buffer.position;
        packet.buffer.writeByte(colorId, -821180469); // Color ID
        packet.buffer.writeByte(effectId, 1435188951); // Effect ID
        ConfigTable2.writeString(packet.buffer, parsedCommand, -462591547); // Command string
        // If writeString emits n bytes, the value written is n + 2.
        packet.buffer.writeLengthByte(packet.buffer.position * 126215893 - packetStartIndex, (byte) 38); // Set actual length

        // Send packet
        connection.enqueueWrite(packet, (byte) 123); // Queue packet for sending
    }
    
    /**
     * Hands the script state and its active entity to ColorMath.sendLocationEffect.
     */
    static final void dispatchAction(ScriptState state, int dummy) {
        final MobileEntity entity = state.activeEntity;
        ColorMath.sendLocationEffect(state, entity, 787691943);
    }
    
    /**
     * Takes an index from the int stack and applies it to component13C of the preferences.
     */
    static final void selectIndex(ScriptState state, byte dummy) {
	    final int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
	    
	    // Only a changed value resets CacheStore and clears client.infoSent; repeating the current
	    // value does nothing.
	    if (GameState.preferences.component13C.getCurrentLevelFor(210914643) != index) {
	        GameState.preferences.applyToComponentRange(GameState.preferences.component13C, index, 126215893);
	        CacheStore.reset(156108876);
	        client.infoSent = false;
	    } 
	}
    
    static final void pushFlagState(ScriptState state, int dummy)
{
	// Puts 1 on the int stack when component20 reads exactly 1, and 0 for any other value.
	state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component20.getValue(-1550281973) == 1 ? 1 : 0;
}
    
}
