/*
 * Pairs a fragment list with a title array for a tabbed pager; the titles set the page count, so
 * the fragment list needs at least as many entries as there are titles.
 */
package io.dcloud.chengmei.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] mList;

    public PagerAdapter(FragmentManager fm,List<Fragment> fragmentList,String[] mList) {
        super(fm);
        this.fragmentList=fragmentList;
        this.mList=mList;

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags cached fragments by this id, so keying on the fragment's hash
        // lets a different fragment at the same position replace the cached one.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Together with the hash-based id, this makes notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }
}
