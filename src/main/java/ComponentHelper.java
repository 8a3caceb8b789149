/**
 * A Condition that holds a tile position read from a buffer as two values, x then y. Each of its
 * three checks returns true when any non-null entry among the first count has that x and y. The
 * static members are script handlers working on a ScriptState's stacks, per-frame updates of spot
 * animations and of a widget's rotation, a locked queue-size read and a direction list.
 */
public class ComponentHelper implements Condition {
	int tileX;
	int tileY;

	static ComponentHelper readTilePosition(Buffer cachedBuffer) {
		int x = cachedBuffer.readValue((byte) -70);
		int y = cachedBuffer.readValue((byte) 56);
		return new ComponentHelper(x, y);
	}

	@Override
	public boolean isSatisfied(DataSource context, InputEvent[] entries, int count, KeyBindings target, int flags) {
		int i = 0;
		// The loop is bounded by both count and the array length, so a count past the array's end
		// stops there. A count of 0 or an empty array gives false.
		for (; i < count && i < entries.length; i++) {
			InputEvent localMapNode = entries[i];
			if (localMapNode != null
					&& localMapNode.getX((byte) -123) == tileX * 1945310797
					&& localMapNode.getY(1624403672) == tileY * 183771793)
				return true;
		}
		return false;
	}

	@Override
	public boolean isSatisfiedFast(DataSource context, InputEvent[] entries, int count, KeyBindings target) {
		int i = 0;
		for (; i < count && i < entries.length; i++) {
			InputEvent localMapNode = entries[i];
			if (localMapNode != null
					&& localMapNode.getX((byte) -124) == tileX * 1945310797
					&& localMapNode.getY(-1137103382) == tileY * 183771793)
				return true;
		}
		return false;
	}

	@Override
	public boolean isSatisfiedStrict(DataSource context, InputEvent[] entries, int count, KeyBindings target) {
		int i = 0;
		for (; i < count && i < entries.length; i++) {
			InputEvent localMapNode = entries[i];
			if (localMapNode != null
					&& localMapNode.getX((byte) -124) == tileX * 1945310797
					&& localMapNode.getY(1511615096) == tileY * 183771793)
				return true;
		}
		return false;
	}

	ComponentHelper(int i, int y) {
		tileX = i * 1907626629;
		tileY = y * 1804852849;
	}

	static ComponentHelper readTilePositionAlt(Buffer cachedBuffer) {
		int x = cachedBuffer.readValue((byte) 52);
		int y = cachedBuffer.readValue((byte) -61);
		return new ComponentHelper(x, y);
	}

	static final void setBooleanFromStack(Component2 component, ComponentConfig config, ScriptState state, int i) {
		// Only a popped value of exactly 1 sets true. The widget is refreshed only when childIndex
		// is -1 and the config is not hidden.
		component.booleanResult = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
		CameraTools.markDirty(component, 1481191054);
		if (-870117321 * component.childIndex == -1 && !config.hidden)
			WidgetSync.refreshWidget(-1982078391 * component.id, 35803135);
	}

	static final void pushStringCompare(ScriptState state, int i) {
		// Drops two object slots in one step, twice the single-pop amount. The string in the lower
		// slot, pushed first, is the first argument to compareStrings, and the result is pushed.
		state.objectStackSize -= -2099265090;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = TextUtil
				.compareStrings((String) state.objectStack[-611591393 * state.objectStackSize],
						(String) state.objectStack[1 + state.objectStackSize * -611591393], client.language,
						(byte) 4);
	}

	static final void updateWidgetRotation(Component2 component, int i) {
		// Acts only on the component whose slotId matches activeId. Without a display name, only
		// the rotation origin is reset.
		if (-108853133 * Component2.activeId == -722987329 * component.slotId) {
			if (null == PlayerRef.localPlayer.displayName) {
				component.rotationOriginX = 0;
				component.rotationOriginY = 0;
			} else {
				component.rotationMode = -475149454;
				// The sine of cycle/40 repeats about every 251 cycles. Negative values wrap under
				// the 0x7ff mask, so -256 becomes 1792.
				component.scrollY = (((int) (Math.sin((double) (-1041861617 * client.cycle) / 40.0) * 256.0) & 0x7ff)
						* 60012847);
				component.rotationFlag = 545867713;
				component.rotationOriginX = -750035105 * client.cycle;
				component.rotationOriginY = (-1622998555
						* TextMetrics.getWidth(PlayerRef.localPlayer.displayName, -1578869224));
				Animator animator = PlayerRef.localPlayer.animator;
				if (null != animator) {
					// Each component gets one SilentAnimator, which is then reused and copies the
					// player's animation state on each call. It is dropped when the player has no
					// animator.
					if (null == component.componentAnimator)
						component.componentAnimator = new SilentAnimator();
					component.animationId = animator.getSequenceId((byte) 99) * -1573777487;
					component.componentAnimator.copyState(animator, (byte) -11);
				} else
					component.componentAnimator = null;
			}
		}
	}

