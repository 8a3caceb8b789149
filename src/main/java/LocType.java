/**
 * Provides 26 fixed LocType instances, each bound at construction to a MenuState and carrying a
 * mutable LocShape and a rotation stored scaled by a constant. Every shape setter rejects a shape
 * whose getState result is not that instance's MenuState, and all shape getters return the same
 * field. Named aliases, values() and allValues() expose the instances in one fixed order. The
 * static helpers are separate: drawLocation draws one scene tile's wall, interactive object and
 * ground decoration as lines, pixels or map scene icons, interpolate blends four corner heights,
 * and three script handlers push message data or a preference flag.
 */
public class LocType {

	public static LocType locType7852;

	public static LocType locType7853;

	public static LocType locType7854;

	public static LocType locType7855;

	public static LocType locType7856;

	public static LocType locType7857;

	public static LocType locType7858;

	public static LocType locType7859;

	public static LocType locType7860;

	public static LocType locType7861 = new LocType(MenuState.menuState5976);

	public static LocType locType7862;

	public static LocType locType7863;

	public static LocType locType7864;

	public static LocType locType7865;

	public static LocType locType7866;

	public static LocType locType7867;

	public static LocType locType7868;

	public static LocType locType7869;

	public static LocType locType7870;

	public static LocType locType7871;

	public static LocType locType7872;

	public static LocType locType7873;

	public static LocType locType7874;

	public static LocType locType7875;

	public static LocType locType7876;

	public static LocType locType7877 = new LocType(MenuState.menuState5974);

	static {
		// Runs after the two field initializers above and before the aliases below, which copy
		// these references; an alias declared above this block would copy null.
		locType7854 = new LocType(MenuState.menuState5974);
		locType7852 = new LocType(MenuState.menuState5974);
		locType7862 = new LocType(MenuState.menuState5974);
		locType7856 = new LocType(MenuState.menuState5974);
		locType7858 = new LocType(MenuState.menuState5974);
		locType7857 = new LocType(MenuState.menuState5976);
		locType7860 = new LocType(MenuState.menuState5976);
		locType7859 = new LocType(MenuState.menuState5976);
		locType7876 = new LocType(MenuState.menuState5976);
		locType7863 = new LocType(MenuState.menuState5976);
		locType7864 = new LocType(MenuState.menuState5976);
		locType7865 = new LocType(MenuState.menuState5976);
		locType7866 = new LocType(MenuState.menuState5976);
		locType7867 = new LocType(MenuState.menuState5976);
		locType7853 = new LocType(MenuState.menuState5976);
		locType7869 = new LocType(MenuState.menuState5976);
		locType7870 = new LocType(MenuState.menuState5976);
		locType7855 = new LocType(MenuState.menuState5976);
		locType7871 = new LocType(MenuState.menuState5976);
		locType7873 = new LocType(MenuState.menuState5973);
		locType7874 = new LocType(MenuState.menuState5976);
		locType7872 = new LocType(MenuState.menuState5976);
		locType7868 = new LocType(MenuState.menuState5976);
		locType7875 = new LocType(MenuState.menuState5972);
	}

	// The requirements by name, in the order of values(): the mode, the native libraries, the
	// archive groups, the huffman table and the details file.
	public static LocType MODE = locType7861;
	public static LocType BELREBEX = locType7877;
	public static LocType PRINEVIO = locType7854;
	public static LocType JAGDX = locType7852;
	public static LocType SW3D = locType7862;
	public static LocType HW3D = locType7856;
	public static LocType PRIDALIX = locType7858;
	public static LocType CACHE_A = locType7857;
	public static LocType CACHE_B = locType7860;
	public static LocType CACHE_C = locType7859;
	public static LocType CACHE_D = locType7876;
	public static LocType CACHE_E = locType7863;
	public static LocType CACHE_F = locType7864;
	public static LocType CACHE_G = locType7865;
	public static LocType CACHE_H = locType7866;
	public static LocType CACHE_I = locType7867;
	public static LocType CACHE_J = locType7853;
	public static LocType CACHE_K = locType7869;
	public static LocType CACHE_L = locType7870;
	public static LocType CACHE_M = locType7855;
	public static LocType CACHE_N = locType7871;
	public static LocType HUFFMAN = locType7873;
	public static LocType CACHE_O = locType7874;
	public static LocType CACHE_P = locType7872;
	public static LocType CACHE_Q = locType7868;
	public static LocType DETAILS = locType7875;

