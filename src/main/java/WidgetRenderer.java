/**
 * Draws a layer of an interface: each component of the layer (those whose parent is parentId)
 * that is shown and lies within the clip area, at its laid out place plus the offset, clipped to
 * the part of it inside the area. By type: a layer draws the components of its interface that
 * it holds, its script-made children and the interface opened inside it, all within its bounds
 * and moved up by its scroll position; a rectangle is filled with its colour at its opacity; a
 * text is drawn with its font and colours inside its bounds; a sprite draws its sprite; a model
 * its model. The game viewport, the minimap and the compass are told apart by content type.
 */
public class WidgetRenderer {
	/**
	 * Content types that make a component the game viewport (a layer: the 3D scene is drawn
	 * under its children, and client.viewportComponent/cameraComponent/rootComponent point at
	 * it; WorldStatType's viewport op sizes the viewport to rootComponent), the minimap
	 * or the compass (sprites: the map or compass is drawn through the sprite's shape). OUR CHOICE:
	 * the interface file's content type (Component2.decode) holds them; no file names their values,
	 * and they stay clear of the model types a model component keeps there (InterfaceModels).
	 */
	static final int CONTENT_VIEWPORT = 10;
	static final int CONTENT_MINIMAP = 11;
	static final int CONTENT_COMPASS = 12;

	WidgetRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * The interface whose list holds the components of a layer (callers pass only the roots); none
	 * for a script-made layer, which shares its parent's id and holds only its own children.
	 */
	static ComponentConfig layerConfig(Component2 layer) {
		int id = layer.id * -1982078391;
		// id >>> 16 is the interface index. The -1 and length tests come first, so the array is
		// only read in range.
		return layer.childIndex * -870117321 != -1 || CacheEntry.componentConfigs == null || id == -1
				|| id >>> 16 >= CacheEntry.componentConfigs.length ? null : CacheEntry.componentConfigs[id >>> 16];
	}