	static final void pushPlayerNameAndId(ScriptState state, byte i) {
		ClickHandler clickHandler = ScriptHelper2.getDefaultMode(1798404722);
		String string = AccountInfo.getName(222776206);
		// A missing name is pushed as "", so the object stack always gets one entry alongside the
		// int.
		if (null == string)
			string = "";
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = clickHandler.getCode(594292007);
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = string;
	}

	public static int readLockedValue(byte i) {
		// Reads the size while holding the queue's own lock, so other code synchronized on the
		// same object waits.
		synchronized (QueueHolder.queue) {
			return QueueHolder.queue.size(-4825817);
		}
	}

	static final void updateSpotAnimations(int i) {
		for (SpotAnimationNode graphic = ((SpotAnimationNode) client.spotAnimationList.getFirst(-217198481)); graphic != null; graphic = ((SpotAnimationNode) client.spotAnimationList
				.getNext(-1564052155))) {
			SpotAnimation spotAnim = graphic.spotAnimation;
			// Only a cycle strictly later than endCycle removes the animation, so a cycle equal to
			// endCycle still updates it. An animation whose startCycle is still ahead is left
			// untouched.
			if (client.cycle * -1041861617 > spotAnim.endCycle * -770641449) {
				graphic.unlinkAt(-1100816280);
				spotAnim.dispose((byte) -51);
			} else if (client.cycle * -1041861617 >= spotAnim.startCycle * 757966731) {
				spotAnim.prepare(-2119260052);
				// A positive target is a one-based index. It goes into the scripted scene's actors in
				// scene stage 2 and into spotAnimNodes otherwise.
				if (spotAnim.targetIndex * -1436269351 > 0) {
					if (client.sceneStage * 990760269 == 2) {
						MobileEntity player = (AltConfigHolder.factories[-1436269351
								* spotAnim.targetIndex - 1].getRenderable((byte) 4));
						if (player != null) {
							Position pos = player.getWorldMatrix().translation;
							// Only positions inside the collision map (its size times 512 in x and
							// z) move the target. The height is Terrain.getCollisionFlags at that
							// point minus heightOffset, taken here on the actor's renderPlane.
							if ((int) pos.x >= 0
									&& ((int) pos.x
											< client.collisionMap.getSizeX(-1920759431) * 512)
									&& ((int) pos.z >= 0)
									&& ((int) pos.z
											< (client.collisionMap.getSizeY(-1051264025) * 512))) {
								spotAnim.setTarget((int) pos.x, (int) pos.z,
										(Terrain.getCollisionFlags((int) pos.x,
												(int) pos.z, player.renderPlane,
												337951590)
												- spotAnim.heightOffset
														* 696613801),
										-1041861617 * client.cycle,
										-832254468);
							}
						}
					} else {
						ObjectNode graphicNode = ((ObjectNode) client.spotAnimNodes
								.get(-1436269351 * spotAnim.targetIndex
										- 1));
						if (graphicNode != null) {
							Position pos = ((Npc) graphicNode.value)
									.getWorldMatrix().translation;
							if ((int) pos.x >= 0
									&& ((int) pos.x
											< client.collisionMap.getSizeX(-1920759431) * 512)
									&& ((int) pos.z >= 0)
									&& ((int) pos.z
											< (client.collisionMap.getSizeY(-976876139) * 512))) {
								spotAnim.setTarget((int) pos.x, (int) pos.z,
										Terrain.getCollisionFlags((int) pos.x,
												(int) pos.z, spotAnim.plane,
												337951590)
												- (spotAnim.heightOffset
														* 696613801),
										client.cycle * -1041861617, 1182583710);
							}
						}
					}
				}
				if (spotAnim.targetIndex * -1436269351 < 0) {
					// A negative target is a player: -1 is index 0 and -5 is index 4. The local
					// index resolves to PlayerRef.localPlayer instead of the players array.
					int playerIndex = (-(spotAnim.targetIndex * -1436269351) - 1);
					Player localPlayer;
					if (playerIndex == 342021711 * client.localIndex)
						localPlayer = PlayerRef.localPlayer;
					else
						localPlayer = client.players[playerIndex];
					if (localPlayer != null) {
						Position pos = localPlayer.getWorldMatrix().translation;
						if ((int) pos.x >= 0
								&& ((int) pos.x
										< client.collisionMap
												.getSizeX(-1920759431) * 512)
								&& ((int) pos.z >= 0)
								&& ((int) pos.z < (client.collisionMap
										.getSizeY(-641051341) * 512))) {
							spotAnim.setTarget((int) pos.x,
									(int) pos.z,
									(Terrain.getCollisionFlags((int) pos.x,
											(int) pos.z, spotAnim.plane,
											337951590)
											- (spotAnim.heightOffset
													* 696613801)),
									-1041861617 * client.cycle, -496426414);
						}
					}
				}
				// Every started animation is advanced by cycleDelta and added to the scene again
				// on each update, whether or not its target moved.
				spotAnim.advance(1350370713 * client.cycleDelta, -1427321970);
				client.collisionMap.getScene(-429303196)
						.addEntity(spotAnim, true, -356951363);
			}
		}
	}

	public static Direction[] getValues(int i) {
		// Returns a new array on each call, in the order north, east, south, west, none.
		return (new Direction[] {
			Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST,
			Direction.NONE
		});
	}
}
