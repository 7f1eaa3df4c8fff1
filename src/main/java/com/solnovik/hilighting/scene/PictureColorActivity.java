/*
 * Shows a picture chosen by a file path and the colors computed from it. The path and a maximum
 * count come from the starting intent. An empty path, or a path that is not an existing regular
 * file, shows a toast and finishes the activity. Otherwise Glide loads the picture and a
 * five-column grid is backed by colorItems. Button and swatch clicks go to ButtonClickListener and
 * ActivityCallback instances told apart by an integer id. loadColors then computes the colors
 * through ColorMapper, and ActivityCallback ids 2 and 3 receive the result and the error.
 */
package com.solnovik.hilighting.scene;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityPictureColorBinding;
import com.solnovik.hilighting.entry.ColorInfoBean;

import handler.ActivityCallback;
import handler.ButtonClickListener;
import handler.ColorMapper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureColorActivity extends BaseActivity {

    public ActivityPictureColorBinding binding;
    public ImageColorAdapter colorAdapter;
    public List<ColorInfoBean> colorItems;
    public int maxCount;

    @Override
    public View createContentView() {
        binding = ActivityPictureColorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        final String image = getIntent().getStringExtra("path");
        // The count falls back to 7 when the intent carries no "max" extra.
        maxCount = getIntent().getIntExtra("max", 7);
        if (TextUtils.isEmpty(image)) {
            ToastUtils.show(getString(R.string.unknown_error));
            finish();
            return;
        }
        File file = new File(image);
        // Directories and missing files fall through to the picture-not-found toast below.
        if (file.exists() && file.isFile()) {
            Glide.with(getApplicationContext())
                    .load(image)
                    .into(binding.pictureView);

            binding.colorList.setHasFixedSize(true);
            binding.colorList.setLayoutManager(new GridLayoutManager(this, 5));
            // The same list instance is handed to the adapter, so anything added to colorItems is
            // what the grid shows after a notify.
            colorItems = new ArrayList<>();
            colorAdapter = new ImageColorAdapter(colorItems);
            binding.colorList.setAdapter(colorAdapter);
            colorAdapter.setOnListItemClickListener(new ActivityCallback(this, 0));
            binding.backButton.setOnClickListener(new ButtonClickListener(this, 0));
            binding.saveButton.setOnClickListener(new ButtonClickListener(this, 1));
            binding.hintText.setOnClickListener(new ButtonClickListener(this, 2));
            // Loading starts only after the adapter and all listeners exist.
            loadColors(image);
            return;
        }
        ToastUtils.show(getString(R.string.picture_not_found));
        finish();
    }

    /**
     * Maps the path on the io scheduler and delivers on the main thread. The subscription is
     * registered through addDisposable.
     */
    public final void loadColors(String image) {
        addDisposable(Observable.just(image)
                .map(ColorMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityCallback(this, 2),
                        new ActivityCallback(this, 3)));
    }
}
