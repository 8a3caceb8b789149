/**
 * The ModelProvider of a MobileEntity: builds the entity's models for it.
 */
public class EntityModelProvider extends ModelProvider {
	MobileEntity entity;

	EntityModelProvider(MobileEntity entity) {
		this.entity = entity;
	}
}
