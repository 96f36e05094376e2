/*
 * Binds RewardActivity's views through ButterKnife. inject finds the avatar and name views in
 * source, attaches debounced click listeners on the six preset amount views and the custom amount
 * view, and gathers the six presets into mRewardItems. The listeners forward to onClickItem or
 * onClickCustomAmount. reset clears the held fields. findRequiredView fails on any id absent from
 * the layout, so the layout must contain every one of them.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;

public class RewardActivity$$ViewInjector<T extends RewardActivity> implements ButterKnife.Injector<T>{

	/**
	 * Clears only the field references; the click listeners stay attached to the views.
	 */
	@Override
	public void reset(T target) {
		
		target.mUserAvatar = null;
		target.mUserName = null;
		target.mRewardItems = null;
		
	}

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// The quoted string names the field in the error raised when the id is missing.
		target.mUserAvatar = (MarkCircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.reward_user_avatar, "field 'mUserAvatar'"), R.id.reward_user_avatar, "field 'mUserAvatar'");
		target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reward_user_name, "field 'mUserName'"), R.id.reward_user_name, "field 'mUserName'");
		((View) finder.findRequiredView(source, R.id.reward_item_1, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			// DebouncingOnClickListener ignores further taps that arrive before the first one is
			// handled, so a quick double tap calls onClickItem once.
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_item_8, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_item_18, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_item_38, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_item_58, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_item_88, "method 'onClickItem'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onClickItem(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.reward_custom_amount, "method 'onClickCustomAmount'"))
		.setOnClickListener(new DebouncingOnClickListener(){
			// The custom amount view goes to its own handler, which opens an input dialog instead
			// of sending at once.
			@Override
			public void doClick(View v){
				target.onClickCustomAmount(v);
			}
		});
		// The list order 1, 8, 18, 38, 58, 88 matches the @InjectViews order in RewardActivity.
		// Each view is looked up again here after its listener was attached.
		target.mRewardItems = ButterKnife.Finder.listOf((TextView) finder.findRequiredView(source, R.id.reward_item_1, "field 'mRewardItems'"), (TextView) finder.findRequiredView(source, R.id.reward_item_8, "field 'mRewardItems'"), (TextView) finder.findRequiredView(source, R.id.reward_item_18, "field 'mRewardItems'"), (TextView) finder.findRequiredView(source, R.id.reward_item_38, "field 'mRewardItems'"), (TextView) finder.findRequiredView(source, R.id.reward_item_58, "field 'mRewardItems'"), (TextView) finder.findRequiredView(source, R.id.reward_item_88, "field 'mRewardItems'"));
		
	}
	
}
