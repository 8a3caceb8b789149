/**
 * Describes a vertex component by an id, a packed code below 16, a component count and a
 * TextureFilter whose byte size feeds the stride. Twelve instances, TYPE_0 to TYPE_11, are built
 * during class initialization: TYPE_0 in its field initializer and the rest in the static block,
 * which also sets nibbleBits, the slot width PackedComponentList uses to pack codes. Each
 * instance's packed code equals its TYPE_ number. The five lookup methods map codes 0 to 6 back to
 * instances and return null for anything else, so TYPE_7 to TYPE_11 cannot be recovered from a
 * packed code.
 */
public class VertexComponentType {
	static VertexComponentType TYPE_9;
	public static VertexComponentType TYPE_1;
	/**
	 * Packed codes must stay below this so they fit the four-bit mask PackedComponentList applies;
	 * the constructor throws at 16 or more.
	 */
	static final int maxPackedCode = 16;
	TextureFilter textureFilter;
	public static VertexComponentType TYPE_4;
	public static VertexComponentType TYPE_5;
	public static VertexComponentType TYPE_6;
	static VertexComponentType TYPE_7;
	static VertexComponentType TYPE_8;
	public static VertexComponentType TYPE_3;
	public static VertexComponentType TYPE_2;
	static VertexComponentType TYPE_11;
	/**
	 * Bytes per element, fixed in the constructor from the component count and the filter.
	 */
	public int byteStride;
	public static VertexComponentType TYPE_0 = new VertexComponentType(6, 0, 3,
			TextureFilter.PRIMARY);
	/**
	 * Shift width per slot in PackedComponentList; it stays 0 until the end of the static block.
	 */
	static int nibbleBits;
	/**
	 * Key for the lookup methods and the value PackedComponentList stores in a slot.
	 */
	int packedCode;
	static VertexComponentType TYPE_10;
	int componentCount;
	/**
	 * Taken from the first constructor argument and distinct from packedCode; for example, TYPE_2
	 * has id 11 but code 2.
	 */
	public int codeId;

	static {
		// Static initializers run in textual order, so TYPE_0 already exists here, and every TYPE_
		// field is set before the named aliases below copy them.
		TYPE_1 = new VertexComponentType(2, 1, 3,
				TextureFilter.PRIMARY);
		TYPE_2 = new VertexComponentType(11, 2, 4,
				TextureFilter.SECONDARY);
		TYPE_3 = new VertexComponentType(5, 3, 1,
				TextureFilter.PRIMARY);
		TYPE_4 = new VertexComponentType(3, 4, 2,
				TextureFilter.PRIMARY);
		TYPE_5 = new VertexComponentType(7, 5, 3,
				TextureFilter.PRIMARY);
		TYPE_6 = new VertexComponentType(4, 6, 4,
				TextureFilter.PRIMARY);
		TYPE_7 = new VertexComponentType(9, 7, 4,
				TextureFilter.PRIMARY);
		TYPE_8 = new VertexComponentType(1, 8, 4,
				TextureFilter.PRIMARY);
		TYPE_9 = new VertexComponentType(0, 9, 4,
				TextureFilter.PRIMARY);
		TYPE_10 = new VertexComponentType(8, 10, 3,
				TextureFilter.PRIMARY);
		TYPE_11 = new VertexComponentType(10, 11, 3,
				TextureFilter.PRIMARY);
		// Assigned after every constructor has run, so no constructor can use this value.
		nibbleBits = BaseLevel.bitLength(16, 1481177278);
	}

	/**
	 * The types under the names the vertex layouts give them, told apart by their components:
	 * the position (TYPE_0) and normal (TYPE_1) three floats each, the colour four bytes, the
	 * extra value one float and the texture coordinates two floats. Set after the static block,
	 * so they take the instances it made.
	 */
	public static final VertexComponentType POSITION = TYPE_0;
	public static final VertexComponentType NORMAL = TYPE_1;
	public static final VertexComponentType LIGHT = TYPE_1;
	public static final VertexComponentType COLOUR = TYPE_2;
	public static final VertexComponentType COLOR = TYPE_2;
	public static final VertexComponentType EXTRA = TYPE_3;
	public static final VertexComponentType TEXCOORD = TYPE_4;
	public static final VertexComponentType TEX_COORD = TYPE_4;
	/**
	 * The blit quad's components as HardwareRenderer names them (the same layout NativeRenderer
	 * builds as POSITION, COLOUR, TEXCOORD, TEXCOORD), and the terrain's second stream of
	 * four-byte vertex colours.
	 */
	public static final VertexComponentType COMPONENT_1 = TYPE_0;
	public static final VertexComponentType COMPONENT_2 = TYPE_2;
	public static final VertexComponentType COMPONENT_3 = TYPE_4;
	public static final VertexComponentType INSTANCE = TYPE_2;

	/**
	 * Like forCode, byIndex, lookup and getByOrdinal, this returns null outside 0..6, so callers
	 * must expect null for codes 7 to 11.
	 */
	static VertexComponentType fromCode(int code) {
		switch (code) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		default:
			return null;
		}
	}

	/**
	 * The stride is the component count times a value derived from the filter's byteSize.
	 */
	VertexComponentType(int componentId, int packedCode, int compCount,
			TextureFilter filter) {
		codeId = componentId;
		this.packedCode = packedCode;
		componentCount = compCount;
		textureFilter = filter;
		byteStride = componentCount * (-2141494347 * textureFilter.byteSize);
		// The check runs after the fields are assigned, but the throw means the object is never
		// returned. Here it would fire during class initialization, leaving the whole class
		// unusable.
		if (this.packedCode >= maxPackedCode)
			throw new RuntimeException();
	}

	static VertexComponentType forCode(int code) {
		switch (code) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		default:
			return null;
		}
	}

	static VertexComponentType byIndex(int index) {
		switch (index) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		default:
			return null;
		}
	}

	static VertexComponentType lookup(int code) {
		switch (code) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		default:
			return null;
		}
	}

	static VertexComponentType getByOrdinal(int ordinal) {
		switch (ordinal) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		default:
			return null;
		}
	}
}
