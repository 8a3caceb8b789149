/**
 * One component of an interface: a layer, rectangle, text, sprite, model or line with its layout,
 * its options and the script hooks it runs. Components are decoded from the interface archive
 * (Renderable.loadFrameSet) and grouped by ComponentConfig; dynamic children are made by scripts.
 *
 * Scaled fields keep the scale of their readers, for example width (-719017229), height
 * (908189925), xOffset (796257373), yOffset (-1017825051), type (-1371795959), contentType
 * (-1124996795), parentId (782001749), componentId (-870117321), uid and id (-1982078391), hash and targetId (-258905001;
 * targetId is the id the server's type 9 update sets, -1 for none, and spacing its count),
 * sequenceId (1604114769).
 */
public class Component2 {
	/** The component the pointer is over, scaled by -108853133. */
	static int activeId;
	/** The target modes a script may set, scaled as their readers read them. */
	static int MODE_ONE = 0;
	static int MODE_TWO = 740265341;
	static int MODE_THREE = 2093078882;
	static int MODE_FOUR = 1613593789;
	/** Caches of what components draw, cleared when the interfaces are reloaded. */
	static ObjectCache modelCache = new ObjectCache(50);
	static ObjectCache spriteCache = new ObjectCache(200);
	static ObjectCache fontCache = new ObjectCache(20);
	static ObjectCache fontMetricsCache = new ObjectCache(20);
	static ObjectCache sharedCache = new ObjectCache(50);
	static ObjectCache cache1366 = new ObjectCache(50);
	static ObjectCache cache1367 = new ObjectCache(50);
	static ObjectCache cache1368 = new ObjectCache(50);
	static ObjectCache cache1369 = new ObjectCache(50);
	static ObjectCache firstCache = new ObjectCache(50);
	static ObjectCache secondCache = new ObjectCache(50);
	static ObjectCache thirdCache = new ObjectCache(50);
	static ObjectCache fourthCache = new ObjectCache(50);

	public int actionParam, actionType, activeTarget, angle, animationCycle, animationFrame, animationId,
		baseX, baseY, color, colour, componentId, contentId, contentType, currentHeight, currentWidth,
		cursor, fieldValue, fixedHeight, fixedWidth,
		flags, frameTime, hash, height, id,
		intValue, lastValue, linkedId, modeA, modeB, offsetZ, opacity, plane, positionMode, positionX, positionY, ratioA,
		rotation, rotationFlag, rotationMode, rotationOriginX, rotationOriginY, rotationX,
		rotationY, rotationZ, scriptValue, scrollPosition, scrollX, scrollY, scrollZ,
		size, slotId, slotMode, spacing, targetHeight,
		targetSlot, targetValue, targetWidth, type, uid, value, varCount,
		width, x, xMode, xOffset, y, yMode, yOffset;
	public boolean toggleState;
	public boolean hasListener;
	public int propertyValue, horizontalAlignment, verticalAlignment;
	/** Hooks scripts set on the component: a plain one and one run on the listed triggers. */
	public Object[] simpleListener, triggeredListener;
	public int[] listenerTriggers;
	public LinkedEntry linked;
	public boolean booleanResult, clickable, dirty, enabled, flag, flagged, hasData, hasHandler,
		hasIntArgs, hasListeners, hasListenerScript, hasPendingArgs, hasResult, hasScript, hasTexture,
		hidden, pendingFlag, primaryToggle, resolved, scriptFlag, scriptsChanged, secondaryToggle,
		textDirty, transparent, visible;
	public String name, pauseText, text, useText;
	public String[] optionNames, options, stringArray, strings;
	public int[] handlerTriggers, intArgs, intValues, slotIds, slotLengths;
	public byte[][] slotDataA, slotDataB;
	public Object cachedLayout, slotData;
	public Object[] alternateListenerScript, closeArgs, eventArgs, handlerArgs, listenerArgs,
		listenerScript, pendingArgs, pendingValue, pendingValueAlt, resolvedValue, resultA,
		resultB, resultObject, resultObjects, scriptArgs, scriptArguments, scriptHandlerA,
		scriptHandlerB, stringArgs, textValue;
	public Component2 parent;
	/** The children scripts created, by child index, and the same children with those moved to its
	 * start by WindowMode.linkChildWidget (one array until then); the draw reads children. */
	public Component2[] children, baseChildren;
	public ComponentEvents events = new ComponentEvents(0, -1);
	public Animator animator, componentAnimator;
	public ScriptFrame scriptFrame;
	/** The index of a component scripts created in its parent's dynamic children; -1 for one loaded from the cache. */
	public int childIndex = 219568761;
	public int parentId = -587556605;
	public int sequenceId = 1573777487;
	public int targetId = 1907605657;

