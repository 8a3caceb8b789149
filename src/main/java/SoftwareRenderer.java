public abstract class SoftwareRenderer {
	int bufferHeight;
	float[] dstFloats;
	int[] dstInts;

	abstract FrameBuffer getActive(int arg0);

	abstract void upload(int arg0, int arg1, int[] arg2, float[] arg3);
}
