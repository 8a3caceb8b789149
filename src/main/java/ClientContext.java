import java.util.List;

public abstract class ClientContext {
	boolean active;
	List<ForceInstance> forceInstances;
	int level;
	boolean ready;
	boolean released;

	abstract void advance(int arg0);

	abstract void apply(byte arg0, int arg1, int arg2, int arg3, int arg4);

	abstract void drawFrame(Scene arg0, Renderer arg1);

	abstract void refresh(int arg0);

	abstract void release();

	abstract void render(Scene arg0, Renderer arg1);

	abstract void reset();

	abstract void updateTracked(Renderer arg0, int arg1, Tracker[] arg2, SceneObject[] arg3, boolean arg4);

	abstract void update(Renderer arg0, int arg1, ParticleEmitter[] arg2, ParticleEffector[] arg3, boolean arg4);

	abstract boolean update(Renderer arg0, long arg1);
}
