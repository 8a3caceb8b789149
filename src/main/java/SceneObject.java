import java.io.File;

public class SceneObject {
	public int refCount;
	public SceneObject parent;
	public int depth;
	public int offsetX;
	public int offsetY;
	public int size;
	public Matrix42 matrix;
	
	SceneObject cloneWithLevel(int level) {
		// The clone and spawn variants below all build a new object from this.size and the given
		// depth argument.
		return new SceneObject(1365935655 * this.size, level);
	}
	SceneObject cloneWithDepth(int depth) {
		return new SceneObject(1365935655 * this.size, depth);
	}
	public ForceDefinition resolveEntry(byte unused) {
		return Config2.getDefinition(1365935655 * this.size, (short) -16904);
	}
	
public ForceDefinition resolveEntryDefault() {
		return Config2.getDefinition(1365935655 * this.size, (short) -14056);
	}
SceneObject forkWithIndex(int index) {
		return new SceneObject(1365935655 * this.size, index);
	}
	SceneObject(int size, int depth) {
		this.size = -526349929 * size;
		this.depth = 1591864185 * depth;
	}
	SceneObject branchWithDepth(int depth) {
		return new SceneObject(1365935655 * this.size, depth);
	}
	SceneObject spawnChildPair(int depth, int dummy) {
		return new SceneObject(1365935655 * this.size, depth);
	}
	SceneObject spawnChild(int depth) {
		return new SceneObject(1365935655 * this.size, depth);
	}
	static void setDataDirectory(File dataDirectory, int dummy2) {
		StereoPanCalculator.dataDirectory = dataDirectory;
		// dataDirectory is assigned before the check, so a missing directory leaves it set. It
		// then throws with an empty message, and dataDirSet is never set in that case.
		if (!StereoPanCalculator.dataDirectory.exists()) {
			throw new RuntimeException("");
		}
		ScriptCommands2.dataDirSet = true;
	}
	static final void flushPendingOps(ScriptState state, byte dummy2) {
		state.intStackPtr -= 819078199;
		int key = state.intStack[state.intStackPtr * -117934955];
		int tableId = state.intStack[state.intStackPtr * -117934955 + 1];
		int value = state.intStack[state.intStackPtr * -117934955 + 2];
		// A tableId of -1 throws, and so does a table whose key differs from the popped key.
		// Otherwise the result pushed is 1 or 0.
		if (tableId == -1) {
			throw new RuntimeException();
		} else {
			ConfigTable2 config = ConfigStore2.store
					.get(tableId, 1630744336);
			if (config.key != key) {
				throw new RuntimeException();
			} else {
				state.intStack[(state.intStackPtr -= 1158629699) * -117934955
						- 1] = config.containsValue(Integer.valueOf(value),
								(byte) -100) ? 1 : 0;
			}
		}
	}
	static final void pushObjectField(ScriptState state, int dummy) {
	int index = state.intStack[(state.intStackPtr -= -1158629699) 
	* -117934955];
	state.intStack[(state.intStackPtr -= 
					1158629699) * -117934955 - 1] =
							client.slots[index].value * -1552248387;
	}
		static final void pushFlagCheck(ScriptState state, byte dummy) {
		ScriptUtil.processPending(442074204);
	}
	public static Matrix4 createRandomRotation(byte dummy) {
		Matrix4 matrix = new Matrix4();
		matrix.setRotation(0.0F, 1.0F, 0.0F, 
				(float) (Math.random() * Math.PI * 2.0D));
		// (0.5 + 0.5r) * 256 - 128 equals 128r, so the x offset is in [0, 128). For example, r =
		// 0.5 gives 64.
		matrix.translate((float) (0.5D + 0.5D * Math.random()) * 256.0F - 		
				128.0F, 0.0F, 0.0F);
		// A second random yaw is applied after the offset, so the offset ends up pointing in a
		// random direction.
		matrix.rotate(0.0F, 1.0F, 0.0F, 
				(float) (Math.random() * Math.PI * 2.0D));
		return matrix;
	}
}
