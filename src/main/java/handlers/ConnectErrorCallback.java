package handlers;

import com.solnovik.hilighting.device.SearchActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A light's reply could not be read or saved: the row fails and the light is disconnected.
 */
public class ConnectErrorCallback implements Consumer<Throwable> {

    public final SearchActivity activity;
    public final int position;

    public ConnectErrorCallback(SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        SearchActivity.onConnectFailed(activity, position, activity.scannedDevices.get(position));
    }
}
