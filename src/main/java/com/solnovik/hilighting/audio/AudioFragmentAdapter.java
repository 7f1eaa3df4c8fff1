package com.solnovik.hilighting.audio;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * AudioFragmentAdapter 类继承自 FragmentStateAdapter，用于管理 ViewPager2 中的页面。
 */
public class AudioFragmentAdapter extends FragmentStateAdapter {

    // 存储 Fragment 列表
    public final List<BaseAudioFragment> fragments;

    /**
     * 构造函数，初始化 AudioFragmentAdapter。
     *
     * @param fragment  主 Fragment，作为 ViewPager2 的父 Fragment
     * @param fragments 要显示的 BaseAudioFragment 列表
     */
    public AudioFragmentAdapter(@NonNull Fragment fragment, List<BaseAudioFragment> fragments) {
        super(fragment);
        // The list is stored as given, so it is the same list the parent fragment fills and
        // indexes.
        this.fragments = fragments;
    }

    /**
     * 根据位置创建 Fragment。
     *
     * @param position 页面的位置索引
     * @return 对应位置的 Fragment
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance rather than a new one, so the parent holds references to
        // the same page objects it calls stopPlayback on.
        return fragments.get(position); // 返回对应位置的 Fragment
    }

    /**
     * 获取 Fragment 的总数。
     *
     * @return Fragment 的总数
     */
    @Override
    public int getItemCount() {
        return fragments.size(); // 返回 Fragment 列表的大小
    }
}
