/*
 * Builds a four-tab outpatient drug purchase screen in which every tab is the same
 * MenZhenGouYaoList fragment class, told apart only by the "mzType" string in its arguments. The
 * fragments list and the titles list are filled in parallel, so the title at index i belongs to
 * the fragment at index i. Both are handed to the base activity's initViews. The "ic" intent extra
 * is kept in a public field during onCreate.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.fragment.health.MenZhenGouYaoList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 门诊购药--中转Activity
 **/
public class MenZhenGouYaoContainerActivity extends MainBaseActivity {
    /**
     * The "mzType" codes of the four tabs built below.
     */
    private static final String ptmz = "11";
    private static final String ddgy = "12";
    private static final String mxb = "13";
    private static final String tsmz = "14";
    /**
     * Filled from the "ic" intent extra in onCreate; it stays null when the launching intent has
     * no such extra.
     */
    public String ic = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        ic = getIntent().getStringExtra("ic");
        List<Fragment> fragments = new Vector<Fragment>();
        List<String> titles = new ArrayList<String>();

        Fragment frag01= Fragment.instantiate(this, MenZhenGouYaoList.class.getName());
        // Each fragment gets its own Bundle, so each tab keeps its own "mzType" value.
        Bundle bundle = new Bundle();
        bundle.putString("mzType", ptmz);
        frag01.setArguments(bundle);
        fragments.add(frag01);
        titles.add("普通门诊");

        Fragment frag02= Fragment.instantiate(this, MenZhenGouYaoList.class.getName());
        // A new Bundle is made instead of reusing the previous one, which is already attached to
        // frag01.
        bundle = new Bundle();
        bundle.putString("mzType", ddgy);
        frag02.setArguments(bundle);
        fragments.add(frag02);
        titles.add("定点购药");

        Fragment frag03= Fragment.instantiate(this, MenZhenGouYaoList.class.getName());
        bundle = new Bundle();
        bundle.putString("mzType", mxb);
        frag03.setArguments(bundle);
        fragments.add(frag03);
        titles.add("慢性病");

        Fragment frag04= Fragment.instantiate(this, MenZhenGouYaoList.class.getName());
        bundle = new Bundle();
        bundle.putString("mzType", tsmz);
        frag04.setArguments(bundle);
        fragments.add(frag04);
        titles.add("特殊门诊");



        // The array is built from titles in insertion order, so reordering the blocks above moves
        // titles and fragments together only if both add calls move.
        initViews("门诊购药", fragments, titles.toArray(new String[titles.size()]));
        mNavFragment.showBackBtn();
        mNavFragment.hideRightBtn();
    }
}
