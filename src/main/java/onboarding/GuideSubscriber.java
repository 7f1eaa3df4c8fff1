package onboarding;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solnovik.hilighting.guide.AppGuideActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The guide's image request, chosen by code: 0 the URLs fill the pager and its indicator, 1 a
 * failure is logged. Either hides the loading view.
 */
public class GuideSubscriber implements Consumer<Object> {
    public final AppGuideActivity activity;
    public final int code;

    public GuideSubscriber(AppGuideActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        activity.hideLoading();
        if (code == 0) {
            activity.imageUrls.clear();
            activity.imageUrls.addAll((List<String>) value);
            activity.adapter.notifyDataSetChanged();
            activity.binding.pageIndicator.setCount(activity.imageUrls.size());
        } else {
            Log.w("AppGuideActivity", "guide images failed", (Throwable) value);
        }
    }
}
