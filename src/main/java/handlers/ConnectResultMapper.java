package handlers;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.device.SearchActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import hex.HexUtils;
import io.reactivex.rxjava3.functions.Function;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a light's answer to the "550B02" information query into a DeviceInfoBean and saves it; a
 * light saved before is updated. Gives the row position. The answer, in hex: "550B02", two flag
 * bytes (bit i of the first is information[i], of the second information[8 + i]), the length of
 * the software version, the version's ASCII bytes, then the model's ASCII bytes.
 * Example: 550B02 05 01 03 312E32 4C37313630 is model L7160, version "1.2", flags 0, 2 and 8.
 */
public class ConnectResultMapper implements Function<Integer, Integer> {

    public final SearchActivity activity;
    public final String reply;

    public ConnectResultMapper(SearchActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public Integer apply(Integer position) {
        if (reply == null || !reply.toUpperCase().startsWith("550B02") || reply.length() < 12) {
            throw new IllegalArgumentException("not an information reply: " + reply);
        }
        byte[] bytes = HexUtils.hexToBytes(reply);
        int[] information = new int[16];
        for (int i = 0; i < 2; i++) {
            String bits = SearchActivity.reverseAndPad(activity, Integer.toBinaryString(bytes[3 + i] & 0xFF));
            for (int j = 0; j < 8; j++) {
                information[i * 8 + j] = bits.charAt(j) - '0';
            }
        }
        int softLength = bytes[5] & 0xFF;
        String soft = new String(Arrays.copyOfRange(bytes, 6, 6 + softLength), StandardCharsets.US_ASCII);
        String model = new String(Arrays.copyOfRange(bytes, 6 + softLength, bytes.length), StandardCharsets.US_ASCII);

        BleDevice device = activity.scannedDevices.get(position);
        DeviceInfoBean bean = null;
        if (activity.devices != null) {
            for (DeviceInfoBean saved : activity.devices) {
                if (device.getAddress().equals(saved.getMac())) {
                    bean = saved;
                }
            }
        }
        if (bean == null) {
            bean = new DeviceInfoBean(device.getName(), model, device.getAddress());
            bean.setId(System.currentTimeMillis());
            if (activity.devices != null) {
                activity.devices.add(bean);
            }
        }
        bean.setModel(model);
        bean.setSoft(soft);
        bean.setInformation(information);
        HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().insertOrReplace(bean);
        return position;
    }
}
