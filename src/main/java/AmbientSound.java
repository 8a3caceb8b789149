public class AmbientSound {
	int delayCounter;
	int heightOffset;
	int maxDelay;
	int maxValue;
	int maxX;
	int maxY;
	int minDelay;
	int minValue;
	int minX;
	int minY;
	int plane;
	Object primaryEffect;
	Object primaryPos;
	Object secondaryEffect;
	Object secondaryPos;
	int sequenceId;
	int size;
	Object[] soundIds;
	int timer;
}
