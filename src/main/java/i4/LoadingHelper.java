package i4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the app's loading view over a screen. One instance holds the factory that makes the view;
 * each screen gets a Holder that puts the view over its root on the first show.
 */
public class LoadingHelper {

    private static final LoadingHelper INSTANCE = new LoadingHelper();

    /** Set by HLApplication.onCreate before any screen shows a loader. */
    public LoadingViewFactory viewFactory;

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public static class Holder {

        public final LoadingViewFactory factory;
        public final Activity activity;
        public final ViewGroup root;
        public View loadingView;

        public Holder(LoadingViewFactory factory, Activity activity, ViewGroup root) {
            this.factory = factory;
            this.activity = activity;
            this.root = root;
        }

        /** Passes the status to the loading view: 1 shows it, 2 hides it. */
        public void show(int status) {
            if (loadingView == null) {
                loadingView = factory.createView(activity);
                root.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            factory.setStatus(loadingView, status);
        }
    }
}
