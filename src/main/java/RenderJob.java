/**
 * A request for working memory that the renderer makes with the number of bytes it is to reserve
 * and takes back in submitJob.
 */
public class RenderJob {
	/**
	 * Bytes to reserve; submitJob hands it to createBufferObject unchanged.
	 */
	final int size;

	RenderJob(int size) {
		this.size = size;
	}
}
