/**
 * A request for the models of something drawn on an interface: a key and its kind, or a model
 * id. Stored scaled: key times 3969863506068427945L, keyType times 522913343, modelId times
 * 1398519043 give the values.
 */
public class ModelRequest {
	long key;
	int keyType;
	int modelId;
}
