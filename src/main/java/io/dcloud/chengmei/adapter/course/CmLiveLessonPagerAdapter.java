/*
 * Pages a fixed set of fragments with tab titles taken from a parallel string array. Each fragment
 * instance gets its own item id, and every page is reported as changed, so notifyDataSetChanged
 * rebuilds all pages.
 */
package io.dcloud.chengmei.adapter.course;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CmLiveLessonPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] mList;
    public CmLiveLessonPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] List) {

        super(fm);
        fragmentList = fragments;
        mList = List;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        // The page count comes from the titles, so fragmentList needs at least as many entries.
        return mList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  mList[position];
    }

    @Override
    public long getItemId(int position) {
        // Different fragment instances get different ids, which makes the pager create a new page
        // for a new fragment.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
