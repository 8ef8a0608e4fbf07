/*
 * Classifies a camera address string with plain text tests, which loginDevice uses to choose its
 * connection type. A null address gives false for every test. The tests overlap, since any address
 * starting with "CHA" also passes isTutkId, and all of them are case-sensitive.
 */
package app.video.ezviz;

public class DeviceAddress {
    private String address;

    public DeviceAddress(String address) {
        this.address = address;
    }

    public boolean isTutkId() {

        return address != null && address.startsWith("CH");
    }

    public boolean isVvId() {
        return address != null && address.startsWith("CHA");
    }

    public boolean isIpAddress() {
        // Any dot anywhere in the string counts, so this is a text test rather than address
        // validation.
        return address != null && address.contains(".");
    }

    public boolean isRsvvId() {
        return address != null && address.startsWith("RSV");
    }


}
