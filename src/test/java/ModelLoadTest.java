/*
 * Builds model bytes by hand, stores them in test archives and loads them, either directly through
 * Model2.load or through an item definition whose getModel merges the two model groups it names.
 * The checks cover the merged counts, the offset face indices, the doubled coordinates of the part
 * below version 13, the recolour, and the per-face fields that a model's flags turn on.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: models read from the model archive (Model2.load: file 0 of group id), as an item's
 * loader builds its head model (FrameDef.getModel: two parts merged, parts below version 13 in
 * the older scale brought up by 2, then the item's recolours applied).
 */
public class ModelLoadTest {

	/** A triangle of colour 5: with flags 1 (render types), 8 (textures), 16 (vertex labels). */
	static byte[] triangle(int version, int x) {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(version, 0);
		buffer.writeShort(3, 0);
		buffer.writeShort(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(1 | 8 | 16, 0);
		buffer.writeByte(4, 0);
		for (int v = 0; v < 3; v++) {
			// Vertex x runs -x, x, -x, with y equal to the vertex index and label v + 1, so the
			// third vertex carries label 3.
			buffer.writeShort(v == 1 ? x : -x, 0);
			buffer.writeShort(v, 0);
			buffer.writeShort(0, 0);
			buffer.writeByte(v + 1, 0);
		}
		buffer.writeShort(0, 0);
		buffer.writeShort(1, 0);
		buffer.writeShort(2, 0);
		buffer.writeShort(5, 0);
		buffer.writeByte(2, 0);
		buffer.writeShort(0, 0);
		for (int i = 0; i < 3; i++) {
			buffer.writeShort(i, 0);
		}
		return buffer.data;
	}

	static CacheStore models() throws Exception {
		// Group 0 is empty for the missing-model test; group 1 is version 13 at x = 10 and group 2
		// is version 12 at x = 20.
		return CacheFiles.open(7, new byte[][][] { null, { triangle(13, 10) }, { triangle(12, 20) } }, null);
	}

	@Test
	public void anItemsHeadModelIsMergedFromTwoParts() throws Exception {
		Buffer item = new Buffer(16);
		// Item 0 names model groups 1 and 2, then gives one recolour from 5 to 9, and the byte 0
		// ends the definition.
		item.writeByte(91, 0);
		item.writeShort(1, 0);
		item.writeByte(93, 0);
		item.writeShort(2, 0);
		item.writeByte(40, 0);
		item.writeByte(1, 0);
		item.writeShort(5, 0);
		item.writeShort(9, 0);
		item.writeByte(0, 0);
		CacheStore items = CacheFiles.open(19, new byte[][][] { { item.data } }, null);
		LocDefinitionLoader loader = new LocDefinitionLoader(OpCode.ALPHA, Language.english, true, null, items, models());

		Model2 model = loader.getDefinition(0, 0).getModel(true, null, 0);
		assertEquals(6, model.vertexCount);
		assertEquals(2, model.faceCount);
		assertEquals(-10, model.vertexX[0]);
		// Vertex 4 is the second part's middle vertex: its x of 20 is doubled to 40 because that
		// part is below version 13.
		assertEquals(40, model.vertexX[4]);
		// The second face's indices point past the first part's three vertices.
		assertArrayEquals(new int[] { 3, 4, 5 }, new int[] { model.faceA[1], model.faceB[1], model.faceC[1] });
		assertEquals(9, model.faceColour[1]);
		assertEquals(3, model.vertexLabel[5]);
		assertEquals(2, model.faceRenderType[0]);
		assertEquals(-1, model.faceTexture[0]);
		assertEquals(4, model.facePriority[1]);
		assertEquals(2, model.texturedFaceCount);
		assertEquals(13, model.version);
	}

	@Test
	public void aMissingModelIsNull() throws Exception {
		assertNull(Model2.load(models(), 0, 0));
	}

	@Test
	public void aModelWithPerFaceFieldsKeepsThem() throws Exception {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(13, 0);
		buffer.writeShort(3, 0);
		buffer.writeShort(1, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(2 | 4 | 8 | 32, 0);
		for (int i = 0; i < 9; i++) {
			buffer.writeShort(i, 0);
		}
		for (int i = 0; i < 4; i++) {
			buffer.writeShort(i == 3 ? 7 : i, 0);
		}
		buffer.writeByte(6, 0);
		buffer.writeByte(100, 0);
		buffer.writeShort(31, 0);
		buffer.writeByte(9, 0);
		Model2 model = Model2.load(CacheFiles.open(7, new byte[][][] { { buffer.data } }, null), 0, 0);
		assertEquals(6, model.facePriority[0]);
		assertEquals(100, model.faceAlpha[0]);
		// 31 is written but 30 is read back.
		assertEquals(30, model.faceTexture[0]);
		assertEquals(9, model.faceLabel[0]);
		assertEquals(0, model.faceRenderType[0]);
		assertNull(model.vertexLabel);
	}
}
