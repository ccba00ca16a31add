/*
 * Builds the top navigation bar: a back button that finishes the host activity, a right button
 * that opens MainActivity, a title, and a city spinner fed from Const.citys.citys. The chosen
 * position is stored through IHRSSApp, and for two known names so are the city name and code.
 * onCreateView inflates the layout and applies the stored position. init must follow before
 * setTitle or any show, hide or listener method, since until then those views are null.
 */
package com.lh.ihrss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.MainActivity;
import com.lh.ihrss.activity.MainNewsActivity;
import com.lh.ihrss.activity.R;

/**
 * <p>
 * 顶部导航栏
 * </p>
 */
public class NavBarFragment extends Fragment {
	private Spinner mArea; // 地区选择按钮
	private ImageButton btn_navleft;
	private ImageButton btn_navright;
	/**
	 * Root view from onCreateView; init looks up every button, the spinner and the title in it, so
	 * init must come after onCreateView.
	 */
	private View navbar;
	private TextView mTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		navbar = inflater
				.inflate(R.layout.frag_navbar, container, false);
		// Re-applies the stored spinner position so the stored city name and code match it before
		// the spinner is built.
		initCityCategary(IHRSSApp.getPositon(getActivity()));
		return navbar;
	}
	
	/**
	 * Stores the position, then reads the city name at that index. Only the two names tested below
	 * update the stored city and code, and any other name leaves them as they were.
	 */
	private void initCityCategary(int position){
		IHRSSApp.setPosition(getActivity(), position);
        if ("南昌".equalsIgnoreCase(Const.citys.citys.get(position))) {
        	IHRSSApp.setCity(getActivity(), "南昌");
        	IHRSSApp.setCityURL(getActivity(), "jx_nc");
        }
        if ("九江".equalsIgnoreCase(Const.citys.citys.get(position))) {
        	IHRSSApp.setCityURL(getActivity(), "jx_jj");
        	IHRSSApp.setCity(getActivity(), "九江");
        }
	}

	/**
	 * null clears the title, an Integer is used as a string resource id through setText(int), and
	 * a String is shown as is; any other type leaves the text unchanged.
	 */
	public void setTitle(Object title) {
		if (title == null) {
			mTitle.setText("");
		} else if (title instanceof Integer) {
			mTitle.setText((Integer) title);
		} else if (title instanceof String) {
			mTitle.setText((String) title);
		}
	}

	/**
	 * <p>
	 * 初始化导航栏
	 * </p>
	 * 
	 * @param title
	 *            ，标题.
	 */
	public void init(Object title) {
		btn_navleft = (ImageButton) navbar.findViewById(R.id.btn_leftDefault);
		btn_navleft.setVisibility(View.VISIBLE);
		btn_navright = (ImageButton) navbar.findViewById(R.id.btn_rightDefault);
		btn_navright.setVisibility(View.VISIBLE);
		mArea = (Spinner) navbar.findViewById(R.id.btn_choose_area);
		mTitle = (TextView) navbar.findViewById(R.id.titleName);

		if (title == null) {
			mTitle.setText("");
		} else if (title instanceof Integer) {
			mTitle.setText((Integer) title);
		} else if (title instanceof String) {
			mTitle.setText((String) title);
		}

		btn_navleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_navright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//回到主页
				goHome();
			}
		});

		// The same list feeds the spinner and the index used by initCityCategary, so spinner
		// positions and stored positions refer to the same cities.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_title,Const.citys.citys);
        
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mArea.setAdapter(adapter);
        // Spinner normally also reports this initial selection to onItemSelected, so that callback
        // can run without a user tap.
        mArea.setSelection(IHRSSApp.getPositon(getActivity()));
        mArea.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            	// The position is stored on every pick, before the city comparison below, even
            	// when the city itself stays the same.
            	IHRSSApp.setPosition(getActivity(), position);
            	
            	// The quick action refresh uses the picked city's entry.
            	if(getActivity().getParent() instanceof MainActivity)
            	((MainActivity)getActivity().getParent()).refreshQuickAction(Const.citys.quickAcion.get(adapter.getItem(position)));

            	// 实现选择，即存储当前选择的城市
            	if(!adapter.getItem(position).equals(IHRSSApp.getCity(getActivity()))){
            		// The city name and code are only rewritten, and the news list only refreshed,
            		// when the pick differs from the stored city.
            		String city = adapter.getItem(position).toString();

                    if ("南昌".equalsIgnoreCase(city)) {
                    	IHRSSApp.setCityURL(getActivity(), "jx_nc");
                    	IHRSSApp.setCity(getActivity(), "南昌");
            		}

                    if ("九江".equalsIgnoreCase(city)) {
                    	IHRSSApp.setCityURL(getActivity(), "jx_jj");
                    	IHRSSApp.setCity(getActivity(), "九江");
            		}
                    // 刷新
                    if(getActivity() instanceof MainNewsActivity)
                    ((MainNewsActivity)getActivity()).refresh();
            	}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}});

	}
	
	public void setQuickAction(){}
	
	public void setRadioButtonEnable(MainActivity context){
		boolean[] alphas = Const.citys.redioChange.get(IHRSSApp.getCity(getActivity()));
	}
	
	/**
	 * INVISIBLE keeps the spinner's space in the bar, whereas goneAreaBtn's GONE removes it from
	 * the layout.
	 */
	public void hideAreaBtn(){
		mArea.setVisibility(View.INVISIBLE);
	}
	
	public void goneAreaBtn(){
		mArea.setVisibility(View.GONE);
	}
	
	public void showAreaBtn(){
		mArea.setVisibility(View.VISIBLE);
	}
	
	public void hideBackBtn(){
		btn_navleft.setVisibility(View.INVISIBLE);
	}

	public void goneBackBtn(){
		btn_navleft.setVisibility(View.GONE);
	}
	
	public void showBackBtn(){
		btn_navleft.setVisibility(View.VISIBLE);
	}
	
	public void hideRightBtn(){
		btn_navright.setVisibility(View.INVISIBLE);
	}
	
	public void showRightBtn(){
		btn_navright.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 修改nav 右边button的行为
	 * @param li
	 */
	public void setNavRigthBtn(View.OnClickListener li){
		// Replaces the goHome listener that init sets, so call this after init or init's listener
		// overwrites it.
		btn_navright.setOnClickListener(li);
	}
	
	/**
	 *回到主页
	 */
	protected void goHome() {
		Intent intent = new Intent(getActivity(),MainActivity.class);
		startActivity(intent);
	}
}
