/*
 * Edits a custom light effect, its name, icon, up to seven colours, animation and mode, and saves
 * it to the local database. initData checks the intent, sets up the icon and colour grids and the
 * buttons, then either copies a stored entry or builds a new one carrying the given id. Both paths
 * go on to loadAnimList, which selects the entry's animation and mode and then calls loadIcons.
 * fillDiyInfo gathers the screen's choices into diyInfo, which is used for saving and for
 * previews. Colours come from the picker dialog and from colours taken from a photo.
 */
package com.solnovik.hilighting.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnovik.album.AlbumActivity;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.ActivityDIYEditBinding;
import com.solnovik.hilighting.dialog.BaseBottomSheetDialog;
import com.solnovik.hilighting.dialog.PickAnimDialog;
import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.db.DIYInfoBeanDao;

import event.DiyPreviewEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import api.AnimService;


import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import util.ToastUtils;

/**
 * @Description 自定义编辑界面
 */
@RuntimePermissions
public class DIYEditActivity extends BaseActivity implements PickColorDialog.ColorListener, BaseBottomSheetDialog.OnItemSelectListener {
    public static final int DEFAULT_TYPE = 0;
    public ActivityDIYEditBinding binding;
    /**
     * Read from the intent; -1 means it was missing, which closes the screen.
     */
    public long diyId;
    public String model;
    public String soft;
    /**
     * Index into iconPaths; 0 is the album button, so only indexes above 0 set an icon when
     * saving.
     */
    public int selectedIconIndex = 0;
    public IconAdapter iconAdapter;
    public File photoFile;
    public List<String> iconPaths;
    /**
     * Shared with colorAdapter by reference, so every path that adds colours appends to this list
     * and then notifies the adapter.
     */
    public List<Integer> colors;
    public ColorAdapter colorAdapter;
    /**
     * Index into animEntries; set from a copied entry's style in loadAnimList or from the
     * animation dialog.
     */
    public int selectedAnimIndex = 0;
    public List<AnimEntry> animEntries;
    public String cacheKey;
    /**
     * The entry being edited, set by the edit copy or by loadDiy; loadAnimList, modeIndex and
     * fillDiyInfo all read it, so it must be set before they run.
     */
    public DIYInfoBean diyInfo;
    /**
     * The stored entry the copy was read from; the copy is saved as a separate row.
     */
    public DIYInfoBean originalDiyInfo;

    /**
     * isEdit is stored under "isEdit". initData reads it to choose between copying the existing
     * entry and loading through cacheKey. model and soft must be non-empty and diyId must not be
     * -1, or the screen closes at once.
     */
    public static void start(@NonNull Fragment fragment, boolean isEdit, long diyId, @NonNull String model, int type, @NonNull String soft, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), DIYEditActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("id", diyId);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        intent.putExtra("soft", soft);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public List<? extends Parcelable> getItems(int flag) {
        // The animation dialog shows this list for any flag; it stays null until loadAnimList
        // succeeds.
        return animEntries;
    }

