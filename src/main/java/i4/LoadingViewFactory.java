package i4;

import android.content.Context;
import android.view.View;

import com.solnovik.widget.loading.LoadingStatusView;

/**
 * The app's loading views: a LoadingStatusView, whose status is the one LoadingHelper shows.
 */
public class LoadingViewFactory {

    public View createView(Context context) {
        return new LoadingStatusView(context);
    }

    public void setStatus(View view, int status) {
        ((LoadingStatusView) view).setCurStatus(status);
    }
}
