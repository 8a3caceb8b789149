public class SlotSource {
}
