/*
 * Builds four tabs, each a MedicineListFragment, one per clinic type code. Each fragment learns
 * its code through an mzType argument and shows the title at the same index.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.BaseParentActivity;
import com.lh.ihrss.fragment.clinic.MedicineListFragment;

import java.util.List;
import java.util.Vector;

public class MenZhenGouYaoActivity extends BaseParentActivity {
	private String[] typeCodes = new String[] { "11", "12", "13", "14" };
	private String[] titles = new String[] { "普通门诊", "定点购药", "慢性病", "特殊门诊" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_parent);
		
		List<Fragment> pages = new Vector<Fragment>();
		
        Bundle bundle;
        
        // typeCodes and titles are parallel arrays: tab i shows titles[i] and lists code
        // typeCodes[i]. For example, tab 2 is "慢性病" with code "13". Both arrays must keep the same
        // length and order.
        for (int i = 0; i < typeCodes.length; i++) {
			Fragment medicineList = Fragment.instantiate(this, MedicineListFragment.class.getName());
			bundle = new Bundle();
			bundle.putString("mzType", typeCodes[i]);
			medicineList.setArguments(bundle);
			pages.add(medicineList);
		}
		
		setupTabs("门诊购药", pages, titles);
	}
}