    @Override
    public View createContentView() {
        binding = ActivityDIYEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        model = getIntent().getStringExtra("model");
        soft = getIntent().getStringExtra("soft");
        diyId = getIntent().getLongExtra("id", -1);
        int type = getIntent().getIntExtra("type", DEFAULT_TYPE);
        if (diyId == -1
                || TextUtils.isEmpty(model)
                || TextUtils.isEmpty(soft)) {
            finish();
            return;
        }
        cacheKey = "diy" + model + soft;
        binding.titleLayout.titleView.setText(R.string.add_diy);
        colors = new ArrayList<>();
        // Seven cells per row.
        binding.presetList.setLayoutManager(new GridLayoutManager(this, 7));
        binding.presetList.setHasFixedSize(true);
        iconPaths = new ArrayList<>();
        // The first cell is the album button: its empty path shows the edit image.
        iconPaths.add("");
        iconAdapter = new IconAdapter(selectedIconIndex, iconPaths);
        binding.presetList.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener((v, position) -> {
            // Cell 0 opens the album without the camera to add an icon; any other cell moves the
            // check mark, refreshing only the old and new cells.
            if (position == 0) {
                DIYEditActivityPermissionsDispatcher.pickAlbumWithPermissionCheck(DIYEditActivity.this, false);
            } else if (selectedIconIndex != position) {
                int old = selectedIconIndex;
                selectedIconIndex = position;
                iconAdapter.selectedIndex = selectedIconIndex;
                iconAdapter.notifyItemChanged(old);
                iconAdapter.notifyItemChanged(position);
            }
        });
        colors = new ArrayList<>();
        binding.colorList.setLayoutManager(new GridLayoutManager(this, 7));
        binding.colorList.setHasFixedSize(true);
        // Seven is the colour cap, matching the seven-column grid: at seven colours the add cell
        // goes away.
        colorAdapter = new ColorAdapter(7, colors);
        binding.colorList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {

        });
        binding.labelTwo.setOnClickListener(v -> {
            // A full item has no colour left to pick; the dialog's single mode would add an eighth.
            if (colors.size() < 7) {
                // The dialog is told how many colours are left, e.g. with 3 chosen it may add up
                // to 4.
                PickColorDialog dialog = PickColorDialog.newInstance(7 - colors.size(), null);
                dialog.show(getSupportFragmentManager(), "pick_color");
            }
        });
        // Opens the album with the camera enabled; the picture from this path is used to take
        // colours from, not as an icon.
        binding.labelThree.setOnClickListener(v -> DIYEditActivityPermissionsDispatcher.pickAlbumWithPermissionCheck(DIYEditActivity.this, true));
        binding.sectionLayout.setOnClickListener(v -> {
            BaseBottomSheetDialog dialog = PickAnimDialog.newInstance(0, selectedAnimIndex);
            dialog.show(getSupportFragmentManager(), "dialog_anim");
        });
        binding.titleLayout.firstImageButton.setOnClickListener(v -> finish());
        binding.titleLayout.secondImageButton.setVisibility(View.GONE);
        // Hidden for other types, the menu still holds the animation's modes, and fillDiyInfo
        // reads its selection either way.
        binding.radioMenu.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Closes without saving.
        binding.labelFour.setOnClickListener(v -> finish());
        binding.labelFive.setOnClickListener(v -> {
            // fillDiyInfo runs first so the saved row and the returned "diy_info" extra are the
            // same filled bean; insertOrReplace overwrites any row with the same id.
            HLApplication.instance.getDaoSession().getDIYInfoBeanDao().insertOrReplace(fillDiyInfo());
            Intent intent = new Intent();
            intent.putExtra("diy_info", diyInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        if (isEdit) {
            showLoading();
            addDisposable(Observable.just(diyId)
                    .map(id -> (DIYInfoBean) HLApplication.instance.getDaoSession().getDIYInfoBeanDao()
                            .queryBuilder().where(DIYInfoBeanDao.Properties.Id.eq(id)).unique())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(diyInfoBean -> {
                        hideLoading();
                        originalDiyInfo = diyInfoBean;
                        DIYInfoBean diy = new DIYInfoBean();
                        // Id -1 makes fillDiyInfo give the copy a fresh time-based id, so saving
                        // adds a new row instead of overwriting the original.
                        diy.setId(-1);
                        diy.setName(diyInfoBean.getName() + "_copy");
                        diy.setIcon(diyInfoBean.getIcon());
                        diy.setColors(diyInfoBean.getColors());
                        diy.setStyleInfo(diyInfoBean.getStyle(), diyInfoBean.getStyleName(), diyInfoBean.getStyleCode());
                        diy.setModelInfo(diyInfoBean.getModel(), diyInfoBean.getModelName(), diyInfoBean.getModelCode());
                        diyInfo = diy;
                        binding.nameEdit.setText(diy.getName());
                        // The copy's colours go into the shared list here; the grid is refreshed
                        // when the animation list arrives.
                        if (diy.getColors() != null) {
                            for (int color : diy.getColors()) {
                                colors.add(color);
                            }
                        }
                        loadAnimList();
                    }, throwable -> {
                        hideLoading();
                        ToastUtils.show(throwable.getMessage());
                    }));
        } else {
            // A new entry is built by loadDiy instead.
            loadDiy();
        }
    }

    /**
     * Fetches icons for the current account, model and soft and appends them after the album cell
     * and any icons already added; a failed response or one without data becomes an error whose
     * message is shown, and loading is hidden either way.
     */
    public final void loadIcons() {
        String id = HLApplication.account.getUserId();
        addDisposable(AnimService.get().getIcons(id, model, soft)
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        return response.getData();
                    }
                    // Throwing inside map sends the response message to the error handler below.
                    throw new RuntimeException(response.getMessage());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(icons -> {
                    hideLoading();
                    // Inserting from the old size keeps cell 0 and earlier picks in place, e.g. 2
                    // cells plus 5 icons notify positions 2 to 6.
                    int start = iconPaths.size();
                    iconPaths.addAll(icons);
                    iconAdapter.notifyItemRangeInserted(start, icons.size());
                }, throwable -> {
                    hideLoading();
                    ToastUtils.show(throwable.getMessage());
                }));
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void pickAlbum(boolean useCamera) {
        AlbumActivity.pickCallback = file -> {
            // A picture for colours goes on to PictureColorActivity, which returns them for 110.
            if (useCamera) {
                Intent colorIntent = new Intent(this, PictureColorActivity.class);
                colorIntent.putExtra("path", file.getPath());
                // The colour screen is limited to the space left under the cap of seven.
                colorIntent.putExtra("max", 7 - colors.size());
                startActivityForResult(colorIntent, 110);
                return;
            }
            // An album picture becomes a new icon cell at the end; the selection does not move to
            // it.
            iconPaths.add(file.getPath());
            iconAdapter.notifyItemInserted(iconPaths.size() - 1);
        };
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("KEY_COLUMN_COUNT", 4);
        intent.putExtra("KEY_CAMERA_ENABLE", useCamera);
        startActivity(intent);
    }

    /**
     * Builds a new entry carrying the intent's id off the main thread, then continues to
     * loadAnimList.
     */
    public final void loadDiy() {
        showLoading();
        addDisposable(Observable.just(cacheKey)
                .map(s -> {
                    DIYInfoBean diyInfoBean = new DIYInfoBean();
                    diyInfoBean.setId(diyId);
                    return diyInfoBean;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diyInfoBean -> {
                    hideLoading();
                    // An entry already set is kept, and the chain stops without loading the
                    // animation list.
                    if (diyInfo != null) {
                        return;
                    }
                    diyInfo = diyInfoBean;
                    loadAnimList();
                }, throwable -> {
                    hideLoading();
                    ToastUtils.show(throwable.getMessage());
                }));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadAnimList() {
        addDisposable(AnimService.get().getAnimList()
                .map(r -> {
                    if (r.isSuccess()) {
                        // A successful response passes its data on unchecked; a null list would
                        // fail in the loop below and reach the error handler.
                        return r.getData();
                    }
                    throw new RuntimeException(r.getMessage());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    animEntries = list;
                    // A copied item starts on its own animation and mode.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == diyInfo.getStyle()) {
                            selectedAnimIndex = i;
                        }
                    }
                    // Indexes the list with selectedAnimIndex, so the list must be non-empty. The
                    // mode menu starts on the item's mode, else on the first.
                    binding.labelOne.setText(list.get(selectedAnimIndex).getName());
                    binding.radioMenu.setItems(list.get(selectedAnimIndex).getModes(), modeIndex(list.get(selectedAnimIndex).getModes()));
                    // Covers colours a copied entry added before this list arrived.
                    colorAdapter.notifyDataSetChanged();
                    showLoading();
                    // loadIcons hides this loading when it finishes, on success or error.
                    loadIcons();
                }, t -> {
                    hideLoading();
                    ToastUtils.show(t.getMessage());
                }));
    }

    /**
     * The position of diyInfo's mode among modes; 0 when it is not there.
     */
    public final int modeIndex(List<AnimEntry> modes) {
        // A null list is handled by the loop condition and gives 0.
        for (int i = 0; modes != null && i < modes.size(); i++) {
            if (modes.get(i).getId() == diyInfo.getModel()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Takes the screen's choices into diyInfo: the name (the animation's when none is typed), the
     * selected icon (the first cell is the album button), the colours, the animation and the mode
     * the mode menu holds (shown for type 1; otherwise its first). An item without an id gets one.
     */
    public final DIYInfoBean fillDiyInfo() {
        // Needs animEntries loaded and selectedAnimIndex inside it, so this only works after
        // loadAnimList has succeeded.
        AnimEntry anim = animEntries.get(selectedAnimIndex);
        String name = binding.nameEdit.getText().toString().trim();
        diyInfo.setName(TextUtils.isEmpty(name) ? anim.getName() : name);
        // Index 0 is skipped, so the album button's empty path is never saved; with no valid
        // choice the icon keeps its earlier or copied value.
        if (selectedIconIndex > 0 && selectedIconIndex < iconPaths.size()) {
            diyInfo.setIcon(iconPaths.get(selectedIconIndex));
        }
        // The list is copied into a new array, so later picks don't change what was stored.
        int[] colorValues = new int[colors.size()];
        for (int i = 0; i < colorValues.length; i++) {
            colorValues[i] = colors.get(i);
        }
        diyInfo.setColors(colorValues);
        diyInfo.setStyleInfo(anim.getId(), anim.getName(), anim.getCode());
        List<AnimEntry> modes = anim.getModes();
        // With no valid selection in the menu, the mode keeps its earlier or copied value.
        if (modes != null && binding.radioMenu.getSelected() >= 0 && binding.radioMenu.getSelected() < modes.size()) {
            AnimEntry mode = modes.get(binding.radioMenu.getSelected());
            diyInfo.setModelInfo(mode.getId(), mode.getName(), mode.getCode());
        }
        // Ids of 0 and below, such as the copy's -1, get the current time in milliseconds; since
        // onItemSelected also calls this, a preview can assign the id before saving.
        if (diyInfo.getId() <= 0) {
            diyInfo.setId(System.currentTimeMillis());
        }
        return diyInfo;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onColorPicked(int color) {
        // The dialog was asked for at most the space left, so each pick is simply appended.
        colors.add(color);
        colorAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110 && data != null) {
                List<Integer> updatedColors = data.getIntegerArrayListExtra("colors");
                if (colors == null) {
                    colors = new ArrayList<>();
                }
                if (updatedColors != null) {
                    colors.addAll(updatedColors);
                    colorAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 164) {
                if (photoFile != null && photoFile.exists() && photoFile.isFile()) {
                    iconPaths.add(photoFile.getAbsolutePath());
                    iconAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                DIYEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                ToastUtils.show(getString(R.string.permission_storage_denied));
            } else {
                ToastUtils.show(getString(R.string.permission_storage_denied));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onColorsUpdated(@Nullable List<Integer> colors) {
        if (colors != null) {
            this.colors.addAll(colors);
            colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int which, int position) {
        selectedAnimIndex = position;
        binding.labelOne.setText(animEntries.get(position).getName());
        List<AnimEntry> modes = animEntries.get(selectedAnimIndex).getModes();
        binding.radioMenu.setItems(modes, 0);
        // The control screen shows the chosen animation on the light as a preview.
        EventBus.getDefault().post(new DiyPreviewEvent(fillDiyInfo()));
    }
}
