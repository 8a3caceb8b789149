public class EntityModels {
}
