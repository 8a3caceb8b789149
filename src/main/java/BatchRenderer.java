/*
 * Keeps an ordered list of RenderPipeline items and a set of offscreen textures sized to width and
 * height, and runs every item's passes as draws of one shared quad. Each pass's output reaches the
 * next pass through sceneA and sceneB, which swap after every pass. Callers add items with
 * insertSorted, then call drawBatch, which rebuilds the targets when needed, activates a target
 * and sets frameOpen, and later endFrame, which runs renderBatch and clears frameOpen. maxLevel,
 * raised by each accepted item's priority, picks the texture filter at the next rebuild. Many
 * methods share a body with another method, or differ from it only in the byte passed to
 * activateTarget.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class BatchRenderer {
	Renderer renderer;

	RenderTexture sceneA;
	RenderTexture sceneB;
	RenderTexture sceneC;

	RenderSurface viewA;
	RenderSurface viewB;

	FrameBuffer mainTarget;
	FrameBuffer altTarget;

	RenderSurface altColor;

	DepthBuffer overlay;
	DepthBuffer altOverlay;

	RenderSurface lastView;
	TextureFilter filter;

	VertexBuffer quadBuffer;
	PartGroupBase partGroup;

	/**
	 * Highest priority of any item accepted by insertAt. It is never lowered, even by removeItem,
	 * and rebuildBuffers maps 0, 1 and 2 to a filter and throws on any other value.
	 */
	int maxLevel;

	int width, height;
	/**
	 * Holds renderer.renderWidth as it was at the last rebuild. It starts at 0, and the null
	 * mainTarget forces the first rebuild anyway.
	 */
	int lastVersion;

	/**
	 * Holds RenderPipeline entries. insertSorted keeps them ordered by getPosition, while insertAt
	 * and insertAtAlt insert at whatever index they are given.
	 */
	Vector items;
	/**
	 * Set by drawBatch and cleared by endFrame, so endFrame does work only once per successful
	 * drawBatch.
	 */
	boolean frameOpen;

	/**
	 * Creates no GPU objects; mainTarget stays null until the first drawBatch calls
	 * rebuildBuffers.
	 */
	BatchRenderer(Renderer renderer, int width, int height) {
		this.items = new Vector();
		this.maxLevel = 0;
		this.lastVersion = 0;
		this.renderer = renderer;
		this.filter = TextureFilter.NEAREST;
		this.width = width;
		this.height = height;
	}

	/**
	 * Resets the item and clears its enabled flag even when it is not in the list. removeElement removes
	 * only its first occurrence.
	 */
	void removeItem(RenderPipeline item) {
		item.reset();
		item.enabled = false;
		items.removeElement(item);
	}

	/**
	 * Rejects items that are neither paused nor running. An accepted item gets the current size,
	 * may raise maxLevel, and is marked enabled (in the batch).
	 */
	boolean insertAt(Vector slots, int index, RenderPipeline item) {
		// An item that fails this check leaves slots and maxLevel untouched.
		if (!item.isPaused() && !item.isRunning()) {
			return false;
		}
		slots.insertElementAt(item, index);
		// Gives the item the batch's current size; rebuildBuffers sets it again for every item
		// after a resize.
		item.setRange(width, height);
		int priority = item.getPriority();
		if (priority > maxLevel) {
			maxLevel = priority;
		}
		item.enabled = true;
		return true;
	}

	RenderPipeline getElement(int index) {
		return (RenderPipeline) items.elementAt(index);
	}

	/**
	 * Same body as insertAt.
	 */
	boolean insertAtAlt(Vector slots, int index, RenderPipeline item) {
		if (!item.isPaused() && !item.isRunning()) {
			return false;
		}
		slots.insertElementAt(item, index);
		item.setRange(width, height);
		int priority = item.getPriority();
		if (priority > maxLevel) {
			maxLevel = priority;
		}
		item.enabled = true;
		return true;
	}

	/**
	 * Builds a new list rather than editing items, so when insertAt rejects the item, items is
	 * left as it was. The comparison is strict, so the new item goes after any entries with an
	 * equal position: with positions 1, 3, 3, an item at 2 lands at index 1 and an item at 3 lands
	 * at the end.
	 */
	boolean insertSorted(RenderPipeline item) {
		Vector slots = new Vector();
		boolean inserted = false;
		for (int index = 0; index < items.size(); index++) {
			if (!inserted && item.getPosition() < getItem(index).getPosition()) {
				inserted = true;
				if (!insertAt(slots, slots.size(), item)) {
					return false;
				}
			}
			slots.addElement(getItem(index));
		}
		// Reached when no existing entry has a larger position, including when items is empty, so
		// the item is appended.
		if (!inserted && !insertAt(slots, slots.size(), item)) {
			return false;
		}
		items = slots;
		return true;
	}

	/**
	 * Same body as insertSorted.
	 */
	boolean insertSortedAlt(RenderPipeline item) {
		Vector slots = new Vector();
		boolean inserted = false;
		for (int index = 0; index < items.size(); index++) {
			if (!inserted && item.getPosition() < getItem(index).getPosition()) {
				inserted = true;
				if (!insertAt(slots, slots.size(), item)) {
					return false;
				}
			}
			slots.addElement(getItem(index));
		}
		if (!inserted && !insertAt(slots, slots.size(), item)) {
			return false;
		}
		items = slots;
		return true;
	}

	/**
	 * Same body as createQuadMesh.
	 */
	void createQuadMeshAlt() {
		if (quadBuffer != null) {
			return;
		}
		quadBuffer = renderer.createDepthTarget(false);
		quadBuffer.setLayout(12, 4);
		ByteBuffer scratchBuffer = renderer.scratchBuffer;
		scratchBuffer.clear();
		scratchBuffer.putFloat(0.0F);
		scratchBuffer.putFloat(1.0F);
		scratchBuffer.putFloat(2.0F);
		quadBuffer.upload(0, scratchBuffer.position(), renderer.bufferId);
		partGroup = renderer.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION)});
	}

	/**
	 * Same body as insertSorted.
	 */
	boolean insertSortedBackup(RenderPipeline item) {
		Vector slots = new Vector();
		boolean inserted = false;
		for (int index = 0; index < items.size(); index++) {
			if (!inserted && item.getPosition() < getItem(index).getPosition()) {
				inserted = true;
				if (!insertAt(slots, slots.size(), item)) {
					return false;
				}
			}
			slots.addElement(getItem(index));
		}
		if (!inserted && !insertAt(slots, slots.size(), item)) {
			return false;
		}
		items = slots;
		return true;
	}

	/**
	 * Needs rebuildBuffers to have run, since the non-alt fields are used without null checks. The
	 * alt objects are set to null here, but the other fields keep their disposed references, so
	 * rebuildBuffers must run before any further drawing; drawBatch calls it straight after this.
	 */
	void freeAllResources() {
		if (altTarget != null) {
			altTarget.dispose();
			altTarget = null;
		}
		if (altColor != null) {
			altColor.dispose();
			altColor = null;
		}
		if (altOverlay != null) {
			altOverlay.dispose();
			altOverlay = null;
		}
		mainTarget.dispose();
		viewA.dispose();
		viewB.dispose();
		lastView.dispose();
		sceneA.dispose();
		sceneB.dispose();
		sceneC.dispose();
		overlay.dispose();
		// Items are reset but stay in the list, so the next rebuildBuffers gives them the new
		// size.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).reset();
		}
	}

	/**
	 * Runs at most once: freeAllResources does not dispose quadBuffer, so the quad and partGroup
	 * survive every rebuild.
	 */
	void createQuadMesh() {
		if (quadBuffer != null) {
			return;
		}
		quadBuffer = renderer.createDepthTarget(false);
		quadBuffer.setLayout(12, 4);
		// The renderer's shared scratch buffer is cleared first, so the upload length taken from
		// position() is exactly the 12 bytes of the three floats written here.
		ByteBuffer scratchBuffer = renderer.scratchBuffer;
		scratchBuffer.clear();
		scratchBuffer.putFloat(0.0F);
		scratchBuffer.putFloat(1.0F);
		scratchBuffer.putFloat(2.0F);
		quadBuffer.upload(0, scratchBuffer.position(), renderer.bufferId);
		partGroup = renderer.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION)});
	}

	/**
	 * Draws the shared quad once; renderBatch calls this for every pass, between the item's
	 * beginPass and endPass.
	 */
	void bindAndDraw() {
		renderer.bindSampler(0, quadBuffer);
		renderer.useProgram(partGroup);
		renderer.drawIndexed(LocShapeGroup.QUAD_GROUP, 0, 1);
	}

	/**
	 * Every field is overwritten with a fresh object, so any previous objects must be disposed
	 * first; drawBatch does this through freeAllResources.
	 */
	void rebuildBuffers() {
		createQuadMesh();
		// For example, once an item with priority 2 has been accepted, every scene texture from
		// then on is created with TRILINEAR, because maxLevel never drops.
		switch (maxLevel) {
			case 0:
				filter = TextureFilter.NEAREST;
				break;
			case 1:
				filter = TextureFilter.LINEAR;
				break;
			case 2:
				filter = TextureFilter.TRILINEAR;
				break;
			default:
				throw new RuntimeException();
		}
		mainTarget = renderer.createTarget();
		// The alt target, colour texture and depth texture are created only when all three
		// conditions hold. Otherwise they stay null, and drawBatch and endFrame take their
		// single-target path.
		if (renderer.renderWidth > 1 && renderer.supportsMsaa && renderer.supportsBlit) {
			altTarget = renderer.createTarget();
			altColor = renderer.createColorTexture(width, height, PixelFormat.RGBA, filter, renderer.renderWidth);
			altOverlay = renderer.createDepthTexture(width, height, renderer.renderWidth);
		}
		// All three textures share this size and filter. sceneA and sceneB take turns as pass
		// input and output. sceneC, seen through lastView, is read by each item's first pass and
		// written by the last pass of every item but the final one.
		sceneA = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewA = sceneA.getView(0);
		sceneB = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewB = sceneB.getView(0);
		sceneC = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		lastView = sceneC.getView(0);
		overlay = renderer.createOverlay(width, height);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).setRange(width, height);
		}
	}

	/**
	 * Same body as rebuildBuffers, as are rebuildBuffersAlt2 and rebuildBuffersAlt3.
	 */
	void rebuildBuffersAlt() {
		createQuadMesh();
		switch (maxLevel) {
			case 0:
				filter = TextureFilter.NEAREST;
				break;
			case 1:
				filter = TextureFilter.LINEAR;
				break;
			case 2:
				filter = TextureFilter.TRILINEAR;
				break;
			default:
				throw new RuntimeException();
		}
		mainTarget = renderer.createTarget();
		if (renderer.renderWidth > 1 && renderer.supportsMsaa && renderer.supportsBlit) {
			altTarget = renderer.createTarget();
			altColor = renderer.createColorTexture(width, height, PixelFormat.RGBA, filter, renderer.renderWidth);
			altOverlay = renderer.createDepthTexture(width, height, renderer.renderWidth);
		}
		sceneA = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewA = sceneA.getView(0);
		sceneB = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewB = sceneB.getView(0);
		sceneC = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		lastView = sceneC.getView(0);
		overlay = renderer.createOverlay(width, height);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).setRange(width, height);
		}
	}

	/**
	 * Same body as bindAndDraw.
	 */
	void bindQuadAlt() {
		renderer.bindSampler(0, quadBuffer);
		renderer.useProgram(partGroup);
		renderer.drawIndexed(LocShapeGroup.QUAD_GROUP, 0, 1);
	}

	void rebuildBuffersAlt2() {
		createQuadMesh();
		switch (maxLevel) {
			case 0:
				filter = TextureFilter.NEAREST;
				break;
			case 1:
				filter = TextureFilter.LINEAR;
				break;
			case 2:
				filter = TextureFilter.TRILINEAR;
				break;
			default:
				throw new RuntimeException();
		}
		mainTarget = renderer.createTarget();
		if (renderer.renderWidth > 1 && renderer.supportsMsaa && renderer.supportsBlit) {
			altTarget = renderer.createTarget();
			altColor = renderer.createColorTexture(width, height, PixelFormat.RGBA, filter, renderer.renderWidth);
			altOverlay = renderer.createDepthTexture(width, height, renderer.renderWidth);
		}
		sceneA = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewA = sceneA.getView(0);
		sceneB = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewB = sceneB.getView(0);
		sceneC = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		lastView = sceneC.getView(0);
		overlay = renderer.createOverlay(width, height);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).setRange(width, height);
		}
	}

	void rebuildBuffersAlt3() {
		createQuadMesh();
		switch (maxLevel) {
			case 0:
				filter = TextureFilter.NEAREST;
				break;
			case 1:
				filter = TextureFilter.LINEAR;
				break;
			case 2:
				filter = TextureFilter.TRILINEAR;
				break;
			default:
				throw new RuntimeException();
		}
		mainTarget = renderer.createTarget();
		if (renderer.renderWidth > 1 && renderer.supportsMsaa && renderer.supportsBlit) {
			altTarget = renderer.createTarget();
			altColor = renderer.createColorTexture(width, height, PixelFormat.RGBA, filter, renderer.renderWidth);
			altOverlay = renderer.createDepthTexture(width, height, renderer.renderWidth);
		}
		sceneA = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewA = sceneA.getView(0);
		sceneB = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		viewB = sceneB.getView(0);
		sceneC = renderer.createIndexSource(PixelFormat.RGBA, filter, width, height);
		lastView = sceneC.getView(0);
		overlay = renderer.createOverlay(width, height);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).setRange(width, height);
		}
	}

	/**
	 * Like getElement, getEntry and get, this throws ArrayIndexOutOfBoundsException for an index
	 * outside items.
	 */
	RenderPipeline getItem(int index) {
		return (RenderPipeline) items.elementAt(index);
	}

	RenderPipeline getEntry(int index) {
		return (RenderPipeline) items.elementAt(index);
	}

	/**
	 * Returns true when items is empty, since the loop then never runs.
	 */
	boolean allItemsReady() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (!((RenderPipeline) items.elementAt(i)).isPassThrough()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same body as allItemsReady.
	 */
	boolean allItemsReadyAlt() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (!((RenderPipeline) items.elementAt(i)).isPassThrough()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false without touching any GPU state when there are no items or only pass-through
	 * items. frameOpen then stays false, so endFrame does nothing.
	 */
	boolean drawBatch(int x, int y, int newWidth, int newHeight) {
		if (items.isEmpty() || allItemsReady()) {
			return false;
		}
		// Rebuilds on the first call, on any size change and on any change of
		// renderer.renderWidth. For example, a call with 800 by 600 after 1024 by 768 stores the
		// new size, disposes the old objects and recreates them at 800 by 600.
		if (mainTarget == null || width != newWidth || height != newHeight || renderer.renderWidth != lastVersion) {
			lastVersion = renderer.renderWidth;
			width = newWidth;
			height = newHeight;
			// On the first call there is nothing to free yet.
			if (mainTarget != null) {
				freeAllResources();
			}
			rebuildBuffers();
		}
		mainTarget.attachOverlay(0, lastView);
		if (overlay != null) {
			mainTarget.addListener(overlay);
		}
		// On the alt path this frame starts on altTarget; endFrame later binds altTarget,
		// activates mainTarget and runs altTarget's drawOutline before renderBatch.
		if (altTarget != null) {
			altTarget.attachOverlay(0, altColor);
			altTarget.addListener(altOverlay);
			renderer.activateTarget(altTarget, (byte) 114);
		} else {
			renderer.activateTarget(mainTarget, (byte) 35);
		}
		renderer.clear(3, 0xFF000000);
		renderer.setPassIndex(15);
		renderer.setLod(0);
		// Checked after the target is active and cleared; failing here throws before frameOpen is
		// set, so endFrame will not run renderBatch for this frame.
		if (!mainTarget.isVisible2()) {
			throw new RuntimeException("");
		}
		frameOpen = true;
		return true;
	}

	/**
	 * Same as drawBatch except for the byte values passed to activateTarget.
	 */
	boolean drawBatchAlt(int x, int y, int newWidth, int newHeight) {
		if (items.isEmpty() || allItemsReady()) {
			return false;
		}
		if (mainTarget == null || width != newWidth || height != newHeight || renderer.renderWidth != lastVersion) {
			lastVersion = renderer.renderWidth;
			width = newWidth;
			height = newHeight;
			if (mainTarget != null) {
				freeAllResources();
			}
			rebuildBuffers();
		}
		mainTarget.attachOverlay(0, lastView);
		if (overlay != null) {
			mainTarget.addListener(overlay);
		}
		if (altTarget != null) {
			altTarget.attachOverlay(0, altColor);
			altTarget.addListener(altOverlay);
			renderer.activateTarget(altTarget, (byte) 115);
		} else {
			renderer.activateTarget(mainTarget, (byte) 40);
		}
		renderer.clear(3, 0xFF000000);
		renderer.setPassIndex(15);
		renderer.setLod(0);
		if (!mainTarget.isVisible2()) {
			throw new RuntimeException("");
		}
		frameOpen = true;
		return true;
	}

	/**
	 * Must follow drawBatch in the same frame, since it uses the objects that rebuildBuffers
	 * created; endFrame ensures this through frameOpen. It sets 2D state, blend mode 1 and cull
	 * state 0 for the passes. Afterwards it leaves blend mode 0, cull state 1 and flushing off.
	 */
	void renderBatch() {
		renderer.setFlushEnabled(true);
		renderer.setStateTwoD();
		renderer.applyCullState(0);
		renderer.setBlendMode(1);
		renderer.updateClip();
		// drawBatch passed overlay here; this pass sequence passes null instead.
		mainTarget.addListener(null);
		renderer.setViewport(0, 0);

		// skip pass-through items: copy the rest into a new list if any is found
		int size = items.size();
		Vector items = this.items;
		// The list is copied only when at least one pass-through item exists. Otherwise the loop walks
		// this.items itself, and size stays unchanged.
		for (int i = 0; i < size; i++) {
			if (((RenderPipeline) this.items.elementAt(i)).isPassThrough()) {
				items = new Vector();
				for (int j = 0; j < size; j++) {
					if (!((RenderPipeline) this.items.elementAt(j)).isPassThrough()) {
						items.addElement(this.items.elementAt(j));
					}
				}
				size = items.size();
				break;
			}
		}

		// Cleared once before the first item, so the first item's pass 0 reads a cleared sceneC.
		sceneC.clear();
		// Example with item A of two passes and item B of one. A's pass 0 reads sceneC and writes
		// viewB, and the swap then makes that output sceneA. A's pass 1 reads sceneA, writes
		// lastView, then clears sceneC. B's pass 0 reads sceneC and, as the last pass of the last
		// item, draws to the target bound by bindTarget.
		for (int i = 0; i < size; i++) {
			RenderPipeline item = (RenderPipeline) items.elementAt(i);
			int passes = item.getPassCount();
			// Computed on the filtered list, so a pass-through item at the end does not stop the
			// last drawing item from reaching the bindTarget target.
			boolean lastFlag = i == size - 1;
			boolean needsClear = false;
			// An item reporting zero passes draws nothing and leaves the buffers unswapped.
			for (int pass = 0; pass < passes; pass++) {
				// Only the last pass of the last item goes to the target bound by bindTarget. The
				// last pass of any other item writes to lastView, which is sceneC's view.
				if (pass == passes - 1) {
					if (lastFlag) {
						renderer.bindTarget(mainTarget, 1355063896);
					} else {
						needsClear = true;
						mainTarget.attachOverlay(0, lastView);
					}
				} else {
					mainTarget.attachOverlay(0, viewB);
				}
				// Pass 0 of every item reads sceneC. Later passes read sceneA, which holds the
				// previous pass's output after the swap.
				RenderTexture sceneTemp = this.sceneA;
				if (pass == 0) {
					sceneTemp = sceneC;
				}
				// sceneC is passed as the last argument on every pass, whatever texture serves as
				// input.
				item.beginPass(pass, mainTarget, sceneTemp, overlay, sceneC);
				bindAndDraw();
				item.endPass(pass);
				// This clear runs after endPass, so it comes after the draw for this pass.
				if (needsClear) {
					sceneC.clear();
				}
				// ping-pong between the two intermediate buffers
				RenderTexture sceneSwap = this.sceneA;
				this.sceneA = this.sceneB;
				this.sceneB = sceneSwap;
				RenderSurface viewSwap = this.viewA;
				this.viewA = this.viewB;
				this.viewB = viewSwap;
			}
		}

		renderer.applyCullState(1);
		renderer.setBlendMode(0);
		renderer.setFlushEnabled(false);
	}

	/**
	 * Same body as renderBatch.
	 */
	void renderBatchAlt() {
		renderer.setFlushEnabled(true);
		renderer.setStateTwoD();
		renderer.applyCullState(0);
		renderer.setBlendMode(1);
		renderer.updateClip();
		mainTarget.addListener(null);
		renderer.setViewport(0, 0);

		int size = items.size();
		Vector items = this.items;
		for (int i = 0; i < size; i++) {
			if (((RenderPipeline) this.items.elementAt(i)).isPassThrough()) {
				items = new Vector();
				for (int j = 0; j < size; j++) {
					if (!((RenderPipeline) this.items.elementAt(j)).isPassThrough()) {
						items.addElement(this.items.elementAt(j));
					}
				}
				size = items.size();
				break;
			}
		}

		sceneC.clear();
		for (int i = 0; i < size; i++) {
			RenderPipeline item = (RenderPipeline) items.elementAt(i);
			int passes = item.getPassCount();
			boolean lastFlag = i == size - 1;
			boolean needsClear = false;
			for (int pass = 0; pass < passes; pass++) {
				if (pass == passes - 1) {
					if (lastFlag) {
						renderer.bindTarget(mainTarget, 1355063896);
					} else {
						needsClear = true;
						mainTarget.attachOverlay(0, lastView);
					}
				} else {
					mainTarget.attachOverlay(0, viewB);
				}
				RenderTexture sceneTemp = this.sceneA;
				if (pass == 0) {
					sceneTemp = sceneC;
				}
				item.beginPass(pass, mainTarget, sceneTemp, overlay, sceneC);
				bindAndDraw();
				item.endPass(pass);
				if (needsClear) {
					sceneC.clear();
				}
				RenderTexture sceneSwap = this.sceneA;
				this.sceneA = this.sceneB;
				this.sceneB = sceneSwap;
				RenderSurface viewSwap = this.viewA;
				this.viewA = this.viewB;
				this.viewB = viewSwap;
			}
		}

		renderer.applyCullState(1);
		renderer.setBlendMode(0);
		renderer.setFlushEnabled(false);
	}

	/**
	 * Does nothing unless drawBatch succeeded since the last call. It clears frameOpen afterwards,
	 * so a second call in the same frame does nothing.
	 */
	void endFrame() {
		if (frameOpen) {
			// Taken only on the alt path: altTarget is bound, mainTarget is activated, and
			// altTarget's drawOutline runs over the full width by height before renderBatch.
			if (altTarget != null) {
				renderer.bindTarget(altTarget, 1355063896);
				renderer.activateTarget(mainTarget, (byte) 82);
				altTarget.drawOutline(0, 0, width, height, 0, 0, true, overlay != null);
			}
			renderBatch();
			frameOpen = false;
		}
	}

	/**
	 * Same as endFrame except for the byte passed to activateTarget, as are endFrameC and
	 * endFrameD.
	 */
	void endFrameB() {
		if (frameOpen) {
			if (altTarget != null) {
				renderer.bindTarget(altTarget, 1355063896);
				renderer.activateTarget(mainTarget, (byte) 17);
				altTarget.drawOutline(0, 0, width, height, 0, 0, true, overlay != null);
			}
			renderBatch();
			frameOpen = false;
		}
	}

	void endFrameC() {
		if (frameOpen) {
			if (altTarget != null) {
				renderer.bindTarget(altTarget, 1355063896);
				renderer.activateTarget(mainTarget, (byte) 101);
				altTarget.drawOutline(0, 0, width, height, 0, 0, true, overlay != null);
			}
			renderBatch();
			frameOpen = false;
		}
	}

	void endFrameD() {
		if (frameOpen) {
			if (altTarget != null) {
				renderer.bindTarget(altTarget, 1355063896);
				renderer.activateTarget(mainTarget, (byte) 61);
				altTarget.drawOutline(0, 0, width, height, 0, 0, true, overlay != null);
			}
			renderBatch();
			frameOpen = false;
		}
	}

	/**
	 * Same body as freeAllResources, as is freeAll.
	 */
	void freeResources() {
		if (altTarget != null) {
			altTarget.dispose();
			altTarget = null;
		}
		if (altColor != null) {
			altColor.dispose();
			altColor = null;
		}
		if (altOverlay != null) {
			altOverlay.dispose();
			altOverlay = null;
		}
		mainTarget.dispose();
		viewA.dispose();
		viewB.dispose();
		lastView.dispose();
		sceneA.dispose();
		sceneB.dispose();
		sceneC.dispose();
		overlay.dispose();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).reset();
		}
	}

	void freeAll() {
		if (altTarget != null) {
			altTarget.dispose();
			altTarget = null;
		}
		if (altColor != null) {
			altColor.dispose();
			altColor = null;
		}
		if (altOverlay != null) {
			altOverlay.dispose();
			altOverlay = null;
		}
		mainTarget.dispose();
		viewA.dispose();
		viewB.dispose();
		lastView.dispose();
		sceneA.dispose();
		sceneB.dispose();
		sceneC.dispose();
		overlay.dispose();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((RenderPipeline) items.elementAt(i)).reset();
		}
	}

	/**
	 * Same body as removeItem.
	 */
	void removeItemAlt(RenderPipeline item) {
		item.reset();
		item.enabled = false;
		items.removeElement(item);
	}

	/**
	 * Same body as bindAndDraw.
	 */
	void drawQuad() {
		renderer.bindSampler(0, quadBuffer);
		renderer.useProgram(partGroup);
		renderer.drawIndexed(LocShapeGroup.QUAD_GROUP, 0, 1);
	}

	RenderPipeline get(int index) {
		return (RenderPipeline) items.elementAt(index);
	}
}
