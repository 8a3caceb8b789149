/**
 * A store of records that RecordGroup keeps.
 */
public class Store {
}
