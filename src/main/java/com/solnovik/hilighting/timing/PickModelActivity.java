/*
 * Shows a four-column grid of selectable models for the model name and software version passed in
 * the intent. initData normalizes those two extras, builds a cache key from them, wires the grid,
 * adapter and title buttons, then shows loading and runs the key through a mapper on the io
 * thread. The result or error goes to handlers on the main thread. loadModels asks AnimService for
 * the list with the current user id and the same two values, using the same thread pattern. The
 * span lookup and the adapter share one models list.
 */
package com.solnovik.hilighting.timing;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import c4.ActionHandler;
import c4.ButtonClickListener;
import c4.ModelMapper;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.ActivityPickModelBinding;
import com.solnovik.hilighting.entry.SceneAnimBean;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import anim.AnimItem;
import api.AnimService;

import java.util.ArrayList;
import java.util.List;

public class PickModelActivity extends BaseActivity {
    public static final int UNSET;

    public ActivityPickModelBinding binding;
    public List<AnimItem> models;
    public PickModelAdapter adapter;

    public SceneAnimBean sceneAnim;

    public String modelName;
    public String softVersion;
    public String sceneKey;

    static {
        UNSET = 0;
    }

    @Override
    public View createContentView() {
        binding = ActivityPickModelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Missing or empty extras fall back to "" and "0", so the key and the server request never
        // carry null; with model "A1" and soft "3" the key becomes "sceneA13".
        modelName = getIntent().getStringExtra("model");
        if (TextUtils.isEmpty(modelName)) {
            modelName = "";
        }
        softVersion = getIntent().getStringExtra("soft");
        if (TextUtils.isEmpty(softVersion)) {
            softVersion = "0";
        }
        sceneKey = "scene" + modelName + softVersion;

        binding.titleLayout.titleView.setText(R.string.timing_model);

        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        // The lookup reads the models field whenever the grid lays out, so that field must keep
        // pointing at the same list the adapter was built with.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // model items take one column, every other row spans the whole grid
                int type = models.get(position).getType();
                if (type == 0) {
                    return 1;
                }
                return 4 ;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        models = new ArrayList<>();
        adapter = new PickModelAdapter(models);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ActionHandler(this, 0));

        binding.titleLayout.firstImageButton.setOnClickListener(new ButtonClickListener(this, 0));

        binding.titleLayout.secondImageButton.setOnClickListener(new ButtonClickListener(this, 1));

        showLoading();
        // read the cached scene first, the handlers then fetch the models from the server
        addDisposable(Observable.just(sceneKey)
                .map(new ModelMapper(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionHandler(this, 1), new ActionHandler(this, 2))
        );
    }

    /**
     * Reads modelName and softVersion as initData left them, so it must not run before initData.
     */
    public final void loadModels() {
        String uid = HLApplication.account.getUserId();
        addDisposable(AnimService.getInstance().fetchModels(uid,modelName,softVersion)
                .map(new ModelMapper(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionHandler(this, 3), new ActionHandler(this, 4))
        );
    }
}
