/**
 * Loads identity kits from the config archive and keeps the models archive their models come
 * from. Also holds the redraw requests that interface code makes after it changes a component:
 * each marks the screen areas for redraw, so the next frame draws the change.
 */
public class CameraTools {
	static final int KIT_GROUP = 3;
	OpCode opCode;
	CacheStore configStore;
	CacheStore fileStore;
	ObjectCache kits = new ObjectCache(64);

	public CameraTools(OpCode opCode, Language language, CacheStore configStore, CacheStore fileStore) {
		this.opCode = opCode;
		this.configStore = configStore;
		this.fileStore = fileStore;
		if (this.configStore != null) {
			// Requested at construction, before any kit is looked up; a null config store skips
			// the request.
			this.configStore.requestArchive(KIT_GROUP, (byte) 0);
		}
	}

	/**
	 * The identity kit with this id, decoded on first use; null when the config archive has none.
	 */
	public IdentityKit getModelPart(int id, byte unused) {
		IdentityKit kit;
		// Only the cache and store calls are locked, not the decode, so two threads can decode the
		// same kit.
		synchronized (this.kits) {
			kit = (IdentityKit) this.kits.get((long) id);
		}
		if (kit != null) {
			return kit;
		}
		byte[] data;
		synchronized (this.configStore) {
			data = this.configStore.getFile(KIT_GROUP, id, 0);
		}
		// A missing kit is not cached, so every lookup for it asks the store again and returns
		// null.
		if (data == null) {
			return null;
		}
		kit = new IdentityKit();
		// Links the kit back to this loader, which holds the models archive.
		kit.cameraTools = this;
		kit.decodeBlock(new Buffer(data), (byte) 0);
		synchronized (this.kits) {
			this.kits.add(kit, (long) id);
		}
		return kit;
	}

	static void redrawAll() {
		// Before the flags exist there is nothing to mark.
		if (client.redrawFlags != null) {
			for (int i = 0; i < client.redrawFlags.length; ++i) {
				client.redrawFlags[i] = true;
			}
		}
	}

	static void redrawComponent(Component2 component) {
		// Any component redraws the whole screen; a null component redraws nothing.
		if (component != null) {
			redrawAll();
		}
	}

	public static void refresh(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void refreshComponent(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void refreshPosition(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void redraw(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void invalidate(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void invalidateComponent(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void markDirty(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void applyTo(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void applyChange(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void applyComponent(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void updateComponent(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void updateCamera(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void updatePosition(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void updateClipRect(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void dispatch(Component2 component, int unused) {
		redrawComponent(component);
	}

	public static void release(Component2 component, int unused) {
		redrawComponent(component);
	}

	/**
	 * Adds a menu row (ObjectCache.queueSubmission's) at the top of the menu (MenuList.add: the rows
	 * queued last are the top ones, the cancel row queued first stays at the bottom) and counts it,
	 * and puts it at the top of its group: the rows with its group key (QueuedRequest.cacheKey, one
	 * target's rows). A key with no group in this menu takes the group GameStarter.resetState kept
	 * for it (taken out of the cache, resetState puts it back while it holds more than one row), else
	 * a new one, titled with the row's target; it goes at the top of Config.groups and is counted.
	 */
	static void enqueue(QueuedRequest request, int unused) {
		Config.entries.add(request, unused);
		// Counts are stored scaled; enqueue and dequeue must add and take away the same factor to
		// stay in step.
		Config.entryCount += 1475724265;
		MenuGroup group;
		// Groups are matched on the cache key of their first row.
		for (group = (MenuGroup) Config.groups.first(unused); group != null; group = (MenuGroup) Config.groups.next(unused)) {
			if (((QueuedRequest) group.entries.head.next).cacheKey == request.cacheKey) {
				break;
			}
		}
		if (group == null) {
			// The lookup key is the row's cache key times a fixed factor.
			long key = 647379818461129833L * request.cacheKey;
			group = (MenuGroup) Config.objectCache.get(key);
			if (group != null) {
				// The group is taken out of the cache, so it never sits both there and in the
				// menu.
				Config.objectCache.remove(key);
			} else {
				group = new MenuGroup();
			}
			// The title is set on a reused group as well, so it shows this row's target.
			group.title = request.body;
			// Linked straight after the list head, so the newest group comes first.
			NodeList.linkBefore(group, Config.groups.head.next);
			Config.groupCount += 1967144599;
		}
		// Added first, so within its group the newest row is on top.
		group.entries.addFirst(request, unused);
		group.size += 1140538139;
	}

	/**
	 * Takes a row out of the menu (ModeType.handle): out of Config.entries and its group, and
	 * uncounted; a group left empty goes too.
	 */
	static void dequeue(QueuedRequest request, int unused) {
		for (MenuGroup group = (MenuGroup) Config.groups.first(unused); group != null; group = (MenuGroup) Config.groups.next(unused)) {
			// Found by its first row's key, the same match enqueue uses.
			if (((QueuedRequest) group.entries.head.next).cacheKey == request.cacheKey) {
				// Takes the row out of its group's list; unlinkAt below takes it out of the menu's
				// list.
				request.unlink2();
				group.size -= 1140538139;
				// A group left with no rows is unlinked from the menu and taken off the count.
				if (group.entries.head.next == group.entries.head) {
					group.unlinkAt(unused);
					Config.groupCount -= 1967144599;
				}
				break;
			}
		}
		// Runs whether or not a group was found, so the menu count always drops.
		request.unlinkAt(unused);
		Config.entryCount -= 1475724265;
	}

	/** Queues the menu's cancel row first in the emptied menu, when it has been made. */
	static void resetEntry(QueuedRequest entry, int unused) {
		// A null entry is skipped, because the cancel row may not have been made yet.
		if (entry != null) {
			enqueue(entry, unused);
		}
	}

	/** The modes device offers, as ScreenModes (stored scaled as their readers expect). */
	public static ScreenMode[] listDisplayModes(java.awt.GraphicsDevice device, int unused) {
		java.awt.DisplayMode[] available = device.getDisplayModes();
		// One entry per device mode in the device's order; empty when the device offers none.
		ScreenMode[] modes = new ScreenMode[available.length];
		for (int i = 0; i < available.length; i++) {
			ScreenMode mode = new ScreenMode();
			// Each field is stored scaled, as its readers expect. bitDepth and colorDepth both
			// come from the mode's bit depth.
			mode.width = available[i].getWidth() * -2137231307;
			mode.height = available[i].getHeight() * 205134941;
			mode.bitDepth = available[i].getBitDepth() * 1005802531;
			mode.colorDepth = available[i].getBitDepth() * 2035294455;
			mode.refreshRate = available[i].getRefreshRate() * 1005802531;
			modes[i] = mode;
		}
		return modes;
	}
}