	/** What a sprite, text or model component draws, -1 for nothing. */
	/** The sprite a sprite component draws, -1 for none; stored x971319347, read x-1131801861. */
	public int spriteId = -971319347;
	public int fontId = -1;
	public int modelId = -1;
	/** Recolour and retexture pairs, five of each. */
	short[] recolourFrom;
	short[] recolourTo;
	short[] retextureFrom;
	short[] retextureTo;
	/** The cursor of each of the ten options. */
	int[] optionCursors;
	/** The action mask the server sets (SET_COMPONENT_ACTION_MASKS); stored x1363403591, read x1827460727. */
	int actionMask;
	/** Values of the component's own variables by variable id (Integer or String). */
	java.util.HashMap vars;

	/**
	 * Reads the component from its file in the interface archive. The file is: type (unsigned
	 * byte), name (string), content type (unsigned short), x and y offsets (shorts), width and
	 * height (unsigned shorts), x and y modes (bytes), parent (unsigned short, 65535 for none),
	 * hidden (byte). Then by type: 3 rectangle: colour (int), opacity (byte); 4 text: font
	 * (unsigned short, 65535 for none), text (string), text colour (int, into color); 5 sprite: sprite (int);
	 * 6 model: model and sequence (unsigned shorts, 65535 for none), x and y rotation (shorts).
	 * Then the option count (byte) and that many option names, and last the load, reload, event,
	 * close and option hooks (see decodeHook).
	 */
	void decode(Buffer buffer, int unused) {
		// The plain id is recovered first; uid and hash are then stored from it, each in its own
		// scale.
		int realId = this.id * -1982078391;
		this.uid = realId * 2112466937;
		this.hash = realId * -1907605657;
		int type = buffer.readUnsignedByte((byte) 0);
		this.type = type * 1540481081;
		this.name = buffer.readString(0);
		this.contentType = buffer.readUnsignedShort((byte) 0) * 1827160461;
		this.xOffset = buffer.readShort((byte) 0) * -595376139;
		this.yOffset = buffer.readShort((byte) 0) * -1901083411;
		this.width = buffer.readUnsignedShort((byte) 0) * -1573683653;
		this.height = buffer.readUnsignedShort((byte) 0) * -2147033875;
		this.xMode = buffer.readByte((byte) 0);
		this.yMode = buffer.readByte((byte) 0);
		int parent = buffer.readUnsignedShort((byte) 0);
		// The parent keeps the high 16 bits of the component's own id and takes the low 16 bits
		// from the file: id 0x00050003 with parent 2 gives 0x00050002, and 65535 gives -1.
		this.parentId = (parent == 65535 ? -1 : (realId & ~0xffff) | parent) * 587556605;
		// Hidden only when the byte is exactly 1; any other value leaves the component visible.
		this.hidden = buffer.readUnsignedByte((byte) 0) == 1;
		if (type == 3) {
			this.colour = buffer.readInt(0) * 1166802909;
			this.opacity = buffer.readUnsignedByte((byte) 0) * 579850615;
		} else if (type == 4) {
			// fontId and modelId are kept unscaled, unlike most fields, and 65535 turns into -1.
			this.fontId = buffer.readUnsignedShort((byte) 0);
			if (this.fontId == 65535) {
				this.fontId = -1;
			}
			this.text = buffer.readString(0);
			this.color = buffer.readInt(0) * -227107853;
		} else if (type == 5) {
			this.spriteId = buffer.readInt(0) * 971319347;
		} else if (type == 6) {
			this.modelId = buffer.readUnsignedShort((byte) 0);
			if (this.modelId == 65535) {
				this.modelId = -1;
			}
			int sequence = buffer.readUnsignedShort((byte) 0);
			this.sequenceId = (sequence == 65535 ? -1 : sequence) * -1573777487;
			this.scrollX = buffer.readShort((byte) 0) * 1399854987;
			this.scrollY = buffer.readShort((byte) 0) * 60012847;
		}
		// With no options, optionNames is left as it was, which is null for a new component.
		int optionCount = buffer.readUnsignedByte((byte) 0);
		if (optionCount > 0) {
			this.optionNames = new String[optionCount];
			for (int i = 0; i < optionCount; i++) {
				this.optionNames[i] = buffer.readString(0);
			}
		}
		// The hooks must be read in file order: load, reload, event, close, option.
		this.scriptHandlerA = decodeHook(buffer);
		this.scriptHandlerB = decodeHook(buffer);
		this.eventArgs = decodeHook(buffer);
		this.closeArgs = decodeHook(buffer);
		this.scriptArgs = decodeHook(buffer);
	}

