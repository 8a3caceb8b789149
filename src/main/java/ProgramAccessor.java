public class ProgramAccessor {
}
