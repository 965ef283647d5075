package br.com.brisarix.fashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Adapter de um ViewPager que acomoda grupos de componentes compostos por múltiplos {@link Fragment}
 * s e as respectivas abas para navegação entre eles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles and fragments are read at the same positions, so titles must hold at least as many
     * entries as fragments. The page count comes from fragments alone.
     */
    private String[] titles;
    private Fragment[] fragments;

    /**
     * Instancia um objeto de {@link TabPagerAdapter}.
     *
     * @param fm        Seu {@link FragmentManager}, para ser usado como gerente das {@link Fragment}
     * s do {@link ViewPager}.
     * @param titles    Títulos das abas.
     * @param fragments {@link Fragment}
     *                  s a serem gerenciados pelo {@link ViewPager}.
     */
    public TabPagerAdapter(final FragmentManager fm, final String[] titles,
                           final Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles[position];
    }

    public void setTitles(final String[] titles) {
        this.titles = titles;
    }

    public void setFragments(final Fragment[] fragments) {
        this.fragments = fragments;
    }

    /**
     * Returns the held array itself, so writes to it change what the pager serves.
     */
    public Fragment[] getFragments() {
        return fragments;
    }
}
