public class OpSetComponentHelper {
}
