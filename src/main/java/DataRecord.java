/**
 * A record of TextDelta.records.
 */
public class DataRecord {
}