	public void setShape(LocShape shape, int unused) {
		// The comparison is by reference, so a shape whose state is another MenuState throws; a
		// null shape throws NullPointerException from the getState call. setShapeValue and
		// setShapeRef apply the same rule.
		if(shape.getState(1249429899) != this.menuState) {
			throw new IllegalArgumentException();
		}
		this.shape = shape;
	}

	public LocShape getShape() {
		return this.shape;
	}

	// the field is kept multiplied by a constant; the getter and setter undo it
	public int getRotation(int unused) {
		return this.rotation * 1393576835;
	}

	public void setRotation(int rotation, int unused) {
		this.rotation = rotation * -94790869;
	}

	// maps a coordinate inside an 8-wide block for the given quarter-turn rotation
	public static int rotateIndex(int x, int y, int rotation, int unused) {
		// rotation & 3 folds any int into 0 to 3, so 5 acts as 1 and -1 acts as 3. For x 2 and y
		// 5, quarters 0 to 3 give 2, 5, 5 and 2.
		int quarter = rotation & 3;
		if(quarter == 0) {
			return x;
		}
		return 1 == quarter ? y : (2 == quarter ? 7 - x : 7 - y);
	}

	public void setShapeValue(LocShape shape) {
		if(shape.getState(1249429899) != this.menuState) {
			throw new IllegalArgumentException();
		}
		this.shape = shape;
	}

	public static LocType[] values() {
		// Builds a new array on each call, so changing it leaves the statics untouched; the order
		// matches the aliases and allValues().
		return new LocType[] {
			locType7861, locType7877, locType7854, locType7852, locType7862, locType7856, locType7858, locType7857, locType7860, locType7859,
			locType7876, locType7863, locType7864, locType7865, locType7866, locType7867, locType7853, locType7869, locType7870, locType7855,
			locType7871, locType7873, locType7874, locType7872, locType7868, locType7875
		};
	}

	public LocShape currentShape(int unused) {
		return this.shape;
	}

	public LocShape getShapeValue() {
		return this.shape;
	}

	public LocShape getShapeAt(int unused) {
		return this.shape;
	}

	/**
	 * Written scaled by -94790869 and read through 1393576835, so go through the accessors rather
	 * than the raw field.
	 */
	int rotation;

	/**
	 * Fixed at construction; every shape assigned later must report this state.
	 */
	MenuState menuState;

	/**
	 * Stays null until a setter succeeds, so the getters can return null.
	 */
	LocShape shape;

	LocType(MenuState menuState) {
		this.menuState = menuState;
		// Stores the same value setRotation(1) would, so a fresh instance reads back as it would
		// after setRotation(1).
		this.rotation = -94790869;
	}

	public LocShape getShapeRef() {
		return this.shape;
	}

	public void setShapeRef(LocShape shape) {
		if(shape.getState(1249429899) != this.menuState) {
			throw new IllegalArgumentException();
		}
		this.shape = shape;
	}

	public static LocType[] allValues(int unused) {
		return new LocType[] {
			locType7861, locType7877, locType7854, locType7852, locType7862, locType7856, locType7858, locType7857, locType7860, locType7859,
			locType7876, locType7863, locType7864, locType7865, locType7866, locType7867, locType7853, locType7869, locType7870, locType7855,
			locType7871, locType7873, locType7874, locType7872, locType7868, locType7875
		};
	}

