/*
 * Loads the animations of the current scene into a four-column grid. Animation cells of types 0
 * and 5 take one span each, and every other cell fills a whole row. refresh reads the connection
 * version, scene id and scene name from listener, and it reloads only when the version has
 * changed. The loading work is mapped through SceneMapper on the io scheduler, and
 * SceneFragmentCallback instances, told apart by an integer id, receive results and errors on the
 * main thread. Selecting a cell sends a DIY or scene animation through listener. Edits and deletes
 * go through DIYEditActivity under request code 952 and through ItemEditDialog.
 */
package com.solnovik.hilighting.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.FragmentSceneBinding;
import com.solnovik.hilighting.dialog.ItemEditDialog;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.main.BaseControlFragment;

import api.AnimService;
import handler.DiyDeleteMapper;
import handler.ItemSubscriber;
import handler.SceneFragmentCallback;
import handler.SceneMapper;
import io.reactivex.rxjava3.core.Observable;
import anim.AnimItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseControlFragment implements ItemEditDialog.OnItemEditListener {
    public FragmentSceneBinding binding;
    public SceneAnimAdapter adapter;
    public List<AnimItem> animItems;
    /**
     * Starts at 0, so a first refresh whose version is also 0 does not reload.
     */
    public long lastVersion;

    public String sceneId;
    public String sceneName;
    public String cacheKey;
    /**
     * Read from the "param1" argument and passed on to DIYEditActivity.
     */
    public int sceneType = 0;

    /**
     * The flag is stored under "param" and the type under "param1". onCreate reads them back with
     * the defaults false and 0.
     */
    public static SceneFragment newInstance(boolean includeDisabled, int type) {
        SceneFragment fragment = new SceneFragment();
        Bundle args = new Bundle();
        args.putBoolean("param", includeDisabled);
        args.putInt("param1", type);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean includeDisabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields keep their defaults.
        if (getArguments() != null) {
            includeDisabled = getArguments().getBoolean("param", false);
            sceneType = getArguments().getInt("param1", 0);
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = FragmentSceneBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With items, a type-0 cell gets 1 of 4 spans, so four fit in a row, while a title
                // of type 2 gets all 4. An empty list gives the single placeholder the full width.
                if (animItems != null && animItems.size() != 0) {
                    final int type = animItems.get(position).getType();
                    if (type == 0 || type == 5) {
                        return 1;
                    }
                }
                return 4;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list, so later clears and refills reach the grid once it is
        // notified.
        animItems = new ArrayList<>();
        adapter = new SceneAnimAdapter(animItems);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnAnimModelSelectListener(new SceneAnimAdapter.AnimModelSelectListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimSelected(int index) {
                if (listener == null) {
                    return;
                }
                // Indexes outside the current list, such as a tap on the placeholder of an empty
                // list, are ignored.
                if (index >= 0 && index < animItems.size()) {
                    // The grid is redrawn so the selection mark moves to the selectedPosition just
                    // set by select.
                    adapter.notifyDataSetChanged();
                    AnimItem item = animItems.get(index);
                    // Type 5 items are cast to DIYInfoBean and type 0 items to SceneAnimBean. Any
                    // other type sends nothing.
                    if (item.getType() == 5) {
                        DIYInfoBean diyInfoBean = (DIYInfoBean) item;
                        listener.sendDiyAnim(diyInfoBean);
                    } else if (item.getType() == 0) {
                        SceneAnimBean animBean = (SceneAnimBean) item;
                        listener.sendSceneAnim(animBean);
                    }
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SceneFragmentCallback(this, 0));
        binding.specialSeekBar.setOnSpeedChangeListener(new SceneFragmentCallback(this, 1));
        // Long presses and taps on the add cell come back through onEditRequested.
        adapter.editListener = this::onEditRequested;
    }

    /**
     * The add cell opens the DIY editor for a new item; a long-pressed DIY item opens the edit
     * dialog, whose choice comes back to onItemEdit / onItemDelete.
     */
    public void onEditRequested(int position) {
        if (animItems.get(position).getType() == 4) {
            // The add cell is never selected, so a new item is not sent on return.
            adapter.lastSelectedPosition = position;
            // The false flag and id 0 open the editor for a new item; onItemEdit passes true and
            // the real id. Request code 952 is what onActivityResult matches.
            DIYEditActivity.start(this, false, 0, sceneId, sceneType, sceneName, 952);
            return;
        }
        ItemEditDialog dialog = new ItemEditDialog();
        Bundle args = new Bundle();
        // The dialog receives the position under "index".
        args.putInt("index", position);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "item_edit");
    }

    @Override
    public void releaseResources() {
        // binding is null after this, so code that uses binding can run only while the view
        // exists.
        binding = null;
    }

    @Override
    public void refresh() {
        if (listener != null) {
            long version = listener.getConnectVersion();
            sceneId = listener.getSceneId();
            sceneName = listener.getSceneName();
            // For example, id "12" and name "Home" give "scene12Home". A null id or name is
            // appended as the text "null".
            cacheKey = new StringBuilder("scene").append(sceneId).append(sceneName).toString();
            // The id and name are updated on every refresh, but the list reloads only when the
            // version differs.
            if (lastVersion != version) {
                lastVersion = version;
                reloadScene();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadAnimItems() {
        // HLApplication.account must be set before items are fetched.
        String userId = HLApplication.account.getUserId();
        // The fetched result goes through SceneMapper id 2, and callback ids 7 and 8 handle the
        // result and the error.
        addDisposable(AnimService.getInstance()
                .fetchAnims(userId, sceneId, sceneName)
                .map(new SceneMapper(this, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneFragmentCallback(this, 7),
                        new SceneFragmentCallback(this, 8)));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadByVersion() {
        // The current lastVersion is the input to SceneMapper id 1. Callback ids 4 and 5 handle
        // the result and the error.
        addDisposable(Observable.just(lastVersion)
                .map(new SceneMapper(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneFragmentCallback(this, 4),
                        new SceneFragmentCallback(this, 5)));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadScene() {
        notifyControlStop();
        // Covers a reload that runs before loadData has created the list.
        if (animItems == null) {
            animItems = new ArrayList<>();
        }
        // Old items are dropped at once, and the grid is told, so it binds none of them while the
        // callbacks subscribed below refill the list.
        animItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // cacheKey is the value last built by refresh, and it is mapped by SceneMapper id 0.
        // Callback ids 2 and 3 handle the result and the error.
        addDisposable(Observable.just(cacheKey)
                .map(new SceneMapper(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneFragmentCallback(this, 2),
                        new SceneFragmentCallback(this, 3)));
    }

    @Override
    public void onItemDelete(int position) {
        if (position >= 0 && position < animItems.size()) {
            final AnimItem item = animItems.get(position);
            if (item.getType() == 5) {
                // Records whether the current selection is the position last opened for editing.
                boolean selMatch = adapter.selectedPosition == adapter.lastSelectedPosition;
                List<DIYInfoBean> diys = new ArrayList<>();
                // Collects the DIY items in list order.
                for (int i = 0; i < animItems.size(); i++) {
                    if (animItems.get(i).getType() == 5) {
                        diys.add((DIYInfoBean) animItems.get(i));
                    }
                }
                // The id of the last DIY item. The list is not empty because the item at position
                // is itself of type 5.
                final long lastDiy = diys.get(diys.size() - 1).getId();
                notifyControlStop();
                DIYInfoBean bean = (DIYInfoBean) animItems.get(position);
                // Positions at or after size minus DIY count minus 1 take the selected item's DIY
                // id. With 10 items and 3 DIY items the bound is 6: selection 7 gives its id,
                // while selection 2 or -1 gives 0.
                long prevDiyId = adapter.selectedPosition >=
                        animItems.size() - diys.size() - 1 ?
                        ((DIYInfoBean) animItems.get(adapter.selectedPosition)).getId() :
                        0;
                // The deletion runs on the io scheduler. ItemSubscriber receives the values
                // captured above, and callback id 6 handles the error.
                addDisposable(Observable.just(bean.getId())
                        .map(DiyDeleteMapper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ItemSubscriber(this, position, diys, selMatch, prevDiyId, lastDiy),
                                new SceneFragmentCallback(this, 6)));
            }
        }
    }

    @Override
    public void onItemEdit(int position) {
        if (position >= 0 && position < animItems.size()) {
            final AnimItem item = animItems.get(position);
            // Only DIY items are editable; other types are ignored.
            if (item.getType() == 5) {
                final DIYInfoBean diyInfoBean = (DIYInfoBean) item;
                // The true flag and the item's id open the editor on the existing DIY item.
                DIYEditActivity.start(this, true, diyInfoBean.getId(),
                        sceneId, sceneType, sceneName, 952);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, and they do not reload.
        if (requestCode == 952 && resultCode == Activity.RESULT_OK) {
            // When the edited item is the selected one, the returned item is sent so the light
            // gets it before the list reloads.
            DIYInfoBean diyInfo = data == null ? null : data.getParcelableExtra("diy_info");
            // A missing intent or extra skips the send, but the scene still reloads.
            if (adapter.lastSelectedPosition == adapter.selectedPosition && diyInfo != null && listener != null) {
                listener.sendDiyAnim(diyInfo);
            }
            reloadScene();
        }
    }
}
