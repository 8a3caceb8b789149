/**
 * The object kind values AbstractRenderer, FloorDefinitionLoader and GameLoopTasks compare
 * against.
 */
public class ObjectKind {
	/** The host page's parameters the settings and date cookies are written with (ScriptCommands, LoaderEffectEntry). */
	static final ObjectKind COOKIE_DOMAIN = new ObjectKind("cookie_domain");
	/**
	 * Like COOKIE_DOMAIN, this names a host page parameter.
	 */
	static final ObjectKind COOKIE_PREFIX = new ObjectKind("cookie_prefix");
	/**
	 * These kinds carry no data because their paramName stays null. They differ only by identity,
	 * so they are told apart with ==.
	 */
	static final ObjectKind kind0 = new ObjectKind();
	static final ObjectKind kind1 = new ObjectKind();
	static final ObjectKind kind10 = new ObjectKind();
	static final ObjectKind kind11 = new ObjectKind();
	static final ObjectKind kind12 = new ObjectKind();
	static final ObjectKind kind13 = new ObjectKind();
	static final ObjectKind kind14 = new ObjectKind();
	static final ObjectKind kind15 = new ObjectKind();
	static final ObjectKind kind16 = new ObjectKind();
	static final ObjectKind kind17 = new ObjectKind();
	static final ObjectKind kind18 = new ObjectKind();
	static final ObjectKind kind19 = new ObjectKind();
	static final ObjectKind kind2 = new ObjectKind();
	static final ObjectKind kind20 = new ObjectKind();
	static final ObjectKind kind21 = new ObjectKind();
	static final ObjectKind kind22 = new ObjectKind();
	static final ObjectKind kind23 = new ObjectKind();
	static final ObjectKind kind24 = new ObjectKind();
	static final ObjectKind kind25 = new ObjectKind();
	static final ObjectKind kind26 = new ObjectKind();
	static final ObjectKind kind27 = new ObjectKind();
	static final ObjectKind kind28 = new ObjectKind();
	static final ObjectKind kind29 = new ObjectKind();
	static final ObjectKind kind3 = new ObjectKind();
	static final ObjectKind kind30 = new ObjectKind();
	static final ObjectKind kind31 = new ObjectKind();
	static final ObjectKind kind32 = new ObjectKind();
	static final ObjectKind kind33 = new ObjectKind();
	static final ObjectKind kind34 = new ObjectKind();
	static final ObjectKind kind35 = new ObjectKind();
	static final ObjectKind kind36 = new ObjectKind();
	static final ObjectKind kind37 = new ObjectKind();
	static final ObjectKind kind38 = new ObjectKind();
	static final ObjectKind kind39 = new ObjectKind();
	static final ObjectKind kind4 = new ObjectKind();
	static final ObjectKind kind5 = new ObjectKind();
	static final ObjectKind kind6 = new ObjectKind();
	static final ObjectKind kind7 = new ObjectKind();
	static final ObjectKind kind8 = new ObjectKind();
	static final ObjectKind kind9 = new ObjectKind();
	static short[] searchResults;

	/** The name of the host page's parameter; null for the kinds that are not one. */
	String paramName;

	/**
	 * A step of the game tick (GameLoopTasks, after the free camera's, before the game state is
	 * checked again). Nothing in the tree shows what it steps: no uncalled first-commit step of
	 * this form is left, so it does nothing (an open gap, named in core-s6's notes).
	 */
	static void refresh(short unused) {
	}

	/**
	 * Leaves paramName null.
	 */
	ObjectKind() {
	}

	/**
	 * In this class it is used only for the two cookie parameters.
	 */
	ObjectKind(String paramName) {
		this.paramName = paramName;
	}
}