	static void drawLocation(Renderer renderer, int level, int x, int y, int drawX, int drawY, int wallColour, int interactiveWallColour, int unused) {
		Scene scene = client.world.getScene(-1068096754);
		// For the wall layer, a map scene icon is drawn if the definition has one; otherwise lines
		// or a pixel are drawn within a 4-pixel cell at drawX, drawY.
		SceneLoc wall = (SceneLoc)scene.getWall(level, x, y, 964127466);
		if(null != wall) {
			LocDefinition2 wallDefinition = client.world.getLocLoader(-1346848899).loadDefinition(wall.getId((byte)-1), -1069770506);
			int wallRotation = wall.getRotation(957879917) & 3;
			int wallShape = wall.getShapeId((byte)3);
			if(-1 != wallDefinition.mapSceneId * 1413336783) {
				MapSceneRenderer.drawMapScene(renderer, wallDefinition, wallRotation, drawX, drawY, (byte)23);
			}
			else {
				int colour = wallColour;
				// An interactType above zero switches the colour to interactiveWallColour.
				if(-815249253 * wallDefinition.interactType > 0) {
					colour = interactiveWallColour;
				}
				// Straight and L walls share this first side: rotation 0 draws column drawX, 1 row
				// drawY, 2 column drawX+3 and 3 row drawY+3.
				if(wallShape == WidgetType.wallStraight.id * 1321382897 || WidgetType.wallL.id * 1321382897 == wallShape) {
					if(wallRotation == 0) {
						renderer.drawVerticalLine(drawX, drawY, 4, colour, (byte)-25);
					}
					else if(wallRotation == 1) {
						renderer.drawHorizontalLine(drawX, drawY, 4, colour, (byte)-110);
					}
					else if(2 == wallRotation) {
						renderer.drawVerticalLine(drawX + 3, drawY, 4, colour, (byte)85);
					}
					else if(3 == wallRotation) {
						renderer.drawHorizontalLine(drawX, drawY + 3, 4, colour, (byte)57);
					}
				}
				// A square corner is one pixel, at offset (0,0) for rotation 0, (3,0) for 1, (3,3)
				// for 2 and (0,3) for 3.
				if(wallShape == 1321382897 * WidgetType.wallSquareCorner.id) {
					if(0 == wallRotation) {
						renderer.fillRect(drawX, drawY, 1, 1, colour, -1981004577);
					}
					else if(1 == wallRotation) {
						renderer.fillRect(3 + drawX, drawY, 1, 1, colour, -686921192);
					}
					else if(2 == wallRotation) {
						renderer.fillRect(3 + drawX, 3 + drawY, 1, 1, colour, -1525679108);
					}
					else if(wallRotation == 3) {
						renderer.fillRect(drawX, drawY + 3, 1, 1, colour, -930016189);
					}
				}
				// L walls add a second side to the one drawn above: rotation 0 adds row drawY, 1
				// column drawX+3, 2 row drawY+3 and 3 column drawX. Rotation 0 therefore gives
				// column drawX plus row drawY.
				if(wallShape == WidgetType.wallL.id * 1321382897) {
					if(wallRotation == 0) {
						renderer.drawHorizontalLine(drawX, drawY, 4, colour, (byte)-14);
					}
					else if(wallRotation == 1) {
						renderer.drawVerticalLine(3 + drawX, drawY, 4, colour, (byte)-28);
					}
					else if(2 == wallRotation) {
						renderer.drawHorizontalLine(drawX, drawY + 3, 4, colour, (byte)-4);
					}
					else if(wallRotation == 3) {
						renderer.drawVerticalLine(drawX, drawY, 4, colour, (byte)-80);
					}
				}
			}
		}
		// For the interactive layer, filtered by client.locFilter, only diagonal walls are drawn
		// when there is no map scene. They use the fixed colour -1118482, or -1179648 when
		// interactType is above zero.
		SceneLoc loc = (SceneLoc)scene.getInteractiveObject(level, x, y, client.locFilter, 1942822191);
		if(null != loc) {
			LocDefinition2 locDefinition = client.world.getLocLoader(-2136492428).loadDefinition(loc.getId((byte)-45), -1069770506);
			int locRotation = loc.getRotation(192897905) & 3;
			int locShape = loc.getShapeId((byte)3);
			if(-1 != 1413336783 * locDefinition.mapSceneId) {
				MapSceneRenderer.drawMapScene(renderer, locDefinition, locRotation, drawX, drawY, (byte)111);
			}
			else if(locShape == WidgetType.wallDiagonal.id * 1321382897) {
				int colour = -1118482;
				if(-815249253 * locDefinition.interactType > 0) {
					colour = -1179648;
				}
				// Rotations 0 and 2 draw from (drawX, drawY+3) to (drawX+3, drawY); rotations 1
				// and 3 draw from (drawX, drawY) to (drawX+3, drawY+3).
				if(locRotation == 0 || locRotation == 2) {
					renderer.drawLine(drawX, drawY + 3, 3 + drawX, drawY, colour, (byte)0);
				}
				else {
					renderer.drawLine(drawX, drawY, 3 + drawX, drawY + 3, colour, (byte)0);
				}
			}
		}
		// A ground decoration is drawn only when its definition has a map scene; otherwise nothing
		// is drawn for it.
		SceneLoc decoration = (SceneLoc)scene.getGroundDecoration(level, x, y, (byte)59);
		if(null != decoration) {
			LocDefinition2 decorationDefinition = client.world.getLocLoader(-1493394279).loadDefinition(decoration.getId((byte)-26), -1069770506);
			int decorationRotation = decoration.getRotation(1158328070) & 3;
			if(decorationDefinition.mapSceneId * 1413336783 != -1) {
				MapSceneRenderer.drawMapScene(renderer, decorationDefinition, decorationRotation, drawX, drawY, (byte)1);
			}
		}
	}

