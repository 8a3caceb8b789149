/**
 * Provides opacity values and script helpers. Each opacity method reads a 0 to 255 level from
 * GameState.current.component13E and scales it to 0 to 1. Static helpers do a bounds-checked
 * archive lookup, pop script operands and push results, build a service URL, draw a menu entry's
 * text, and switch tabs in one game state.
 */
class FriendLookup implements OpacityProvider {
    SpellEffectManager owner;

    FriendLookup(SpellEffectManager owner) {
        this.owner = owner;
    }

    @Override
    public float getOpacityAt(int dummy) {
        // The argument is ignored, and each of the three opacity methods queries its own key; a
        // level of 255 gives 1.0 and 128 gives about 0.502.
        return GameState.current.component13E.getCurrentLevelFor(-7500264) / 255.0F;
    }

    @Override
    public float getOpacity() {
        return GameState.current.component13E.getCurrentLevelFor(1874932344) / 255.0F;
    }

    @Override
    public float getOpacityScale() {
        return GameState.current.component13E.getCurrentLevelFor(-166459436) / 255.0F;
    }

    public static WorldEntry getCachedEntry(int index, byte mask) {
        // Returns null until the archive is ready, or below the scaled minimum. The index is
        // offset by that minimum, so with a minimum of 10, index 12 reads entries[2].
        if (!ArchiveLoader.ready || index < 988101895 * ArchiveBounds.minIndex) {
            return null;
        }
        // The upper bound is inclusive: an index equal to the scaled maximum is still read.
        if (index > ArchiveLoader.maxIndex * 1767680543) {
            return null;
        }
        return ArchiveLoader.entries[index - 988101895 * ArchiveBounds.minIndex];
    }

    static final void pushServiceAvailability(ScriptState state, int arg) {
        int code = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The pop above and the push below cancel out, so the result takes the option code's slot
        // and the stack depth is unchanged.
        if (!GraphicsHost.toolkit.isReady()) {
            // While the toolkit isn't ready the fixed value 3 is pushed and the option is not
            // evaluated (ScaleTableUtil.executeCheckFlagOp is the same op).
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 3;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component25.getStatus(code, -1082789173);
        }
    }

    public static boolean isInterfaceSet(byte arg) {
        return Registry.sharedHandler != null;
    }

    public static boolean hasActiveSession(byte arg) {
        return ((ReflectionCheck) ReflectCache.requests.peek(-1467967289)) != null;
    }

    static final void executeBoolCall(ScriptState state, short arg) {
        state.intStackSize -= 1977707898;
        int rawSlot = state.intStack[state.intStackSize * -117934955];
        boolean condition;
        // Two ints are popped: the lower is the slot and the upper the flag. Only exactly 1 sets
        // the condition, and then only when arg is 836; any other flag value sends false.
        if (1 == state.intStack[1 + -117934955 * state.intStackSize]) {
            if (arg != 836) {
                return;
            }
            condition = true;
        } else {
            condition = false;
        }
        ActionSender.sendFriendRequestFromList(rawSlot, condition, -1743972684);
    }

    static String buildServiceUrl(String basePath, boolean secure, int dummy) {
        String protocol = secure ? "https://" : "http://";
        // At most one suffix is added for the current environment, while local replaces basePath
        // entirely.
        if (ServerEnvironment.trc == EnvironmentHolder.current) basePath += "-wtrc";
        else if (EnvironmentHolder.current == ServerEnvironment.qa) basePath += "-wtqa";
        else if (EnvironmentHolder.current == ServerEnvironment.wip) basePath += "-wtwip";
        else if (EnvironmentHolder.current == ServerEnvironment.i) basePath += "-wti";
        else if (EnvironmentHolder.current == ServerEnvironment.demo) basePath += "-demo";
        else if (ServerEnvironment.local == EnvironmentHolder.current) basePath = "local";
        String query = "";
        if (null != client.partner) query = "/p=" + client.partner;
        String domainSuffix = client.hostInfo.name + ".com";
        return protocol + basePath + "." + domainSuffix + "/l=" + 257675921 * client.platform.language + "/a=" + 1608418609 * client.affiliateId + query + "/";
    }

    static void drawTextWithClip(int x, int y, int startX, int startY, int maxWidth, int maxHeight, int offsetY, MenuEntry entry, GlyphPainter painter, FontData font, int textColour, int hoverColour, int dummy) {
        // Hover needs the point strictly inside the text's horizontal span and between the ascent
        // above and the descent below the baseline offsetY, and the entry must be highlighted.
        if (x > startX && x < maxWidth + startX && y > offsetY - 1707090257 * font.ascent - 1 && y < offsetY + font.descent * 499370149 && entry.highlighted) {
            textColour = hoverColour;
        }

        int[] widgetTags = EntryModels.getModelIds(entry, 1069697637);
        String text = EntryText.getText(entry, 573470285);
        if (widgetTags != null) {
            text = text + IdFormatter.format(widgetTags, -1416831490);
        }

        painter.drawString(text, 3 + startX, offsetY, textColour, 0, client.random, VarFlag.defaultIndex * 633314033, CacheHolder.nameIconModels, client.offsets, (byte) -114);
        if (entry.underlined) {
            // The underline image starts 5 pixels past the end of the text, at the top of the
            // ascent.
            Block.slot.draw(startX + 5 + font.stringWidth(text, (byte) 122), offsetY - font.ascent * 1707090257);
        }
    }

    public static void checkGameState(byte arg) {
        if (11 != 2033567995 * client.gameState) {
            return;
        }
        // Only in game state 11, and only when both checks are false, is tab 13 selected.
        if (!HslColor.isNotDefaultMode(-414731045) && !SystemNanoTimer.hasCache(-1992837630)) {
            Region.setActiveTabIndex(13, (byte) -39);
        }
    }
}