	static void drawLayer(Component2[] components, int parentId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int rectIndex, boolean allAreas, int unused) {
		if (components == null) {
			return;
		}
		Renderer toolkit = Rasterizer.toolkit;
		// The caller's clip, restored once every component of this layer is drawn.
		int[] clip = new int[4];
		if (toolkit != null) {
			toolkit.getClip(clip);
		}
		for (int i = 0; i < components.length; ++i) {
			Component2 component = components[i];
			// Only direct children of parentId are drawn; hidden ones skip their whole subtree
			// too.
			if (component == null || component.parentId * 782001749 != parentId || component.hidden) {
				continue;
			}
			int x = offsetX + component.x * 1320191853;
			int y = offsetY + component.y * -1928073259;
			int width = component.width * -719017229;
			int height = component.height * 908189925;
			int left = Math.max(minX, x);
			int top = Math.max(minY, y);
			int right = Math.min(maxX, x + width);
			int bottom = Math.min(maxY, y + height);
			// This also skips zero-size components and those lying wholly outside the area.
			if (left >= right || top >= bottom) {
				continue;
			}
			// With no toolkit nothing is drawn, but children are still walked and the redraw flag
			// is still cleared.
			if (toolkit != null) {
				toolkit.setClip(left, top, right, bottom);
				drawComponent(toolkit, component, x, y, width, height);
			}
			if (component.type * -1371795959 == 0) {
				int id = component.id * -1982078391;
				// Children move up by the scroll position, but stay clipped to this layer's
				// visible part.
				int childY = y - component.scrollPosition * -14097267;
				ComponentConfig config = layerConfig(component);
				if (config != null) {
					drawLayer(config.components, id, left, top, right, bottom, x, childY, rectIndex, allAreas, unused);
				}
				if (component.children != null) {
					drawLayer(component.children, id, left, top, right, bottom, x, childY, rectIndex, allAreas, unused);
				}
				// Script-made layers (childIndex != -1) never host an opened interface.
				InterfaceNode sub = component.childIndex * -870117321 == -1 ? (InterfaceNode) client.subInterfaces.get(id) : null;
				if (sub != null) {
					ScriptVarType.drawWidgetGroup(sub.x * -19836455, left, top, right, bottom, x, childY, rectIndex, unused);
				}
			}
		}
		if (toolkit != null) {
			toolkit.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// Nested calls pass the same rectIndex; an index out of range is ignored.
		if (rectIndex >= 0 && client.redrawFlags != null && rectIndex < client.redrawFlags.length) {
			client.redrawFlags[rectIndex] = false;
		}
	}

	/** Draws what the component shows itself, by its type, at x, y; the clip is already set. */
	static void drawComponent(Renderer toolkit, Component2 component, int x, int y, int width, int height) {
		int type = component.type * -1371795959;
		int content = component.contentType * -1124996795;
		if (type == 0) {
			if (content == CONTENT_VIEWPORT) {
				// These are set before the scene draw so the renderer sees this component as the
				// viewport.
				client.viewportComponent = client.cameraComponent = client.rootComponent = component;
				SceneRenderer.renderScene(x, y, width, height, false, 0);
			}
		} else if (type == 3) {
			// The colour is a 24-bit RGB; the opacity (0 clear .. 255 solid) is its alpha.
			int opacity = component.opacity * -37463993 & 0xff;
			// For example, opacity 128 and colour 0xff0000 fill with 0x80ff0000.
			toolkit.fillRect(x, y, width, height, opacity << 24 | component.colour * 433803381 & 0xffffff, 1);
		} else if (type == 4) {
			// Font, colours and alignment as the first commit's text component draw takes them
			// (SteeringBehaviour): text colour color, shadow colour colour (drawn when it has alpha),
			// the default font when the component's is not available.
			GlyphPainter font = component.getFont(FontRegistry.fontIndex, client.fontLoader, 0);
			if (font == null) {
				// The default font stands in when the component's font is not loaded; with
				// neither, no text is drawn.
				font = CacheHolder.defaultFont;
			}
			if (font != null && component.text != null) {
				font.drawWrapped(component.text, x, y, width, height, component.color * 2114745659, component.colour * 433803381, -1003797423 * component.horizontalAlignment, 2034243359 * component.verticalAlignment, 0, null, null, null, 0, 0, 0);
			}
		} else if (type == 6) {
			drawModel(toolkit, component, x, y, width, height);
		} else if (type == 5) {
			if (content == CONTENT_MINIMAP) {
				ModelOverlay.drawMinimap(toolkit, component, x, y, 0);
			} else if (content == CONTENT_COMPASS) {
				ConfigTable2.drawWidgetOverlay(component, x, y, 0);
			} else {
				DrawContext context = component.getDrawContext(toolkit, 0);
				if (context != null && context.sprite != null) {
					context.sprite.drawAt(x, y);
				}
			}
		}
	}

	/**
	 * Draws a model component's model, as an item's image is drawn (FrameDef.renderIconAltThree):
	 * a perspective projection centred on the component over the whole target, the camera at the
	 * origin, the model turned by the component's x and y rotations (scrollX, scrollY: update type 8; 14-bit angles) and placed
	 * straight ahead. The model is the decoded model id, or the id the server set for model type
	 * 1 (InterfaceModels), posed by the component's animator (stepped each cycle by
	 * LocationKey.updateWidgetChildren); for model type 6 the models of the npc contentId (those
	 * its script frame copies, SceneTile/MapMarker) built by its definition with that animator.
	 * OUR CHOICE, as no zoom is decoded: the model is put at the depth where its larger side fills
	 * the component's smaller one.
	 */
	static void drawModel(Renderer toolkit, Component2 component, int x, int y, int width, int height) {
		int modelId = component.modelId;
		if (modelId == -1 && component.contentType * -1124996795 == 1) {
			// Model type 1 takes its id from contentId only when no model id was decoded.
			modelId = component.contentId * -448061679;
		}
		// Checked before any model is loaded, so empty components cost nothing.
		if (width <= 0 || height <= 0) {
			return;
		}
		Model model = null;
		if (component.contentType * -1124996795 == 6) {
			NpcDefinition definition = TimingSub.loader2.loadDefinition(component.contentId * -448061679, (short) 0);
			model = definition.buildBasicModel(toolkit, 2055, null, null, component.animator, component.scriptFrame, 0);
		} else if (modelId != -1) {
			model = MapMarker.getTransformedModel(toolkit, 0, 0, 0, 0, modelId);
			if (model != null && component.animator != null) {
				component.animator.apply(model, 0, (byte) 0);
			}
		}
		if (model == null || !model.isReady()) {
			return;
		}
		int size = Math.max(1, Math.max(model.getHeight(), model.getSizeX()));
		// With focal length 512, the model's size then projects onto min(width, height). For
		// example, size 1024 in a 256x128 component gives depth 4096. The 50 + size floor keeps
		// the model past the near plane of 50.
		int depth = Math.max(512 * size / Math.min(width, height), 50 + size);
		// The whole target: its size, or, for a toolkit drawing into no target (a panel), the
		// bounds a reset clip takes; the component's clip is set again after.
		GameState2 target = toolkit.getTarget(0);
		int[] clip = new int[4];
		toolkit.getClip(clip);
		int[] bounds = new int[4];
		// resetClip exposes the full target bounds to read; the component's clip is put back at
		// once.
		toolkit.resetClip();
		toolkit.getClip(bounds);
		toolkit.setClip(clip[0], clip[1], clip[2], clip[3]);
		int targetWidth = target != null ? target.getWidth() : bounds[2];
		int targetHeight = target != null ? target.getHeight() : bounds[3];
		Matrix42 previousProjection = toolkit.getProjection();
		Matrix42 projection = toolkit.createProjection();
		projection.setPerspective(x + width / 2.0F, y + height / 2.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, targetWidth, targetHeight);
		toolkit.setProjection(projection);
		toolkit.setViewport(0, 0, targetWidth, targetHeight);
		toolkit.setCamera(new Matrix4());
		Matrix4 transform = toolkit.createTransform();
		// Angles are masked to 14 bits, so 16384 units make one full turn.
		transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(component.scrollY * 469773775 & 0x3FFF));
		transform.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(component.scrollX * 1499420707 & 0x3FFF));
		// Centres the model vertically on the camera axis.
		transform.translate(0, -(model.getMinY() + model.getMaxY()) / 2, depth);
		// Cleared so the scene's depth from earlier draws cannot hide the model.
		toolkit.clearDepth(0, -1, 0);
		model.draw(transform, null, 1);
		// Only the projection is restored; the next draw sets its own viewport and camera.
		toolkit.setProjection(previousProjection);
	}
}