	/**
	 * The tile and the fraction come from division and from a mask of scale - 1, which match only
	 * when scale is a power of two; with scale 128 and x 300, tileX is 2 and fracX is 44. The
	 * corner heights are blended along x on both rows, and then those two results are blended
	 * along y.
	 */
	final static int interpolate(int x, int y, int scale, byte unused) {
		int tileX = x / scale;
		int fracX = x & scale - 1;
		int tileY = y / scale;
		int fracY = y & scale - 1;
		int heightSw = ParticleSystem.smoothHeightAt(tileX, tileY, (short)-5704);
		int heightSe = ParticleSystem.smoothHeightAt(1 + tileX, tileY, (short)-15435);
		int heightNw = ParticleSystem.smoothHeightAt(tileX, tileY + 1, (short)-6372);
		int heightNe = ParticleSystem.smoothHeightAt(1 + tileX, tileY + 1, (short) -17326);
		int south = CacheHolder.interpolateShade(heightSw, heightSe, fracX, scale, (byte)-7);
		int north = CacheHolder.interpolateShade(heightNw, heightNe, fracX, scale, (byte)-60);
		return CacheHolder.interpolateShade(south, north, fracY, scale, (byte)7);
	}

	public static MessageEntry lookupSprite(int listId, int index, byte unused) {
		// Casts the group stored under listId to RecentEntryList and returns its entry at index.
		return ((RecentEntryList)ComponentVisibility.groups.get(listId)).getEntry(index, -1707246284);
	}

	/**
	 * Pops a chat message id and pushes the message (ComponentVisibility's history): type, cycle,
	 * flags, the four names, the quick chat id and the text. On a miss it pushes
	 * -1, 0, 0, "", "", "", "", 0, "" so the stack layout never changes. Null labels become "".
	 */
	static final void pushLocInfo(ScriptState state, byte unused) {
		state.intStackSize -= -1158629699;
		// The id is read at the reduced int stack size, which pops it; each branch then pushes
		// four ints and five strings.
		MessageEntry info = CollisionMap.lookupCachedModel(state.intStack[state.intStackSize * -117934955], -1622237801);
		if(info != null) {
			// The ints go on in the order kind, world, rank, index and the strings in the order
			// name, owner, status, location, message, so a script pops each stack in reverse.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1118497945 * info.kind;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1316608719 * info.world;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 88142549 * info.rank;
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = info.name != null ? info.name : "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = info.owner != null ? info.owner : "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = info.status != null ? info.status : "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = null != info.location ? info.location : "";
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = info.index * 1850785407;
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = null != info.message ? info.message : "";
		}
		else {
			// Kind defaults to -1, and world, rank and index default to 0.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
		}
	}

	static final void pushIsMember(ScriptState state, int unused) {
		// Pushes 1 only when the preference's value is exactly 2, and 0 otherwise.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ClientPreferences.current.component22.getValue(-1817284690) == 2 ? 1 : 0;
	}

}
