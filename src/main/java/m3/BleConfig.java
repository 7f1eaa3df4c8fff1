package m3;

import java.util.UUID;

/**
 * Scan rules for the device manager: which advertisements a scan keeps and how long it runs.
 */
public class BleConfig {

    /**
     * Service UUIDs a device must advertise; null or empty accepts any device.
     */
    public UUID[] serviceFilter = null;

    /**
     * Device names to accept; null or empty accepts any name. With fuzzyMatch a name containing one of
     * them is accepted, otherwise only an equal name.
     */
    public String[] nameFilter = null;

    /**
     * The one address to accept; null or empty accepts any address.
     */
    public String addressFilter = null;

    public boolean autoConnect = false;

    public boolean fuzzyMatch = false;

    /**
     * Milliseconds after which a scan stops by itself; 0 or less scans until stopped.
     */
    public long scanTimeout = 10_000L;
}
