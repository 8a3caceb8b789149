public class LoadFault {
}
