/*
 * Shows a fixed list of ready-made views as ViewPager pages. Each page is added to the container
 * when it is created and removed when it is destroyed. The view itself serves as the page key, so
 * isViewFromObject compares by identity.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
  
    private Context mContext;  
    private List<View> mData;

    public CustomPagerAdapter(Context context, List<View> data) {  
        mContext = context;  
        this.mData = data;  
    }  
  
    @Override  
    public int getCount() {  
        // The list is read each time, so a caller that changes it must call notifyDataSetChanged
        // for the pager to see the new count.
        return mData.size();  
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = mData.get(position);
        // Each view is added to one container at a time. It is removed in destroyItem before it
        // can be added again.
        container.addView(v);
        return v;
    }

    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
