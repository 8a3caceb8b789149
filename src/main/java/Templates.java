/**
 * Templates as GpuCollisionMap use it.
 */
public interface Templates {

	/**
	 * TerrainBatch reads alpha, type and tint from the result for an overlay id.
	 */
	ChatSettings getTemplateAt(int arg0, int arg1);
}
