/**
 * The map the client has loaded: its size in tiles, its base coordinate, the scene built for it,
 * its collision maps and its landscape data. client keeps it under several names (world,
 * mapData, sceneHost, worldMap and the others), all of them the same object, set together by
 * client.setWorld.
 */
public class WorldView {
	/** Size of the map in tiles along x and y (z is y under another name). */
	int sizeX;
	int sizeY;
	/** The map's plane count. */
	int planes = 4;
	/** The plane the local player stands on. */
	int plane;
	/**
	 * The map's south-west corner in world tiles: the zone packets and the ground item, marker and
	 * loc packets take it away from world tiles under every getter name below (getLocalPlayer and
	 * getLocalLocation among them) to get map tiles.
	 */
	PlayerLocation base;
	Scene scene;
	/** One collision map a plane. */
	CollisionMap2[] collisionMaps;
	/** Landscape flags by plane, x and y. */
	byte[][][] landscapeData;
	PairList iconPairs;
	/**
	 * How far the map has loaded, as its loader sets it; until a build is done, the state in which
	 * the loc and effect updates are dropped (there are no tiles to put them on).
	 */
	TileState tileState = TileState.INACTIVE;
	/** The light level added to the scene brightness. */
	float lightLevel;
	/** The map rebuilds the server asked for, in order, until the map loader takes them. */
	final SceneTaskQueue tasks = new SceneTaskQueue();
	SceneGrid environment;
	/**
	 * The map loader thread's worker: it takes the rebuilds from tasks (its request queue) one at a
	 * time and drives the map builder (StreamConnection) with the world's loc loader.
	 */
	final UrlOpener loader = new UrlOpener();

	public WorldView(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.collisionMaps = new CollisionMap2[planes];
		// Every plane starts at flag 0 until landscape data is set.
		this.landscapeData = new byte[planes][sizeX][sizeY];
		this.base = new PlayerLocation(0, 0, 0);
		// The queue is set before the thread starts, so the loader never sees a null queue.
		loader.requestQueue = tasks;
		loader.applyRegion(getLocLoader(0));
		Thread thread = new Thread(loader, "map loader");
		// Daemon, so the map loader alone does not keep the JVM running.
		thread.setDaemon(true);
		thread.start();
	}

	/** The map loader, as the game tick steps it (UrlOpener.process). */
	public UrlOpener getUpdater(byte unused) {
		return loader;
	}

	/**
	 * Builds the map a rebuild asks for, on the map loader thread (StreamConnection.poll): its
	 * south-west corner, the tile flags of its planes (one CollisionMap2 holds all planes, as
	 * getCollisionMap's readers index it by plane) and a new Scene of the map's size there, which
	 * the scene draw, the camera and the entities read. The payload (what the rebuild packet
	 * carries after what its reader took) is read, as this client's reading, as the zone (8 tiles)
	 * the map is centred on, ushort x then ushort y. A payload with less (the login's rebuild,
	 * whose player bits came first) centres the map on the local player's position that the login
	 * read (InactiveEntityUpdate.positions); a null payload (the first build of a loaded region)
	 * builds the map at the base it has. The map files that would give the tiles heights, colours,
	 * flags and locs are not decoded: the tree holds no decoder of them.
	 */
	void build(PacketBuffer payload, int unused) {
		int level = plane;
		// These fallbacks keep the current base when the payload is null.
		int baseX = base.x * -1311746247;
		int baseY = base.y * -1935870687;
		if (payload != null) {
			int zoneX;
			int zoneY;
			if (payload.data.length >= 4) {
				// Rewinds to read from the start of the payload.
				payload.position = 0;
				zoneX = payload.readUShort((byte) 0);
				zoneY = payload.readUShort((byte) 0);
			} else {
				int position = InactiveEntityUpdate.positions[342021711 * client.localIndex];
				// Packed position: level in bits 28-29, x in bits 14-27, y in bits 0-13. Shifting
				// by 3 turns tiles into zones.
				level = position >> 28 & 3;
				zoneX = (position >> 14 & 16383) >> 3;
				zoneY = (position & 16383) >> 3;
			}
			// The subtraction binds before the shift. For example, sizeX 104 gives 6 zones, so
			// zone 400 gives base x (400 - 6) * 8 = 3152 and centres the map on that zone.
			baseX = zoneX - (sizeX >> 4) << 3;
			baseY = zoneY - (sizeY >> 4) << 3;
		}
		CollisionMap2 tileFlags = new CollisionMap2(planes, sizeX, sizeY);
		Scene built = new Scene(planes, sizeX, sizeY, tileFlags);
		CollisionMap2[] maps = new CollisionMap2[planes];
		// Every plane slot holds the same map, so getTileFlags(level) reads the plane out of that
		// one map.
		java.util.Arrays.fill(maps, tileFlags);
		// This must run before base is replaced, since the shift is old base minus new base.
		moveActors(built, base.x * -1311746247 - baseX, base.y * -1935870687 - baseY);
		base = new PlayerLocation(level, baseX, baseY);
		plane = level;
		collisionMaps = maps;
		scene = built;
		// The scene may be drawn (SceneRenderer; the logout reset clears the flag).
		client.sceneReady = true;
	}

