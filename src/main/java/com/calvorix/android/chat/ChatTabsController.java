package com.calvorix.android.chat;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.emoticon.EmoticonHtml;
import com.calvorix.android.emoticon.StickerPicker;
import com.calvorix.android.emoticon.TextInserter;
import com.calvorix.android.fragment.BaseAdFragment;

/**
 * Builds the sticker/group tab panel under a chat and passes picked stickers to the chat as HTML.
 */
public class ChatTabsController implements TextInserter
{

	ViewPager viewPager;
	StickerPicker groupTab;
	StickerPicker personalTab;
	BaseAdFragment chatFragment;
	private LinearLayout panel;

	public ChatTabsController( BaseAdFragment fragment, LinearLayout panel )
	{
		chatFragment = fragment;
		this.panel = panel;

		int screenHeight = chatFragment.getResources().getDisplayMetrics().heightPixels;

		ViewGroup.LayoutParams params = panel.getLayoutParams();
		// The panel starts at 30% of screen height, e.g. 576 px on a 1920 px tall screen.
		params.height = (int)(screenHeight * 0.3);
		panel.setLayoutParams(params );

		personalTab = new StickerPicker( chatFragment.getActivity(), 0, this);
		groupTab = new StickerPicker( chatFragment.getActivity(), 1, this);
		ChatTabsPagerAdapter pagerAdapter = new ChatTabsPagerAdapter( this);
		viewPager = (ViewPager)panel.findViewById( R.id.pager );
		viewPager.setAdapter( pagerAdapter );
		viewPager.setCurrentItem( 0 );

		final LinearLayout tabIcons = (LinearLayout)panel.findViewById( R.id.tab_icons );
		// Equal weights make each icon take one equal share of the bar.
		tabIcons.setWeightSum( pagerAdapter.getCount() );

		for( int i = 0; i < pagerAdapter.getCount(); i++ )
		{
			ImageView tabIcon = new ImageView( chatFragment.getActivity() );
			// The third icon only shows when the adapter returns more than two pages.
			if(i == 0 )
				tabIcon.setImageResource( R.drawable.ic_tab_stickers );
			else if( i == 1 )
				tabIcon.setImageResource( R.drawable.ic_tab_group );
			else
				tabIcon.setImageResource( R.drawable.ic_tab_story );
			tabIcon.setBackgroundResource( R.drawable.tab_bg );
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					CalvorixApp.dpToPx( 30 ), CalvorixApp.dpToPx( 30 ) );
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.weight = 1.0f;
			tabIcons.addView( tabIcon, layoutParams );

			tabIcon.setOnClickListener(new TabClickListener(this, i));
		}

		// Page 0 is current at start, so its icon starts highlighted.
		tabIcons.getChildAt(0).setBackgroundResource( R.drawable.tab_selected_bg);

		viewPager.setOnPageChangeListener(new TabPageChangeListener(this,tabIcons));

		panel.findViewById(R.id.tab_close).setOnClickListener(new TabCloseClickListener(this,chatFragment));
	}


	@Override
	public void insertText(String text)
	{
		int emoticonSize = chatFragment.getInputLineHeight();
		chatFragment.insertEmoticon( EmoticonHtml.toSpanned( text, emoticonSize ) );
	}

	public boolean isVisible(){
		return panel.getVisibility() == View.VISIBLE;
	}

	public void hide(){
		// INVISIBLE keeps the panel's space in the layout, while collapse() frees it.
		panel.setVisibility(View.INVISIBLE);
		chatFragment.onPanelHidden();
	}

	public void collapse(){
		panel.setVisibility(View.GONE);
		chatFragment.onPanelHidden();
	}

	public void expand(){
		panel.setVisibility(View.VISIBLE);
		chatFragment.onPanelShown();
	}

	public void setHeight(int height){
		// A height of 0 is ignored, so the panel keeps its last height.
		if( height != 0 ){
			ViewGroup.LayoutParams params = panel.getLayoutParams();
			params.height = height;
			panel.setLayoutParams(params );
		}
	}

	public int getVisibility(){
		return panel.getVisibility();
	}

	public void togglePanel(){
		if( isVisible() )
			collapse();
		else
			expand();
	}


}
