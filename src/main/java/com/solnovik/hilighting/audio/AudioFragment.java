/*
 * Hosts a music page and/or a record page in a ViewPager2 and forwards what those pages report to
 * the control listener inherited from BaseControlFragment. newInstance stores three flags that
 * onCreate reads back. createView builds the binding, and loadData then builds the page list,
 * wires the pager, tabs and button, and observes the shared power state. Child pages reach this
 * fragment through AudioController, and most of those callbacks pass straight through when a
 * listener is set. Chosen colours are sent with a flag saying whether the music page is current,
 * and they are saved as JSON under one key per page.
 */
package com.solnovik.hilighting.audio;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentAudioBinding;
import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.hilighting.main.ControlViewModel;
import com.solnovik.hilighting.section.SectionRecordFragment;
import com.tencent.mmkv.MMKV;

import g3.AudioButtonClickListener;
import audiopage.ColorSelectCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import audiopage.AudioController;
import audiopage.ErrorConsumer;
import audiopage.PageStateMapper;
import audiopage.PowerStateObserver;
import audiopage.TabTitleStrategy;

import com.google.gson.Gson;

public class AudioFragment extends BaseControlFragment implements AudioController, PickColorDialog.ColorListener {

    //region Static UI Configuration Constants

    public static final int[] colorResIds = new int[]{
            R.drawable.radius_ring_all,
            R.drawable.radius_7ed9bc
    };

    //endregion

    public ArrayList<Integer> musicSelection;
    /**
     * Created on the first save and reused after that; each save replaces its contents.
     */
    public ArrayList<Integer> recordSelection;

    //region Data Members

    public FragmentAudioBinding binding;
    // 各个功能切换页面
    public List<BaseAudioFragment> fragments;

    // 页面模式，为1时使用分段录音页并显示图片按钮
    public int pageMode = 0;

    // 当前显示的页数
    public int currentPage = 0;
    /**
     * Defaults to true when the fragment has no arguments.
     */
    public boolean showRecord = true;
    public boolean showMusic = true;

    //endregion

    //region Lifecycle Methods

    /**
     * 创建 Fragment 实例的工厂方法。
     *
     * @return 返回一个新的 {@link AudioFragment} 实例。
     */
    public static AudioFragment newInstance(boolean showRecord, boolean showMusic, int pageMode) {
        // The argument keys pair up as "param" for showRecord, "param2" for showMusic and "param1"
        // for pageMode; onCreate reads them back under the same keys.
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();
        args.putBoolean("param", showRecord);
        args.putBoolean("param2", showMusic);
        args.putInt("param1", pageMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // 绑定布局视图到 ViewBinding。
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // Holds the id being checked, so that when a view is missing the exception can name the
        // first one not found.
        int id;
        missingId:
        {
            id = R.id.image_button;
            ImageButton imageButton = ViewBindings.findChildViewById(view, id);
            if (imageButton != null) {
                id = R.id.tabLayout;
                TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                if (tabLayout != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, id);
                    if (viewPager2 != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        binding = new FragmentAudioBinding((LinearLayout) view, imageButton, tabLayout, viewPager2);
                        return view;
                    }
                }
                // Leaves the block with id still set to the missing view. An absent image button
                // falls out of the block the same way.
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void loadData() {
        // 初始化列表
        fragments = new ArrayList<>();
        // Music is added before record, so when both are shown music sits at index 0; isMusicPage
        // and the colour flag rely on this.
        if (showMusic) {
            MusicFragment musicFragment = new MusicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("param", pageMode);
            musicFragment.setArguments(bundle);
            fragments.add(musicFragment);
        }

        if (showRecord) {
            // Mode 1 uses the sectioned record page instead of the plain one.
            if (pageMode == 1) {
                SectionRecordFragment sectionRecordFragment = new SectionRecordFragment();
                sectionRecordFragment.setArguments(new Bundle());
                fragments.add(sectionRecordFragment);
            } else {
                RecordFragment recordFragment = new RecordFragment();
                recordFragment.setArguments(new Bundle());
                fragments.add(recordFragment);
            }
        }

        // The non-short-circuit & gives the same result as && on these two booleans. Tabs are set
        // up only when both pages exist.
        if (showMusic & showRecord) {
            // A limit equal to the page count keeps every page created, so each page keeps its
            // state while another is shown.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            // Swiping is off, so the page changes only through the tabs.
            binding.viewPager.setUserInputEnabled(false);
            binding.viewPager.setAdapter(new AudioFragmentAdapter(this, fragments));
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // Selected and reselected tabs get 18 sp light text and unselected tabs get 14 sp
            // grey. The text view is looked up in the tab's custom view, and only when one is set.
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView titleTextView = customView.findViewById(R.id.tab_title);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        titleTextView.setTextColor(0xFFF2F2F2);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView titleTextView = customView.findViewById(R.id.tab_title);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        titleTextView.setTextColor(0xFF808080);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView titleTextView = customView.findViewById(R.id.tab_title);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        titleTextView.setTextColor(0xFFF2F2F2);
                    }
                }
            });

            // Attached after the adapter is set, because the mediator needs the adapter at attach
            // time to create one tab per page.
            new TabLayoutMediator(binding.tabLayout, binding.viewPager, TabTitleStrategy.INSTANCE).attach();
        } else {
            // With a single page there is nothing to switch to, so the tab strip is hidden.
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.viewPager.setUserInputEnabled(false);
            binding.viewPager.setAdapter(new AudioFragmentAdapter(this, fragments));
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }

        // Scoped to the activity, so this ControlViewModel is shared with other fragments of that
        // activity.
        ControlViewModel viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(ControlViewModel.class);
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.powerState.observe(getViewLifecycleOwner(), new PowerStateObserver(this));

