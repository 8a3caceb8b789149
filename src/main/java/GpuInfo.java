/**
 * What a device reports about its adapter: vendor, toolkit name, API version, description and
 * driver version.
 */
public class GpuInfo {

	final int vendorId;
	final String toolkitName;
	final int apiVersion;
	final String description;
	final long driverVersion;

	GpuInfo(int vendorId, String toolkitName, int apiVersion, String description, long driverVersion) {
		this.vendorId = vendorId;
		this.toolkitName = toolkitName;
		this.apiVersion = apiVersion;
		this.description = description;
		this.driverVersion = driverVersion;
	}
}
