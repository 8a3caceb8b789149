public class RegionAccessRequest {
}
