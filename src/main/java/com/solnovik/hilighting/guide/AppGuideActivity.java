/*
 * Shows a horizontally paged guide of remote images, with a page indicator and a skip button.
 * initData builds an empty URL list, hands that same list to GuideAdapter, connects the pager to
 * the indicator, then shows the loading cover and starts the image request. The request maps the
 * service response with GuideMapper and passes results and errors to two GuideSubscriber
 * instances, set apart by 0 and 1.
 */
package com.solnovik.hilighting.guide;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityAppGuideBinding;

import listener.OwnerClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import onboarding.GuideMapper;
import onboarding.GuideSubscriber;
import api.AnimService;

public class AppGuideActivity extends BaseActivity {
    public static final int INITIAL_PAGE = 0;
    public GuideAdapter adapter;
    public List<String> imageUrls;
    public ActivityAppGuideBinding binding;

    @Override
    public View createContentView() {
        binding = ActivityAppGuideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.skipButton.setOnClickListener(new OwnerClickListener(this));
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        imageUrls = new ArrayList<>();
        // The adapter keeps this exact list, so URLs added to imageUrls later become pages once
        // the adapter is notified. Until then the pager has no pages.
        adapter = new GuideAdapter(imageUrls);
        binding.viewPager.setAdapter(adapter);

        // Registered here and removed in onDestroy, so the callback never outlives the binding it
        // writes to.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        showLoading();
        requestGuideImages();
    }

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Moves the indicator to whichever page becomes selected, whether the user swiped or
            // code changed the page.
            binding.pageIndicator.setIndex(position);
        }
    };

    private void requestGuideImages() {
        // Fetches on the io scheduler and observes on the main thread. addDisposable ties the
        // subscription to this activity.
        addDisposable(
                AnimService.getInstance().getGuideImages()
                        .map(GuideMapper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GuideSubscriber(this, 0), new GuideSubscriber(this, 1))
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initData.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
