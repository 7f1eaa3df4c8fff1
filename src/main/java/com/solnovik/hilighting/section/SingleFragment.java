/*
 * Manages a single-color section: a color plate, a scale view, a grid of preset colors and a grid
 * of the user's common colors. loadData wires the listeners, several of which are
 * SingleFragmentListener instances told apart by an int argument. It gives both grids as many
 * columns as there are preset colors. It also starts an Observable built by one such listener; its
 * work runs on the IO thread and its result goes to another listener on the main thread. Adding a
 * color through the remark dialog appends it to colors, and removing one deletes it; both then
 * rewrite the whole list. Clicking a common color applies it and clears the preset grid's
 * selection.
 */
package com.solnovik.hilighting.section;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import click.EditCheckClickListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.color.ClassicColorAdapter;
import com.solnovik.hilighting.color.CommonColorAdapter;
import com.solnovik.hilighting.databinding.FragmentSingleBinding;
import com.solnovik.hilighting.dialog.RemarkDialog;
import com.tencent.mmkv.MMKV;

import consumers.ErrorConsumer;

import helper.SingleFragmentListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import preset.PresetColors;

import com.google.gson.Gson;

/**
 * Holds the classic preset grid and the user's common colors; the common list is stored in MMKV
 * under "CommonColor" as the JSON string Gson writes.
 */
public class SingleFragment extends BaseSectionFragment implements RemarkDialog.RemarkListener {
    public FragmentSingleBinding binding;
    public ClassicColorAdapter classicAdapter;
    public CommonColorAdapter commonAdapter;
    /**
     * The list handed to CommonColorAdapter; each change here is followed by notifyDataSetChanged.
     * loadData replaces it with an empty list.
     */
    public List<Integer> colors;
    public static final int DEFAULT_VALUE = 0;

    /**
     * 当对话框关闭时调用的回调方法。
     *
     * @param isCancel 是否是因为用户取消对话框而关闭
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResult(boolean isCancel) {
        // A cancelled dialog leaves both the list and the stored value untouched.
        if (!isCancel) { // 如果用户没有取消对话框
            int color = binding.colorPlateView.getColor(); // 获取当前选中的颜色
            // There is no duplicate check, so adding the same color twice stores it twice.
            colors.add(color); // 将选中的颜色添加到颜色列表中
            commonAdapter.notifyDataSetChanged(); // 通知适配器数据有变化

            // 将颜色列表序列化成 JSON 字符串并保存到 MMKV 中
            String jsonString = new Gson().toJson(colors);
            // The whole list is re-encoded each time; with two saved colors, adding a third writes
            // a three-element JSON array.
            MMKV.defaultMMKV().encode("CommonColor", jsonString);
        }
    }


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_single, container, false);
        binding = FragmentSingleBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // 初始化颜色盘视图的颜色选择监听器
        colors = new ArrayList<>();
        // The int argument selects which role each SingleFragmentListener plays; the same class
        // also serves the scale view, the preset grid, the Observable source and its subscriber.
        binding.colorPlateView.setOnColorSelectListener(new SingleFragmentListener(this, 0));

        // 初始化底部缩放视图的缩放改变监听器
        binding.bottomScaleView.setOnScaleChangeListener(new SingleFragmentListener(this, 1));

        // 设置复选框的点击事件监听器
        binding.checkBox.setOnClickListener(new EditCheckClickListener(this));


        // 设置 RecyclerView 以显示固定大小的列表项
        binding.secondRecyclerView.setHasFixedSize(true);
        // Used as the span count for both grids, so the preset grid fits every preset in one row
        // and the common grid wraps after that many colors.
        final int count = PresetColors.COLORS.length;

        // 设置 GridLayoutManager，以适应 ColorPresets.COLORS 的列宽
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        binding.secondRecyclerView.setLayoutManager(layoutManager);

        // 创建并设置通用颜色适配器
        commonAdapter = new CommonColorAdapter(colors);
        binding.secondRecyclerView.setAdapter(commonAdapter);

        // 设置通用颜色适配器的监听器
        commonAdapter.setOnCommonColorItemListener(new CommonColorAdapter.OnCommonColorItemListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemRemove(int pos) {
                // 从颜色列表中移除指定位置的颜色
                colors.remove(pos);
                // 通知适配器数据有变化
                commonAdapter.notifyDataSetChanged();

                // 将颜色列表序列化成 JSON 字符串并保存到 MMKV 中
                String jsonString = new Gson().toJson(colors);
                // Written after each removal, so a removed color does not come back from storage.
                MMKV.defaultMMKV().encode("CommonColor", jsonString);
            }

            @Override
            public void onItemClick(int pos) {
                // The color is applied only when a callback is set, but the preset selection below
                // is cleared either way.
                if (callback != null) {
                    // 获取指定位置的颜色
                    int color = colors.get(pos);
                    // 设置光晕视图的颜色为指定颜色
                    binding.haloView.setColor(color);
                    // 通知监听器颜色已更改
                    callback.onColorChanged(color);
                }

                // 清除第一个列表的选择，设置选中的位置为 -1
                classicAdapter.selectedPosition = -1;
                // Setting selectedPosition to -1 and redrawing removes any preset highlight, so
                // only one of the two grids shows a choice.
                classicAdapter.notifyDataSetChanged();
            }

            // The dialog is shown in the child fragment manager; a color is saved only when
            // onResult later reports that the dialog was not cancelled.
            @Override
            public void onAddClick() {
                // 显示添加颜色的对话框
                RemarkDialog.newInstance(R.string.add_color_title, R.string.add_color).show(getChildFragmentManager(), "remark");
            }
        });

        // 设置第一个 RecyclerView 以显示固定大小的列表项
        binding.firstRecyclerView.setHasFixedSize(true);
        // 设置 GridLayoutManager，以适应 ColorPresets.COLORS 的列宽
        binding.firstRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), count));
        // The preset grid is fed the fixed PresetColors array; only the common list is edited and
        // stored.
        classicAdapter = new ClassicColorAdapter(PresetColors.COLORS);
        // 设置第一个颜色列表的适配器
        binding.firstRecyclerView.setAdapter(classicAdapter);
        // 设置第一个颜色列表的监听器
        classicAdapter.setOnItemClickListener(new SingleFragmentListener(this, 2));
        // Errors from the source go to ErrorConsumer; they do not reach the subscriber listener.
        addDisposable(
                // 创建一个 Observable 对象
                Observable.create(new SingleFragmentListener(this, 3))
                        .subscribeOn(Schedulers.io()) // 指定在 IO 线程上执行 Observable 的操作
                        .observeOn(AndroidSchedulers.mainThread()) // 在主线程上处理 Observable 的结果
                        .subscribe(new SingleFragmentListener(this, 4), ErrorConsumer.INSTANCE) // 订阅 Observable，并指定成功和错误的处理逻辑
        );
    }

    /**
     * 释放视图绑定。
     */
    @Override
    public void releaseResources() {
        // 释放视图
        binding = null;
    }

    /**
     * Does nothing for this section.
     */
    @Override
    public void refresh() {

    }
}
