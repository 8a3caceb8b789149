/**
 * An empty type; each RegionAccessRequest carries one as the access it queues.
 */
public class RegionAccess {
}
