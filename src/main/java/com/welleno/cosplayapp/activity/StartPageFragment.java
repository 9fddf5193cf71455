/*
 * One page of the start guide: the position argument set by StartPagerAdapter picks the page
 * background from startImages and, on the last page, shows the enter button and wires it up.
 */
package com.welleno.cosplayapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welleno.cosplayapp.R;

/**
 * 启动页:start1-5启动页,最后一页显示进入按钮
 */
public class StartPageFragment extends Fragment {
    /**
     * Indexed by position, so any position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private int[] startImages = new int[]{R.drawable.start1, R.drawable.start2, R.drawable.start3, R.drawable.start4, R.drawable.start5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);
        Button startButton = (Button)view.findViewById(R.id.toStartBtn);
        // The arguments bundle must have been set, as StartPagerAdapter does; without it
        // getArguments returns null and this call throws.
        int position = this.getArguments().getInt("position");
        view.setBackgroundResource(this.startImages[position]);
        // 4 is the last page.
        if (position == 4) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener(new StartButtonClickListener(this));
        }

        return view;
    }
}
