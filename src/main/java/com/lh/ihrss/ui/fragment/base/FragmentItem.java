/*
 * Base Fragment for the pages of the main screen; openActivity starts an activity with extras from
 * the hosting activity through AppUtils2.
 */
package com.lh.ihrss.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.util.AppUtils2;

/**
 * 主界面底部导航对应的页面。
 */
public class FragmentItem extends Fragment {

    public void openActivity(Bundle extras, Class<?> cls) {
        AppUtils2.startActivity(getActivity(), extras, cls);
    }
}
