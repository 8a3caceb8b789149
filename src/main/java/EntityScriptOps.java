public class EntityScriptOps {
}
