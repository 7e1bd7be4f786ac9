/*
 * Shows a list of image URLs from the intent in a swipeable pager, starting at a given index, with
 * an "n/total" counter. Each page change shows the counter with a fade-in and schedules mCallback
 * to fade it out 500 ms later. Tapping any image closes the activity, and a null or empty list
 * shows a message and closes at once. MyAdapter reads the activity's mImages directly, so the
 * pager and the counter share one list.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.fastlib.utils.N;
import com.fastlib.utils.ScreenUtils;

import java.util.List;

/**
 * 预览多张图片 或单张
 */
public class ActivityPreviewImage extends AppCompatActivity{
	public static final String ARG_IMAGES="images";
	public static final String ARG_INDEX="index";
	private ViewPager mViewPager;
	protected MyAdapter mAdapter;
	private TextView mImageIndex;
	protected int mIndex;
	protected List<String> mImages;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		mViewPager=(ViewPager)findViewById(R.id.viewPager);
		mImageIndex= (TextView) findViewById(R.id.index);
		mImages=getIntent().getStringArrayListExtra(ARG_IMAGES);
		mIndex=getIntent().getIntExtra(ARG_INDEX,0);

		// The counter is set before the list is checked; for example, index 2 of 5 images reads
		// "3/5", and a null list reads "1/0" just before finishing.
		mImageIndex.setText(Integer.toString(mIndex+1)+"/"+(mImages==null?0:mImages.size()));
		// The first fade-out is queued even when the activity is about to finish, because it is
		// posted before the empty check.
		mImageIndex.postDelayed(mCallback,500);
		if(mImages==null||mImages.size()==0){
			N.showShort(this,"图像加载错误");
			finish();
		}else{
			mViewPager.setAdapter(mAdapter= new MyAdapter());
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					mIndex=position;
					// A pending fade-out from an earlier page is cancelled so it cannot cut short
					// this fade-in; posting it again restarts the 500 ms wait.
					mImageIndex.removeCallbacks(mCallback);
					mImageIndex.setText(Integer.toString(position + 1) + "/" + mImages.size());
					mImageIndex.startAnimation(AnimationUtils.loadAnimation(ActivityPreviewImage.this,R.anim.alpha_in));
					mImageIndex.postDelayed(mCallback,500);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			mViewPager.setCurrentItem(mIndex,false);
		}
	}

	private Runnable mCallback=new Runnable() {
		@Override
		public void run() {
			mImageIndex.startAnimation(AnimationUtils.loadAnimation(ActivityPreviewImage.this,R.anim.alpha_out));
		}
	};

	class MyAdapter extends PagerAdapter{
		/**
		 * Number of coming getItemPosition calls that should answer POSITION_NONE, so that after
		 * notifyDataSetChanged each existing page is rebuilt once.
		 */
		int mChildCount=0;
		
		@Override
		public int getCount()
		{
			return mImages==null?0:mImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container,final int position)
		{
			final View v=LayoutInflater.from(ActivityPreviewImage.this).inflate(R.layout.page_preview_image,null);
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			Drawable drawable=new ColorDrawable(getResources().getColor(R.color.bg_placeholder));
			// The placeholder is as wide as the screen and 200 pixels tall while Glide loads the
			// image.
			drawable.setBounds(0,0, ScreenUtils.getScreenWidth(container.getContext()),200);
			// The page is attached before loading, and the same view is returned as the key object
			// that isViewFromObject compares by identity.
			container.addView(v);
			Glide.with(ActivityPreviewImage.this).load(mImages.get(position)).placeholder(drawable).crossFade().into(iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			if(mChildCount>0){
				mChildCount--;
				// Example: with 3 images, the first 3 calls after notifyDataSetChanged return
				// POSITION_NONE and later calls fall back to the default.
				return POSITION_NONE;
			}else{
				return super.getItemPosition(object);
			}
		}

		@Override
		public void notifyDataSetChanged(){
			mChildCount=getCount();
			super.notifyDataSetChanged();
		}
	}
}
