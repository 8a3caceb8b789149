/**
 * Plain record of one frame: start X, Y and Z, width, duration, a flag and three values narrowed
 * to short, so only the low 16 bits of each of those int arguments survive.
 */
public class FrameData {
	int startX;
	int width;
	int startY;
	int duration;
	short shortValueA;
	short shortValueB;
	int startZ;

	FrameData(int startX, int startY, int startZ, int width, int shortValueA, int shortValueB, int shortValueC, int unusedFirst, int unusedSecond, boolean unusedFlag, boolean already, int duration) {
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.width = width;
		this.shortValueA = (short) shortValueA;
		this.shortValueB = (short) shortValueB;
		this.shortValueC = (short) shortValueC;
		this.already = already;
		this.duration = duration;
	}

	boolean already;
	short shortValueC;
}
