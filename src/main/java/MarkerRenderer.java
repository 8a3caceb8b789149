/**
 * Wraps an int pixel array with a width and height as an ImageSurface, and adds two static
 * routines. One writes a developer flag to a script's int stack. The other draws a minimap icon.
 * It rotates the icon's offset by the camera angle, shrinks it by zoom except in mode 2, and
 * places the sprite. When the sprite would cross the minimap border, it draws an edge icon on that
 * border instead, turned toward the icon.
 */
public class MarkerRenderer implements ImageSurface
{
	int height;
	int width;
	int[] pixels;
	@Override
	public int getHeight2()
	{
		return height * -117465643;
	}
	@Override
	public void reset()
	{
	}
	@Override
	public int getWidth3()
	{
		return width * 1726504095;
	}
	@Override
	public int getWidth()
	{
		return width * 1726504095;
	}
	MarkerRenderer(int w, int h, int[] pixelData)
	{
		// Width and height are stored through multipliers, and each getter applies its own
		// multiplier on read, so the fields do not hold the raw sizes.
		width = 578142047 * w;
		height = h * 377795453;
		pixels = pixelData;
	}
	MarkerRenderer(int w, int h)
	{
		// The new array holds h*w zeros.
		this(w, h, new int[h * w]);
	}
	@Override
	public int getWidth2()
	{
		return width * 1726504095;
	}
	@Override
	public int getHeight4()
	{
		return height * -117465643;
	}
	@Override
	public int getHeight3()
	{
		return height * -117465643;
	}
	@Override
	public int getHeight()
	{
		return height * -117465643;
	}
	@Override
	public void flush()
	{
	}
	static final void pushDevFlag(ScriptState state, int i)
	{
		// The flag stays true when the feature is off, when the call returns null, or when it
		// throws. A non-Boolean result raises ClassCastException, which is also caught.
		boolean enabled = true;
		if (client.devFlagEnabled) {
			try {
				Object result = RenderQueue.primary.invokeNoArgsInt(-326185068);
				if (null != result) enabled = (boolean)result;
			} catch (Throwable throwable) {
			}
		}
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = enabled ? 1 : 0;
	}
	static void drawMinimapIcon(Component2 minimap, DrawContext clipArea, int x, int y, int dx, int dy, int mapIconSlot, long alpha)
	{
		// Icons beyond alpha in squared distance are not drawn: dx 3 and dy 4 give 25, which is
		// skipped when alpha is 24.
		if (dx * dx + dy * dy > alpha) return;
		
		int angle;
		// Masking with 0x3fff keeps the table index in 0 to 16383 and wraps negative sums.
		if ((CameraMode.mode * 1225671807) == 3) angle = (int)(CameraHolder.camera.getYaw((byte)23) * 2607.5945876176133) + (client.minimapAngleOffset * -301202637) & 0x3fff;
		else if (1225671807 * CameraMode.mode == 2) angle = (int)(client.minimapAngle) & 0x3fff;
		else angle = client.minimapAngleOffset * -301202637 + (int)client.minimapAngle & 0x3fff;
			int sin = Trig.sine[angle];
		int cos = Trig.cosine[angle];
		if (1225671807 * CameraMode.mode != 2)
		{
			// A zoom term of 0 leaves sine and cosine unchanged, and 256 halves them.
			sin = sin * 256 / (256 + (client.minimapZoom * -703526097));
			cos = 256 * cos / (256 + (client.minimapZoom * -703526097));
		}   
		// The shift by 14 divides each sum by 16384. y1 is subtracted later because screen y grows
		// downward.
		int x1 = sin * dy + cos * dx >> 14;
		int y1 = cos * dy - sin * dx >> 14;
		Slot sprite = ComponentSlot.slots[mapIconSlot];
		int cx = sprite.getClipX();
		int cy = sprite.getClipWidth();
		// The icon is centred horizontally on its point with its bottom edge on the point; cx
		// serves as width and cy as height.
		int left = x1 + minimap.width * -719017229 / 2 - cx / 2;
		int right = left + cx;
		int top = -y1 + 908189925 * minimap.height / 2 - cy;
		int bottom = top + cy;
		boolean edge = false;
		
				if (clipArea != null) {
			if (!clipArea.contains(left, top, 2063021500) || !clipArea.contains(right, top, 2063021500) || !clipArea.contains(left, bottom, 2063021500) || !clipArea.contains(right, bottom, 2063021500)) edge = true;
		} else {
			int h = cy, w = cx;
			w /= 2;
			// Without a clip area, the horizontal test lets half the icon's width pass either
			// side.
			if (top <= -h || bottom >= 908189925 * minimap.height || left <= -w || right >= -719017229 * minimap.width + w) edge = true;
		}
		
		if (edge)
		{
			// Icon lies outside the visible area: draw the edge icon rotated towards it.
			double angleRad = Math.atan2(x1, y1);
			double angle2 = Math.atan2(Math.abs(x1), Math.abs(y1));
			double angle3 = Math.atan2(minimap.width * -719017229 / 2, 908189925 * minimap.height / 2);
			double angle4 = 0.;
			int v1 = 0;
			// For an icon straight up (x1 0, y1 10), angleRad is 0 and below angle3, so angle4 is
			// π/2 and the radius equals half the minimap height.
			if (angle2 < angle3) {
				angle4 = 1.5707963267948966 - angleRad;
				v1 = minimap.height * 908189925 / 2;
			} else {
				angle4 = angleRad;
				v1 = -719017229 * minimap.width / 2;
			}
			// sin of π/2 is 1, so dRadius equals v1.
			double sinValue = Math.sin(1.5707963267948966);
			double dCos = Math.sin(angle4);
			double dRadius = (double)v1 * sinValue;
			int radius = Math.abs((int)-(dRadius / dCos));
			// The rotation is minus angleRad over 2π times 65535, so a full turn spans 65535 units
			// in the opposite sense.
			Region.slots[mapIconSlot].drawRotatedSpriteCentred(0.0F + ((float)x + minimap.width * -719017229 / 2.0F), (float)y + minimap.height * 908189925 / 2.0F - 0.0F, Region.slots[mapIconSlot].getWidth() / 2.0f, radius, 4096, (int)(65535.0 * (-(angleRad / 6.283185307179586))));
		}
		else 
		{
			if (null != clipArea) sprite.drawTexturedSprite(left + x, top + y, clipArea.texture, x, y);
			else sprite.drawSpriteAtAnchor(x + left, y + top);
		}
	}
}
