/**
 * Slot is an abstract Sprite that declares the drawing primitives a subclass must supply and
 * builds many final convenience methods on top of them. The convenience methods do one of two
 * things. Most fill in fixed trailing arguments, usually 1, -1, 1 and mode 1, and forward to a
 * primitive. The rotating ones work out where three corners of the sprite's rectangle land after
 * scaling and turning about a pivot, then pass those corners to the triangle or textured-quad
 * primitive. The class holds no fields, so every result depends on the subclass's getWidth,
 * getHeight and primitives.
 */
public abstract class Slot extends Sprite implements Dimensioned {

	/**
	 * Package-private, so only subclasses in the same package can call it.
	 */
	Slot() {
	}

	@Override
	public abstract int getWidth();

	/**
	 * The rotation methods read this as the vertical extent when placing the bottom corners.
	 */
	public abstract int getHeight();

	public abstract void fillRectOutline(int x, int y, int width, int height);

	public abstract void drawArc(int x, int y, int width, int height, int opacity, int colour, int clipInfo);

	public abstract void drawPolygon(int x, int y, int width, int height, int opacity, int colour, int clipInfo);

	public abstract void fillRect(int x, int y, int width, int height);

	abstract void drawTriangleOutline(int x1, int y1, int x2, int y2, int x3, int y3, int colour, int opacity);

	abstract void drawQuadStrip(float x1, float y1, float x2, float y2, float x3, float y3, int colour, int opacity,
			int tereq, int mode);