	/**
	 * Puts the loc changes the zone packets and the scripts queued (ObjectChange.changes, which
	 * Scroller.queueObjectChange fills) on the scene, once a tick (GameLoopTasks): each change not
	 * applied yet whose loc has its models loaded (LocDefinition2.isAvailable, the test the loc
	 * file check EffectHandlerEntry.countPlaceableObjects makes) goes on its tile's layer
	 * (Scene.setLoc; id -1 takes the loc there off) and stays in the list until a new change at its
	 * tile and layer marks it pending again. A change whose zone was cleared (removed, as
	 * ModelStore.updateMovementState reverts a change) puts back the loc that stood there when it
	 * was queued, once that loc is loaded, and leaves the list. Nothing is placed before a scene is
	 * built.
	 */
	void applyObjectChanges(int unused) {
		Scene target = scene;
		Region region = getLocLoader(0);
		// Changes stay queued and are retried on a later tick once a scene exists.
		if (target == null || region == null)
			return;
		for (ObjectChange change = (ObjectChange) ObjectChange.changes.first(0); change != null; change = (ObjectChange) ObjectChange.changes.next(0)) {
			if (!change.pending && !change.removed)
				continue;
			int id = change.id * -1732210537, shape = change.shape * 1351258901, rotation = change.rotation * 124235315;
			if (change.removed) {
				id = change.resultId * 1750285547;
				shape = change.resultType * -200309529;
				rotation = change.resultRotation * 230643133;
			}
			// A loc whose models are not loaded is skipped and stays pending for a later tick; id
			// -1 needs no load.
			if (id != -1 && !region.loadDefinition(id, -1069770506).isAvailable(null, 0))
				continue;
			target.setLoc(change.plane * 444787637, change.x * 298144965, change.y * 1089765753, change.kind * -513939635, id, shape, rotation, region);
			change.pending = false;
			if (change.removed)
				change.unlink2();
		}
	}