        binding.imageButton.setVisibility(pageMode == 1 ? View.VISIBLE : View.GONE);

        binding.imageButton.setOnClickListener(new AudioButtonClickListener(this));

        if (pageMode == 1) {
            // isMusicPage is evaluated at once on the calling thread. Only the mapping runs on the
            // io scheduler, and the result reaches ColorSelectCallback on the main thread. The
            // subscription is tracked through addDisposable.
            addDisposable(Observable.just(isMusicPage())
                    .map(new PageStateMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ColorSelectCallback(this), ErrorConsumer.INSTANCE));
        }
    }

    @Override
    public void releaseResources() {
        // Unregistered before binding is cleared; callbacks that check binding return early after
        // that.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding = null;
    }

    @Override
    public void refresh() {
        // Does nothing after releaseResources; only a current page that is a RecordFragment is
        // resumed.
        if (binding != null && fragments.get(binding.viewPager.getCurrentItem()) instanceof RecordFragment) {
            fragments.get(binding.viewPager.getCurrentItem()).resumePlayback();
        }
    }

    /**
     * 定义当前页面切换后的动作,页面切换后停止上一个页面的动作
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            // currentPage starts at 0, so a first selection of page 0 stops nothing. Moving from 0
            // to 1 stops page 0 and records 1.
            if (currentPage != position) {
                // 停止上一页
                fragments.get(currentPage).stopPlayback();
                currentPage = position;
            }
        }
    };

    /**
     * 停止所有页面
     */
    public void stopAllPages() {
        // Relies on loadData having built the list.
        for (int i = 0; i < fragments.size(); i++) {
            // Every page is stopped, the current one included.
            fragments.get(i).stopPlayback();
        }

    }


    /**
     * 保存颜色选择。
     *
     * @param colors 选择的颜色值。
     */
    public final void saveSelection(List<Integer> colors) {
        // The current page picks the list and the key: the music page saves to "AMusic", any other
        // page to "ARecord".
        if (isMusicPage()) {
            if (musicSelection == null) musicSelection = new ArrayList<>();
            // Clearing first makes each save replace the earlier selection rather than add to it.
            musicSelection.clear();
            musicSelection.addAll(colors);
            String data = new Gson().toJson(musicSelection);
            MMKV.defaultMMKV().encode("AMusic", data);
        } else {
            if (recordSelection == null) recordSelection = new ArrayList<>();
            recordSelection.clear();
            recordSelection.addAll(colors);
            String data = new Gson().toJson(recordSelection);
            MMKV.defaultMMKV().encode("ARecord", data);
        }
    }

    @Override
    public void onColorsUpdated(@Nullable List<Integer> colors) {
        // With no listener, or after releaseResources, the colours are neither sent nor saved.
        if (binding == null || listener == null) {
            return;
        }
        int currentPage = binding.viewPager.getCurrentItem();
        // The flag is true only when music is shown and page 0 is current, the same test
        // isMusicPage makes.
        listener.sendColorList(showMusic && currentPage == 0, colors);
        // 保存颜色选择。
        saveSelection(colors);
    }

    //endregion

    //region Event Listeners

    /**
     * Called when a page's loading has finished.
     * Delegates to {@link BaseControlFragment}.
     */
    @Override
    public void onLoadFinished() {
        // Finished loading maps to notifyControlStart, and started loading maps to
        // notifyControlStop.
        notifyControlStart();
    }

    /**
     * Called when a page's loading has started.
     * Delegates to {@link BaseControlFragment}.
     */
    @Override
    public void onLoadStarted() {
        notifyControlStop();
    }

    //endregion

    @Override
    public String getVoiceName() {
        // Both version getters return "" when no listener is set.
        return listener != null ? listener.getDeviceVersion() : "";
    }

    @Override
    public String getVoiceTag() {
        return listener != null ? listener.getTargetVersion() : "";
    }

    @Override
    public void onMusicAnimSelected(AnimEntry entry) {
        if (listener != null) {
            listener.sendAnimDirect(entry);
        }

    }

    @Override
    public void onAmplitude(int amplitude) {
        if (listener != null) {
            listener.setVolume(amplitude);
        }

    }

    @Override
    public void onColorPicked(int color) {
        if (listener == null || binding == null) {
            return;
        }
        int pageIndex = binding.viewPager.getCurrentItem();

        // A single pick is sent and saved as a one-item list, replacing any earlier multi-colour
        // selection for that page.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(color);
        listener.sendColorList(showMusic && pageIndex == 0, colors);

        // 保存颜色选择。
        saveSelection(colors);
    }

    @Override
    public void onModeSelected(int mode) {
        if (listener != null) {
            listener.setMode(mode);
        }
    }

    @Override
    public void applyPower(boolean play) {
        if (listener != null) {
            listener.setPowerState(play);
        }

    }

    @Override
    public void onRecordAnimSelected(AnimEntry entry) {
        if (listener != null) {
            listener.sendAnim(entry);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to showing both pages in mode 0, matching the field defaults.
            showRecord = getArguments().getBoolean("param", true);
            showMusic = getArguments().getBoolean("param2", true);
            pageMode = getArguments().getInt("param1", 0);
        }
    }

    @Override
    public void applyColors(int[] colors) {
        if (listener != null) {
            listener.sendColorGroup(colors);
        }
    }

    /**
     * The music page shows at index 0 only when music is shown at all; otherwise index 0 is the
     * record page.
     */
    public boolean isMusicPage() {
        return showMusic && binding.viewPager.getCurrentItem() == 0;
    }
}