	/**
	 * A hook is an argument count (byte, 0 for no hook) and the arguments, each a byte tag
	 * followed by an int (tag 0) or a string (tag 1). The first argument is the script id.
	 */
	static Object[] decodeHook(Buffer buffer) {
		int count = buffer.readUnsignedByte((byte) 0);
		// No hook is null rather than an empty array, so readers have to test for null.
		if (count == 0) {
			return null;
		}
		Object[] hook = new Object[count];
		for (int i = 0; i < count; i++) {
			// Tag 0 reads an int, and any other tag reads a string.
			if (buffer.readUnsignedByte((byte) 0) == 0) {
				hook[i] = Integer.valueOf(buffer.readInt(0));
			} else {
				hook[i] = buffer.readString(0);
			}
		}
		return hook;
	}

	/** Sets the component's own value of variable id. */
	public void setBoundValue(int id, int value, int unused) {
		// The map is made on first set; clearing and reading also work while it is still null.
		if (this.vars == null) {
			this.vars = new java.util.HashMap();
		}
		this.vars.put(Integer.valueOf(id), Integer.valueOf(value));
	}

	/** Drops the component's own value of variable id, so the default shows again. */
	public void clearBoundValue(int id, int unused) {
		if (this.vars != null) {
			this.vars.remove(Integer.valueOf(id));
		}
	}

	public void setValue(int id, int value, int unused) {
		this.setBoundValue(id, value, unused);
	}

	public void resetValue(int id, int unused) {
		this.clearBoundValue(id, unused);
	}

	/** The component's own value of int variable id, or the default when it has none. */
	public int getIntValue(int id, int defaultValue, int unused) {
		Object value = this.vars == null ? null : this.vars.get(Integer.valueOf(id));
		// A value of the other type counts as none, so the default is returned.
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}

	public int getVarValue(int id, int defaultValue, int unused) {
		return this.getIntValue(id, defaultValue, unused);
	}

	/** The component's own value of string variable id, or the default when it has none. */
	public String getStringValue(int id, String defaultValue, int unused) {
		Object value = this.vars == null ? null : this.vars.get(Integer.valueOf(id));
		return value instanceof String ? (String) value : defaultValue;
	}

	/** Sets recolour pair index (0..4): the model colour from is drawn as to. */
	public void setArea(int index, short from, short to, int unused) {
		// Both arrays are made together on first use with five zero pairs; an index outside 0..4
		// throws.
		if (this.recolourFrom == null) {
			this.recolourFrom = new short[5];
			this.recolourTo = new short[5];
		}
		this.recolourFrom[index] = from;
		this.recolourTo[index] = to;
	}

	public void setFrame(int index, short from, short to, int unused) {
		this.setArea(index, from, to, unused);
	}

	/** Sets retexture pair index (0..4): the model texture from is drawn as to. */
	public void setMapping(int index, short from, short to, int unused) {
		// Both arrays are made together on first use with five zero pairs; an index outside 0..4
		// throws.
		if (this.retextureFrom == null) {
			this.retextureFrom = new short[5];
			this.retextureTo = new short[5];
		}
		this.retextureFrom[index] = from;
		this.retextureTo[index] = to;
	}

	/** Sets the cursor shown over option slot (0..9). */
	public void setSlot(int slot, int cursor, int unused) {
		if (this.optionCursors == null) {
			this.optionCursors = new int[10];
			// Filled with -1 so that slots never set show no cursor, rather than cursor 0.
			java.util.Arrays.fill(this.optionCursors, -1);
		}
		this.optionCursors[slot] = cursor;
	}

	/** Sets the name of option index (0..9), growing the option list as needed. */
	public void setParamString(int index, String name, byte unused) {
		// The list grows to index + 1 and keeps the old names, and it never shrinks; a negative
		// index throws.
		if (this.optionNames == null || this.optionNames.length <= index) {
			String[] names = new String[index + 1];
			if (this.optionNames != null) {
				System.arraycopy(this.optionNames, 0, names, 0, this.optionNames.length);
			}
			this.optionNames = names;
		}
		this.optionNames[index] = name;
	}

