public class SkillLevelProvider {
}
