package com.lh.ihrss.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lh.ihrss.activity.R;

/**
 * 一条录音：显示时长，点击 voice_length 播放，点击 delete 删除
 */
public class VoiceItem extends LinearLayout {
	/** 点击播放 */
	public View voice_length;
	/** 点击删除 */
	public View delete;
	/** 录音编号，对应录音文件名 */
	public int tag;
	/** 录音时长（秒） */
	public int second;

	private View laba;

	public VoiceItem(Context context, int second, int tag) {
		super(context);
		this.second = second;
		this.tag = tag;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(context).inflate(R.layout.voice_item, this, true);

		voice_length = findViewById(R.id.voice_length);
		delete = findViewById(R.id.voice_delete);
		laba = findViewById(R.id.voice_laba);
		((TextView) findViewById(R.id.voice_second)).setText(second + "\"");
	}

	/** 播放时喇叭闪动 */
	public void startLaba() {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
		anim.setDuration(400);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		laba.startAnimation(anim);
	}

	public void stopLaba() {
		laba.clearAnimation();
	}
}