	abstract void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int opacity,
			TextureSource texture, int tereq, int clipInfo);

	abstract void drawTexturedQuadBase(float x1, float y1, float x2, float y2, float x3, float y3, int opacity,
			TextureSource texture, int tereq, int clipInfo);

	public abstract void drawHorizontalLine(int x, int y, int length);

	public abstract void drawCircleOutline(int x, int y, int radius, int colour, int opacity);

	public abstract void drawSpriteRegion(int x, int y, int width, int height, int srcX, int srcY);

	public abstract void drawGradientRect(int x, int y, int width, int height, int opacity, int colour, int clipInfo);

	public abstract void drawBlendedRect(int x, int y, int width, int height, int opacity, int colour, int clipInfo);

	public abstract PixelSource getSourceBuffer();

	public abstract PixelSource getTextureSource();

	@Override
	public abstract int getBitsPerPixel();

	public abstract void fillTriangle(int x, int y, int width, int height, int colour);

	public abstract void drawTransformedSprite(int x, int y, int width, int height, int opacity, int colour,
			int clipInfo);

	public abstract void fillCircle(int x, int y, int radius, int colour, int opacity);

	public abstract void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int opacity);

	public abstract void drawLineOnBuffer(int x, int y, int length);

	/**
	 * The whole-sprite wrappers in this class all call this with the trailing arguments 1, -1, 1.
	 */
	public abstract void drawSpriteRegionAt(int x, int y, int opacity, int colour, int clipInfo);

	public abstract PixelSource getRasterBuffer();

	public abstract void setPixels(int[] pixels);

	public abstract void drawRectOutline(int x, int y, int width, int height);

	public abstract int getClipWidth();

	public abstract int getClipHeight();

	public abstract int getClipX();

	public abstract int getClipY();

	public abstract int getOffsetX();

	public abstract int getOffsetY();

	public abstract int getOpacity();

	public abstract void drawTexturedLine(int x, int y, TextureSource texture, int offsetX, int offsetY);

	public abstract void setPixelBuffer(int[] pixels);

	public abstract void setPixelsFromArray(int[] pixels);

	abstract void drawTriangleSpriteBase(float x1, float y1, float x2, float y2, float x3, float y3, int colour,
			int opacity, int tereq, int mode);

	abstract void drawScaledRegion(int x, int y, int width, int height, int opacity, int colour, int clipInfo,
			int mode);

	abstract void drawClippedRegion(int x, int y, int width, int height, int opacity, int colour, int clipInfo,
			int mode);

	public abstract void drawTexturedSprite(int x, int y, TextureSource texture, int offsetX, int offsetY);

	public final void drawSpriteSized(int x, int y, int w, int h) {
		// Draws the sprite scaled to w by h with the fixed arguments 1, -1, 1 and mode 1.
		this.drawScaledRegion(x, y, w, h, 1, -1, 1, 1);
	}

	public final void drawTexturedCentredAt2(float centreX, float centreY, int angle, int lighting,
			TextureSource texture, int offsetX, int offsetY) {
		// Puts the pivot at the sprite's centre, so a 32 by 16 sprite turns about (16, 8); a
		// 15-pixel width gives 7.5 because the division is in float. Here angle fills the scale
		// slot and lighting fills the rotation slot.
		this.drawRotatedTexturedSprite(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, lighting, texture, offsetX, offsetY);
	}

	public final void drawRotatedSpriteCentred(float centreX, float centreY, float rotatedCentreX, float rotatedCentreY,
			int angle, int spriteID) {
		// Forwards with angle in the scale slot and spriteID in the rotation slot, plus the fixed
		// trailing arguments 1, -1, 1.
		this.drawRotatedSpriteFull(centreX, centreY, rotatedCentreX, rotatedCentreY, angle, spriteID, 1, -1, 1);
	}

	public final void drawSpriteAtTile(int x, int y, int srcX, int srcY) {
		// Here srcX and srcY fill the width and height slots of drawScaledRegion.
		this.drawScaledRegion(x, y, srcX, srcY, 1, -1, 1, 1);
	}

	public final void drawSpriteAtGrid(int x, int y, int srcX, int srcY) {
		// Has the same body as drawSpriteAtTile.
		this.drawScaledRegion(x, y, srcX, srcY, 1, -1, 1, 1);
	}

	/** Sets the margins around the sprite's cell, as fillRect does. */
	final void setOffsets(int left, int top, int right, int bottom) {
		this.fillRect(left, top, right, bottom);
	}

	/** The whole sprite at x, y, as draw does, under the name Sprite's callers give it. */
	final void drawAt(int x, int y) {
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	/** The sprite at x, y through a mask placed at maskX, maskY, as drawTexturedSprite draws it. */
	final void drawMasked(int x, int y, ClipMask mask, int maskX, int maskY) {
		// The cast throws ClassCastException at run time if the mask object does not implement
		// TextureSource.
		this.drawTexturedSprite(x, y, (TextureSource) mask, maskX, maskY);
	}

	/** Draws the whole sprite at x, y with the fixed trailing arguments 1, -1 and 1. */
	public final void draw(int x, int y) {
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	/** Draws the sprite scaled to w by h, in mode 1. */
	public final void drawScaled(int x, int y, int w, int h, int opacity, int colour, int clipInfo) {
		this.drawScaledRegion(x, y, w, h, opacity, colour, clipInfo, 1);
	}

	public final void drawRotatedSpriteScaled(float centreX, float centreY, float rotatedCentreX,
			float rotatedCentreY, int angle, int spriteID, int opacity, int colour, int clipInfo) {
		// The corner maths matches drawRotatedSpriteFull, except that angle is the 4096-based
		// scale and the low 16 bits of spriteID give the rotation. A zero angle draws nothing.
		if (angle != 0) {
			// Keeps the low 16 bits, so 65536 steps make a full turn; 16384 gives about 1.5708
			// radians, a quarter turn.
			double angleRadians = (double) (spriteID & '\uffff') * 9.587379924285257E-5D;
			// zoomCos2D holds sine times scale and zoomSin2D holds cosine times scale. Both stay
			// 4096 times too large until the divisions below.
			float zoomCos2D = (float) Math.sin(angleRadians) * (float) angle;
			float zoomSin2D = (float) Math.cos(angleRadians) * (float) angle;
			float sx1 = (-rotatedCentreX * zoomSin2D + -rotatedCentreY * zoomCos2D) / 4096.0F + centreX;
			float sy1 = (-(-rotatedCentreX) * zoomCos2D + -rotatedCentreY * zoomSin2D) / 4096.0F + centreY;
			float sx2 = (-rotatedCentreX * zoomSin2D + ((float) this.getHeight() - rotatedCentreY) * zoomCos2D)
					/ 4096.0F + centreX;
			float sy2 = (-(-rotatedCentreX) * zoomCos2D + ((float) this.getHeight() - rotatedCentreY) * zoomSin2D)
					/ 4096.0F + centreY;
			float sx3 = (((float) this.getWidth() - rotatedCentreX) * zoomSin2D + -rotatedCentreY * zoomCos2D)
					/ 4096.0F + centreX;
			float sy3 = (-((float) this.getWidth() - rotatedCentreX) * zoomCos2D + -rotatedCentreY * zoomSin2D)
					/ 4096.0F + centreY;
			// Passes the corners in the order top-left, top-right, bottom-left.
			this.drawTriangleSprite(sx1, sy1, sx3, sy3, sx2, sy2, opacity, colour, clipInfo);
		}
	}

	public final void drawRotatedSpriteAtPoint(float centreX, float centreY, float rotatedCentreX,
			float rotatedCentreY, int angle, int spriteID) {
		// Has the same body as drawRotatedSpriteCentred.
		this.drawRotatedSpriteFull(centreX, centreY, rotatedCentreX, rotatedCentreY, angle, spriteID, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtCenter(float centreX, float centreY, int angle, int rotation) {
		// Uses a centre pivot, taking angle as the scale and rotation as the angle.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, rotation, 1, -1, 1);
	}

	public final void drawLineAtPoint(int x, int y, int srcX, int srcY) {
		// Here srcX and srcY fill the width and height slots of drawTransformedSprite.
		this.drawTransformedSprite(x, y, srcX, srcY, 1, -1, 1);
	}

	public final void drawRotatedSpriteCentredScaled(float centreX, float centreY, int angle, int spriteID, int opacity,
			int colour, int clipInfo) {
		// Uses a centre pivot, forwarding opacity, colour and clipInfo instead of the fixed 1, -1,
		// 1.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, spriteID, opacity, colour, clipInfo);
	}

	public final void drawRotatedSpriteCentredScaled2(float centreX, float centreY, int angle, int spriteID, int opacity,
			int colour, int clipInfo) {
		// Has the same body as drawRotatedSpriteCentredScaled.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, spriteID, opacity, colour, clipInfo);
	}

	public final void drawSpriteAtPosition(int x, int y) {
		// Has the same effect as draw.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	public final void drawSpriteFlipped(int x, int y) {
		// Has the same call as draw, with no flip applied here.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	public final void drawSpriteAt(int x, int y) {
		// Has the same effect as draw.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	public final void drawSpriteAtOrigin(int x, int y) {
		// Has the same effect as draw.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtCentre(float centreX, float centreY, int angle, int rotation) {
		// Has the same body as drawRotatedSpriteAtCenter.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, rotation, 1, -1, 1);
	}

	public final void drawTriangleSprite(float x1, float y1, float x2, float y2, float x3, float y3, int colour,
			int opacity, int tereq) {
		// Appends mode 1. The three ints fill the base method's colour, opacity and tereq slots in
		// order, so the rotation methods' opacity, colour and clipInfo arrive there positionally.
		this.drawTriangleSpriteBase(x1, y1, x2, y2, x3, y3, colour, opacity, tereq, 1);
	}

	public final void drawSpriteAtCell(int x, int y, int srcX, int srcY) {
		// Here srcX and srcY act as width and height, with the fixed arguments 1, -1, 1 and mode
		// 1.
		this.drawScaledRegion(x, y, srcX, srcY, 1, -1, 1, 1);
	}

	public final void drawScaledSpriteAtPoint(int x, int y, int srcX, int srcY, int dstX, int dstY, int theta) {
		// Passes all seven arguments through in order and adds mode 1.
		this.drawScaledRegion(x, y, srcX, srcY, dstX, dstY, theta, 1);
	}

	public final void drawRotatedSpriteAtAngle(float cosTheta, float sinTheta, float radius, float centreX, int angle,
			int rotation) {
		// Arguments are forwarded by position: cosTheta and sinTheta become the draw point, and
		// radius and centreX become the pivot.
		this.drawRotatedSpriteFull(cosTheta, sinTheta, radius, centreX, angle, rotation, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtFloat(float centreX, float centreY, int scale, int angle) {
		// Uses a centre pivot, with scale and angle passed straight into the matching slots.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				scale, angle, 1, -1, 1);
	}

	public final void drawSpriteUnscaled(int x, int y) {
		// Has the same effect as draw.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	/**
	 * Rotates the sprite about (xOffset, yOffset) and draws it at (x, y). The
	 * angle is in 1/65536 turns and the scale is fixed point with 4096 as 1.0.
	 */
	public final void drawRotatedSpriteFull(float x, float y, float xOffset, float yOffset, int scale, int angle,
			int opacity, int colour, int clipInfo) {
		// A zero scale would collapse every corner onto (x, y), so nothing is drawn.
		if (scale != 0) {
			// Masking to 16 bits means angle 65536 draws exactly like angle 0.
			double angleRadians = (double) (angle & '\uffff') * 9.587379924285257E-5D;
			float zoomCos2D = (float) Math.sin(angleRadians) * (float) scale;
			float zoomSin2D = (float) Math.cos(angleRadians) * (float) scale;
			// Top-left corner. It is offset (-xOffset, -yOffset) from the pivot and rotated as sx
			// = dx*cos + dy*sin, sy = -dx*sin + dy*cos, then scaled. Example: a 32 by 16 sprite
			// with pivot (16, 8), drawn at (100, 50) with scale 4096 and angle 0, lands at (84,
			// 42).
			float sx1 = (-xOffset * zoomSin2D + -yOffset * zoomCos2D) / 4096.0F + x;
			float sy1 = (-(-xOffset) * zoomCos2D + -yOffset * zoomSin2D) / 4096.0F + y;
			// Bottom-left corner, at offset (-xOffset, height - yOffset). In the example it lands
			// at (84, 58). At a quarter turn the same corner lands at (108, 66).
			float sx2 = (-xOffset * zoomSin2D + ((float) this.getHeight() - yOffset) * zoomCos2D) / 4096.0F + x;
			float sy2 = (-(-xOffset) * zoomCos2D + ((float) this.getHeight() - yOffset) * zoomSin2D) / 4096.0F + y;
			// Top-right corner, at offset (width - xOffset, -yOffset). In the example it lands at
			// (116, 42). At a quarter turn sx = dy and sy = -dx, giving (92, 34).
			float sx3 = (((float) this.getWidth() - xOffset) * zoomSin2D + -yOffset * zoomCos2D) / 4096.0F + x;
			float sy3 = (-((float) this.getWidth() - xOffset) * zoomCos2D + -yOffset * zoomSin2D) / 4096.0F + y;
			// The fourth corner is not computed. The callee receives top-left, top-right,
			// bottom-left, and the last three ints pass positionally.
			this.drawTriangleSprite(sx1, sy1, sx3, sy3, sx2, sy2, opacity, colour, clipInfo);
		}
	}

	public final void drawRotatedTexturedCentred(float centreX, float centreY, int scale, int angle,
			TextureSource texture, int offsetX, int offsetY) {
		// Uses a centre pivot for the textured rotation, with scale and angle passed into the
		// matching slots.
		this.drawRotatedTexturedSprite(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				scale, angle, texture, offsetX, offsetY);
	}

	public final void drawTriangleSpriteCopy(float x1, float y1, float x2, float y2, float x3, float y3, int colour,
			int opacity, int tereq) {
		// Has the same body as drawTriangleSprite.
		this.drawTriangleSpriteBase(x1, y1, x2, y2, x3, y3, colour, opacity, tereq, 1);
	}

	final void drawTexturedQuad(float x1, float y1, float x2, float y2, float x3, float y3, TextureSource texture,
			int tereq, int clipInfo) {
		// Fixes the opacity slot at 1. The tereq and clipInfo values pass through.
		this.drawTexturedQuadBase(x1, y1, x2, y2, x3, y3, 1, texture, tereq, clipInfo);
	}

	public final void drawScaledSpriteAtGrid(int x, int y, int srcX, int srcY, int dstX, int dstY, int theta) {
		// Has the same body as drawScaledSpriteAtPoint.
		this.drawScaledRegion(x, y, srcX, srcY, dstX, dstY, theta, 1);
	}

	public final void drawScaledSpriteAtCell(int x, int y, int srcX, int srcY, int dstX, int dstY, int theta) {
		// Has the same body as drawScaledSpriteAtPoint.
		this.drawScaledRegion(x, y, srcX, srcY, dstX, dstY, theta, 1);
	}

	public final void drawLineAt(int x, int y, int width, int height) {
		// Here width and height go to drawTransformedSprite with the fixed 1, -1, 1.
		this.drawTransformedSprite(x, y, width, height, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtRotation(float rotationX, float rotationY, float originX, float originY,
			int scale, int angle) {
		// Forwards every argument in order, with the fixed 1, -1, 1.
		this.drawRotatedSpriteFull(rotationX, rotationY, originX, originY, scale, angle, 1, -1, 1);
	}

	public final void drawRotatedTexturedSprite(float x, float y, float pivotX, float pivotY, int scale, int rotation,
			TextureSource texture, int param8, int param9) {
		// Applies the same rotation and 4096-based scale as drawRotatedSpriteFull, but ends in the
		// textured-quad primitive. A zero scale draws nothing.
		if (scale != 0) {
			double angle = (double) (rotation & '\uffff') * 9.587379924285257E-5D;
			float sinAngle = (float) Math.sin(angle) * (float) scale;
			float cosAngle = (float) Math.cos(angle) * (float) scale;
			float pivotXScaled = -pivotX;
			float pivotYScaled = -pivotY;
			// Top-left corner, from the pivot offsets negated.
			float x1 = (pivotXScaled * cosAngle + pivotYScaled * sinAngle) / 4096.0F + x;
			float y1 = (-pivotXScaled * sinAngle + pivotYScaled * cosAngle) / 4096.0F + y;
			// Top-right corner is built in two steps. x2 and y2 hold the width term, and the lines
			// after add the -pivotY term and divide.
			float x2 = ((float) this.getWidth() - pivotX) * cosAngle;
			float y2 = -((float) this.getWidth() - pivotX) * sinAngle;
			float x2f = (x2 + pivotYScaled * sinAngle) / 4096.0F + x;
			float y2f = (y2 + pivotYScaled * cosAngle) / 4096.0F + y;
			// Bottom-left corner, at offset (-pivotX, height - pivotY).
			float x3f = (pivotXScaled * cosAngle + ((float) this.getHeight() - pivotY) * sinAngle) / 4096.0F + x;
			float y3f = (-pivotXScaled * sinAngle + ((float) this.getHeight() - pivotY) * cosAngle) / 4096.0F + y;
			// Corners are passed as top-left, top-right, bottom-left. param8 and param9 fill the
			// tereq and clipInfo slots, with opacity fixed at 1.
			this.drawTexturedQuad(x1, y1, x2f, y2f, x3f, y3f, texture, param8, param9);
		}
	}

	public final void drawTexturedCentredAt(float centreX, float centreY, int scale, int angle, TextureSource texture,
			int param7, int param8) {
		// Has the same body as drawRotatedTexturedCentred.
		this.drawRotatedTexturedSprite(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				scale, angle, texture, param7, param8);
	}

	public final void drawSpriteAtAnchor(int x, int y) {
		// Has the same effect as draw.
		this.drawSpriteRegionAt(x, y, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtOffset(float baseX, float baseY, float offsetX, float offsetY, int scale,
			int angle) {
		// Forwards every argument in order, with the fixed 1, -1, 1.
		this.drawRotatedSpriteFull(baseX, baseY, offsetX, offsetY, scale, angle, 1, -1, 1);
	}

	final void drawTexturedQuadCopy(float x1, float y1, float x2, float y2, float x3, float y3, TextureSource texture,
			int tereq, int clipInfo) {
		// Has the same body as drawTexturedQuad.
		this.drawTexturedQuadBase(x1, y1, x2, y2, x3, y3, 1, texture, tereq, clipInfo);
	}

	public final void drawRotatedSpriteCentredScaled3(float centreX, float centreY, int angle, int spriteID, int opacity,
			int colour, int clipInfo) {
		// Has the same body as drawRotatedSpriteCentredScaled.
		this.drawRotatedSpriteFull(centreX, centreY, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F,
				angle, spriteID, opacity, colour, clipInfo);
	}

	public final void drawRotatedScaledSpriteAlt(float x1, float y1, float x2, float y2, int width, int height,
			int colour, int opacity, int param7, int param8) {
		// Width and height are separate 4096-based scales for the horizontal and vertical offsets.
		// If either is zero, nothing is drawn.
		if (width != 0 && height != 0) {
			// The rotation comes from the low 16 bits of colour.
			double angle = (double) (colour & '\uffff') * 9.587379924285257E-5D;
			// Height-scaled factors apply to vertical offsets and width-scaled factors to
			// horizontal ones: sx = dx*cosW + dy*sinH, sy = -dx*sinW + dy*cosH.
			float sinHeight = (float) Math.sin(angle) * (float) height;
			float cosHeight = (float) Math.cos(angle) * (float) height;
			float sinWidth = (float) Math.sin(angle) * (float) width;
			float cosWidth = (float) Math.cos(angle) * (float) width;
			float pivotXScaledNeg = -x2 * cosWidth;
			float pivotYScaledNeg = -y2 * sinHeight;
			// Top-left corner. Example: a 32 by 16 sprite with pivot (16, 8) at (100, 50), width
			// 8192, height 4096 and angle 0 gives (68, 42).
			float x1Transformed = (pivotXScaledNeg + pivotYScaledNeg) / 4096.0F + x1;
			float pivotXScaledNeg2 = -(-x2) * sinWidth;
			float pivotYScaledNeg2 = -y2 * cosHeight;
			float y1Transformed = (pivotXScaledNeg2 + pivotYScaledNeg2) / 4096.0F + y1;
			// Top-right corner. In the example it lands at (132, 42), twice the normal width.
			float x2Transformed = ((float) this.getWidth() - x2) * cosWidth;
			float y2Transformed = -((float) this.getWidth() - x2) * sinWidth;
			float x2Final = (x2Transformed + -y2 * sinHeight) / 4096.0F + x1;
			float y2Final = (y2Transformed + -y2 * cosHeight) / 4096.0F + y1;
			// Bottom-left corner. In the example it lands at (68, 58).
			float x3Transformed = -x2 * cosWidth;
			float y3Transformed = (float) this.getHeight() - y2;
			float x3Final = (x3Transformed + y3Transformed * sinHeight) / 4096.0F + x1;
			float y3Transformed2 = -(-x2) * sinWidth;
			float y3Final = (y3Transformed2 + ((float) this.getHeight() - y2) * cosHeight) / 4096.0F + y1;
			// Passes the corners as top-left, top-right, bottom-left; opacity, param7 and param8
			// go positionally into the last three slots.
			this.drawTriangleSprite(x1Transformed, y1Transformed, x2Final, y2Final, x3Final, y3Final, opacity, param7,
					param8);
		}
	}

	public final void drawRotatedScaledSpriteTriangle(float x1, float y1, float rotatedCentreX2, float rotatedCentreY2,
			int widthScale, int heightScale, int colour, int opacity, int tereq, int user1) {
		// Uses the same maths as drawRotatedScaledSpriteAlt. widthScale and heightScale must both
		// be non-zero, and the low 16 bits of colour give the angle.
		if (widthScale != 0 && heightScale != 0) {
			double angle = (double) (colour & '\uffff') * 9.587379924285257E-5D;
			float sinHeight = (float) Math.sin(angle) * (float) heightScale;
			float cosHeight = (float) Math.cos(angle) * (float) heightScale;
			float sinWidth = (float) Math.sin(angle) * (float) widthScale;
			float cosWidth = (float) Math.cos(angle) * (float) widthScale;
			float pivotXScaledNeg = -rotatedCentreX2 * cosWidth;
			float pivotYScaledNeg = -rotatedCentreY2 * sinHeight;
			float x1Transformed = (pivotXScaledNeg + pivotYScaledNeg) / 4096.0F + x1;
			float pivotXScaledNeg2 = -(-rotatedCentreX2) * sinWidth;
			float pivotYScaledNeg2 = -rotatedCentreY2 * cosHeight;
			float y1Transformed = (pivotXScaledNeg2 + pivotYScaledNeg2) / 4096.0F + y1;
			float x2Transformed = ((float) this.getWidth() - rotatedCentreX2) * cosWidth;
			float y2Transformed = -((float) this.getWidth() - rotatedCentreX2) * sinWidth;
			float x2Final = (x2Transformed + -rotatedCentreY2 * sinHeight) / 4096.0F + x1;
			float y2Final = (y2Transformed + -rotatedCentreY2 * cosHeight) / 4096.0F + y1;
			float x3Transformed = -rotatedCentreX2 * cosWidth;
			float y3Final = (float) this.getHeight() - rotatedCentreY2;
			float x3Final = (x3Transformed + y3Final * sinHeight) / 4096.0F + x1;
			float y3Transformed2 = -(-rotatedCentreX2) * sinWidth;
			float y3Final2 = (y3Transformed2 + ((float) this.getHeight() - rotatedCentreY2) * cosHeight) / 4096.0F + y1;
			// Passes opacity, tereq and user1 positionally as the last three arguments.
			this.drawTriangleSprite(x1Transformed, y1Transformed, x2Final, y2Final, x3Final, y3Final2, opacity, tereq,
					user1);
		}
	}

	public final void drawRotatedScaledSpriteTriangle2(float x1, float y1, float width2, float height2, int widthScale,
			int scaleDivisor, int colour, int opacity, int tereq, int user1) {
		// Uses the same maths as drawRotatedScaledSpriteAlt, with scaleDivisor acting as the
		// height multiplier and not as a divisor.
		if (widthScale != 0 && scaleDivisor != 0) {
			double angle = (double) (colour & '\uffff') * 9.587379924285257E-5D;
			float sinHeight = (float) Math.sin(angle) * (float) scaleDivisor;
			float cosHeight = (float) Math.cos(angle) * (float) scaleDivisor;
			float sinWidth = (float) Math.sin(angle) * (float) widthScale;
			float cosWidth = (float) Math.cos(angle) * (float) widthScale;
			float pivotXScaledNeg = -width2 * cosWidth;
			float pivotYScaledNeg = -height2 * sinHeight;
			float x1Transformed = (pivotXScaledNeg + pivotYScaledNeg) / 4096.0F + x1;
			float pivotXScaledNeg2 = -(-width2) * sinWidth;
			float pivotYScaledNeg2 = -height2 * cosHeight;
			float y1Transformed = (pivotXScaledNeg2 + pivotYScaledNeg2) / 4096.0F + y1;
			float x2Transformed = ((float) this.getWidth() - width2) * cosWidth;
			float y2Transformed = -((float) this.getWidth() - width2) * sinWidth;
			float x2Final = (x2Transformed + -height2 * sinHeight) / 4096.0F + x1;
			float y2Final = (y2Transformed + -height2 * cosHeight) / 4096.0F + y1;
			float x3Transformed = -width2 * cosWidth;
			float y3Final = (float) this.getHeight() - height2;
			float x3Final = (x3Transformed + y3Final * sinHeight) / 4096.0F + x1;
			float y3Transformed2 = -(-width2) * sinWidth;
			float y3Final2 = (y3Transformed2 + ((float) this.getHeight() - height2) * cosHeight) / 4096.0F + y1;
			this.drawTriangleSprite(x1Transformed, y1Transformed, x2Final, y2Final, x3Final, y3Final2, opacity, tereq,
					user1);
		}
	}

	public final void drawRotatedScaledSpriteClipped(float xOrigin, float yOrigin, float waterOffset,
			float cameraRotation, int cameraPitch, int cameraYaw, int cameraScale, int rotation, int height,
			int colour) {
		// Uses the same maths as drawRotatedScaledSpriteAlt, by position. cameraPitch scales
		// horizontal offsets and cameraYaw scales vertical ones. cameraScale gives the angle,
		// waterOffset and cameraRotation form the pivot, and rotation, height and colour fill the
		// last three slots.
		if (cameraPitch != 0 && cameraYaw != 0) {
			double angle = (double) (cameraScale & '\uffff') * 9.587379924285257E-5D;
			float sinHeight = (float) Math.sin(angle) * (float) cameraYaw;
			float cosHeight = (float) Math.cos(angle) * (float) cameraYaw;
			float sinWidth = (float) Math.sin(angle) * (float) cameraPitch;
			float cosWidth = (float) Math.cos(angle) * (float) cameraPitch;
			float pivotXScaledNeg = -waterOffset * cosWidth;
			float pivotYScaledNeg = -cameraRotation * sinHeight;
			float x1Transformed = (pivotXScaledNeg + pivotYScaledNeg) / 4096.0F + xOrigin;
			float pivotXScaledNeg2 = -(-waterOffset) * sinWidth;
			float pivotYScaledNeg2 = -cameraRotation * cosHeight;
			float y1Transformed = (pivotXScaledNeg2 + pivotYScaledNeg2) / 4096.0F + yOrigin;
			float x2Transformed = ((float) this.getWidth() - waterOffset) * cosWidth;
			float y2Transformed = -((float) this.getWidth() - waterOffset) * sinWidth;
			float x2Final = (x2Transformed + -cameraRotation * sinHeight) / 4096.0F + xOrigin;
			float y2Final = (y2Transformed + -cameraRotation * cosHeight) / 4096.0F + yOrigin;
			float x3Transformed = -waterOffset * cosWidth;
			float y3Final = (float) this.getHeight() - cameraRotation;
			float x3Final = (x3Transformed + y3Final * sinHeight) / 4096.0F + xOrigin;
			float y3Transformed2 = -(-waterOffset) * sinWidth;
			float y3Final2 = (y3Transformed2 + ((float) this.getHeight() - cameraRotation) * cosHeight) / 4096.0F
					+ yOrigin;
			this.drawTriangleSprite(x1Transformed, y1Transformed, x2Final, y2Final, x3Final, y3Final2, rotation, height,
					colour);
		}
	}

	public final void drawRotatedTexturedSpriteFull(float x, float y, float pivotX, float pivotY, int scale,
			int rotation, TextureSource texture, int param8, int param9) {
		// Gives the same result as drawRotatedTexturedSprite by the same rotation, only grouped
		// differently.
		if (scale != 0) {
			double angle = (double) (rotation & '\uffff') * 9.587379924285257E-5D;
			float sinAngle = (float) Math.sin(angle) * (float) scale;
			float cosAngle = (float) Math.cos(angle) * (float) scale;
			float pivotXScaled = -pivotX * cosAngle;
			float pivotYScaled = -pivotY * sinAngle;
			float x1 = (pivotXScaled + pivotYScaled) / 4096.0F + x;
			float pivotXScaled2 = -(-pivotX) * sinAngle;
			float pivotYScaled2 = -pivotY * cosAngle;
			float y1 = (pivotXScaled2 + pivotYScaled2) / 4096.0F + y;
			// Top-right corner, with both offset terms summed before the division.
			float x2 = ((float) this.getWidth() - pivotX) * cosAngle + -pivotY * sinAngle;
			float y2 = -((float) this.getWidth() - pivotX) * sinAngle + -pivotY * cosAngle;
			float x2Final = x2 / 4096.0F + x;
			float y2Final = y2 / 4096.0F + y;
			float x3Final = (-pivotX * cosAngle + ((float) this.getHeight() - pivotY) * sinAngle) / 4096.0F + x;
			float y3Final = (-(-pivotX) * sinAngle + ((float) this.getHeight() - pivotY) * cosAngle) / 4096.0F + y;
			// Uses the same corner order and fixed opacity 1 as drawRotatedTexturedSprite.
			this.drawTexturedQuad(x1, y1, x2Final, y2Final, x3Final, y3Final, texture, param8, param9);
		}
	}
}