	/** Marks the component changed so it is laid out and drawn again. */
	public void refresh(int unused) {
		this.dirty = true;
		// The cached layout is dropped so the next layout is worked out afresh.
		this.cachedLayout = null;
		CameraTools.refreshComponent(this, 1481191054);
	}

	/** The metrics of the component's font, loaded on first use; null without a font. */
	public FontData loadFont(Renderer renderer, Language language, byte unused) {
		if (this.fontId == -1) {
			return null;
		}
		// Keyed by font id; a failed load is not cached, so it is tried again on the next call.
		FontData font = (FontData) fontMetricsCache.get((long) this.fontId);
		if (font == null) {
			font = MenuType.loadArchive(ScreenControl.auxStore, this.fontId, (byte) 0);
			if (font != null) {
				fontMetricsCache.put(font, (long) this.fontId, 1, 0);
			}
		}
		return font;
	}

	/** The component's font, its glyphs from FontData.store; null without a font. */
	public GlyphPainter getFont(CacheStore archive, Language language, byte unused) {
		// language is not read; the glyphs always come from FontData.store.
		return this.getFont(archive, FontData.store, 0);
	}

	/** The component's font: metrics from archive, glyphs from glyphs, built on first use. */
	public GlyphPainter getFont(CacheStore archive, CacheStore glyphs, int unused) {
		if (this.fontId == -1) {
			return null;
		}
		// Painters have their own cache, apart from the metrics cache, under the same font id.
		GlyphPainter font = (GlyphPainter) fontCache.get((long) this.fontId);
		if (font == null) {
			FontData metrics = MenuType.loadArchive(archive, this.fontId, (byte) 0);
			if (metrics != null) {
				font = GraphicsHost.renderer.createGlyphPainter(metrics, (GlyphSprite[]) ArrayUtil.loadArray(glyphs, this.fontId, 0), true);
				fontCache.put(font, (long) this.fontId, 1, 0);
			}
		}
		return font;
	}

	/** The sprite a sprite component draws, built on first use; null without one. */
	public DrawContext getDrawContext(Renderer renderer, int unused) {
		// Read back through the read factor; a stored -971319347 gives -1.
		int spriteId = this.spriteId * -1131801861;
		if (spriteId == -1) {
			return null;
		}
		DrawContext context = (DrawContext) spriteCache.get((long) spriteId);
		if (context == null) {
			context = DrawContext.load(renderer, spriteId);
			if (context != null) {
				spriteCache.put(context, (long) spriteId, 1, 0);
			}
		}
		return context;
	}

	/**
	 * Opens interface sub inside the component componentId. An interface open there already is
	 * closed first, its group unloaded when it is another interface. The group is loaded with
	 * the keys, the holder laid out again and, unless quiet, the root interface told; then the
	 * sub's load hooks run.
	 */
	static void findChildWidget(int componentId, InterfaceNode sub, int[] keys, boolean quiet, int unused) {
		InterfaceNode open = (InterfaceNode) client.subInterfaces.get(componentId);
		if (open != null) {
			// The second argument is true only when another interface is open there, so reopening
			// the same interface does not unload its group.
			CameraData.updateChildren(open, open.x * -19836455 != sub.x * -19836455, quiet, -2037126312);
		}
		// The new sub replaces the old entry before its group loads and before the holder is laid
		// out.
		client.subInterfaces.put(sub, componentId);
		ScriptHelper.loadCachedArchive(sub.x * -19836455, keys, (short) 0);
		Component2 holder = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		if (holder != null) {
			CameraTools.refreshComponent(holder, 1481191054);
			// componentId >>> 16 is the interface's index, so 0x00050003 gives 5; the unsigned
			// shift keeps the index non-negative even when the top bit is set.
			DisplayModeFlags.layoutComponent(CacheEntry.componentConfigs[componentId >>> 16], holder, true, 248235178);
		}
		// A root id of -1 means there is no root interface, so nothing is told.
		if (!quiet && -1 != -1035837083 * client.rootInterfaceId) {
			Base64Table.notifyInterface(client.rootInterfaceId * -1035837083, 1, (byte) -29);
		}
		// its load hooks, as the root's run when it opens (RootKeyApplier)
		Base64Table.fireScripts(sub.x * -19836455, 0, (byte) 0);
	}
}