	/**
	 * The actors keep their world tiles when the map's base moves (dx, dy tiles from the old base to
	 * the new one): every player and every listed npc has its path and position moved by it, and
	 * stands in the new scene. The positions the player and npc updates read are counted from the
	 * base as it is when they are read (ActiveEntityUpdate, InactiveEntityUpdate, LineParser).
	 */
	static void moveActors(Scene scene, int dx, int dy) {
		for (int index = 0; index < client.players.length; index++) {
			Player player = client.players[index];
			if (player != null) {
				moveActor(player, scene, dx, dy);
			}
		}
		for (int index = 0; index < client.npcCount * 1233303361; index++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[index]);
			if (node != null) {
				moveActor((MobileEntity) node.value, scene, dx, dy);
			}
		}
	}

	static void moveActor(MobileEntity actor, Scene scene, int dx, int dy) {
		actor.scene = scene;
		// Path steps are in tiles and move by the tile shift.
		for (int step = 0; step < actor.pathX.length; step++) {
			actor.pathX[step] += dx;
			actor.pathY[step] += dy;
		}
		Position position = Position.obtainCopy(actor.getWorldMatrix().translation);
		// Fine units are 512 per tile, so dx 8 moves x by 4096.
		position.x += dx << 9;
		position.z += dy << 9;
		actor.setOffset(position);
		// The pooled copy goes back after setOffset; it must not be used afterwards.
		position.release();
	}

	/** Queues a map rebuild for the loader thread and wakes it. */
	public void enqueueTask(ColourTags task, byte unused) {
		loader.queueRequest(task, 0);
	}

	/** enqueueTask under the name the game loop gives it (the first build of a loaded region). */
	public void submit(ColourTags task, byte unused) {
		loader.queueRequest(task, 0);
	}

	/**
	 * The loader of the world's locs, whose members flag the login reply sets: the region
	 * getLocLoader returns (the login sets Client.locLoader's flag itself, as BrowserHost.browser).
	 */
	/** The loc definitions, as the pending loc changes test a loc's state level against them (ModelStore). */
	public Region getRegionData(int unused) {
		return getLocLoader(unused);
	}

	public Region getHandler(int unused) {
		return getLocLoader(unused);
	}

	public Region getStreamOf(int unused) {
		return getLocLoader(unused);
	}

	/** The loader of loc definitions (LocDefinition2), the region the loading stages build. */
	public Region getLocLoader(int unused) {
		return IcmpServiceRunner.regionA;
	}

	/**
	 * The area's environment (light, fog, sky: SceneGrid, one cell per 8x8 tiles), which the
	 * scene draw applies each frame and the ENVIRONMENT packet overrides; made on first use with
	 * the toolkit in use and the sprite archive its sky and sprite textures come from.
	 */
	public SceneGrid getEnvironmentManager(byte unused) {
		if (environment == null)
			environment = new SceneGrid(GraphicsHost.toolkit, SpriteLoaders.archive, sizeX >> 3, sizeY >> 3);
		return environment;
	}

	/** The map rebuilds still waiting; leaving the world empties them. */
	public SceneTaskQueue getQueue(byte unused) {
		return tasks;
	}

	public SceneTaskQueue getLoader(byte unused) {
		return tasks;
	}

	public int getSizeX(int unused) {
		return sizeX;
	}

	public int getSizeY(int unused) {
		return sizeY;
	}

	public int getSizeZ(int unused) {
		return sizeY;
	}

	public int getWidth(int unused) {
		return sizeX;
	}

	public int getHeight(int unused) {
		return sizeY;
	}

	public int getLength(int unused) {
		return sizeY;
	}

	/**
	 * The near and far planes of the world's projection (ClientHelper's frame-rate test sets its
	 * perspective with them): those of the model previews and the scene (FrameDef, ListView).
	 */
	public float getX(int unused) {
		// The near plane; it matches the 50 used by model previews.
		return 50.0F;
	}

	public float getY(int unused) {
		// The far plane.
		return 2.1474836E9F;
	}

	public float getLightLevel(byte unused) {
		return lightLevel;
	}

	public PlayerLocation getBase(int unused) {
		return base;
	}

	public PlayerLocation getOrigin(int unused) {
		return base;
	}

	public PlayerLocation getRegionBase(int unused) {
		return base;
	}

	public PlayerLocation getLocation(int unused) {
		return base;
	}

	public PlayerLocation getLocalLocation(int unused) {
		return base;
	}

	public PlayerLocation getLocalPlayer(int unused) {
		return base;
	}

	public PlayerLocation getPlayerLocation(int unused) {
		return base;
	}

	public Scene getScene(int unused) {
		return scene;
	}

	/** The scene as the store of the objects on the tiles' loc layers (Scene.getObject). */
	public Scene getObjectStore(int unused) {
		return scene;
	}

	public Scene getSceneGraph(int unused) {
		return scene;
	}

	public Scene getActiveScene(int unused) {
		return scene;
	}

	public Scene getRoot(int unused) {
		return scene;
	}

	/** The scene as its ground: the tile heights by level (Scene.heights) that the camera steps and cloth read. */
	public Scene getGround(int unused) {
		return scene;
	}

	public Scene getHeightData(int unused) {
		return scene;
	}

	public TileState getTileState(byte unused) {
		return tileState;
	}

	public CollisionMap2 getCollisionMap(int unused) {
		// Null until the first build fills the slots.
		return collisionMaps[plane];
	}

	/** The collision map of the current plane, as the camera steps take it (GameLoopTasks). */
	public CollisionMap2 getRegion(int unused) {
		return getCollisionMap(unused);
	}

	/** The tile flags by plane, x and y: the collision map of the current plane holds them. */
	public CollisionMap2 getTileFlags(int unused) {
		return getCollisionMap(unused);
	}

	public CollisionMap2 getTileData(int unused) {
		return getCollisionMap(unused);
	}

	public CollisionMap2 getBaseLevel(int unused) {
		return getCollisionMap(unused);
	}

	/** The tile flags of one plane, by x and y. */
	public byte[][] getTileFlags(int level, byte unused) {
		// It reads the plane-0 slot because build puts one map holding every plane in every slot.
		return getCollisionMap(0).flags[level];
	}

	public Scene getCurrentLevel(int unused) {
		return scene;
	}

	public byte[][][] getLandscapeData(byte unused) {
		return landscapeData;
	}

	/** The landscape data by level, as the scene draw takes it. */
	public byte[][][] getLevelData(byte unused) {
		return landscapeData;
	}

	public void setLandscapeData(byte[][][] data, int unused) {
		landscapeData = data;
	}

	public PairList getIconPairs(int unused) {
		return iconPairs;
	}


	/**
	 * A new toolkit is being set up (CallbackAdapter.loadMedia): drops the parts of the world made
	 * with the old one (the environment, made with the toolkit in use), before update makes them
	 * anew.
	 */
	public void reset(int unused) {
		environment = null;
	}

	/** Makes the parts of the world drawn with the toolkit for the toolkit now in use. */
	public void update(short unused) {
		// Cleared first so the environment is remade with the current toolkit, not reused.
		environment = null;
		getEnvironmentManager((byte) 0);
	}

	/**
	 * reset under the name the script settings ops' tail step gives it (ParticleSettings): the
	 * copies of that tail (ColourFadeEntry, EventQueueTask) reset the world there.
	 */
	public void save(short unused) {
		reset(unused);
	}

	/**
	 * Drops what was built for the map, so the next map starts from nothing.
	 */
	public void reset(short unused) {
		// Sizes, base, environment, loader and queued rebuilds are kept; only the built map data
		// is dropped.
		scene = null;
		iconPairs = null;
		collisionMaps = new CollisionMap2[planes];
		landscapeData = new byte[planes][sizeX][sizeY];
	}
}
