public class GroupText {
}
