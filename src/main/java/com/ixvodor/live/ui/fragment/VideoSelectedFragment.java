/*
 * Lets the user get a video in one of two ways: record one with the device camera, or pick one
 * through PictureSelectorUtil. The root view is inflated and passed to ButterKnife.inject, which
 * wires both areas to onViewClicked. lazyLoad does nothing here.
 */
package com.ixvodor.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.PictureSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectedFragment extends AbstractLazyFragment {
    private View view;

    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Request code for the camera intent. The picker call passes its own code, 188, so the two
     * kinds of result can be told apart.
     */
    private final int REQUEST_CODE_CAMERA = 123;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_video_select, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    // Bound to R.id.ll_video and R.id.ll_take by VideoSelectedFragment$$ViewInjector
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_take:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Under MediaStore, a quality of 1 requests high quality and the duration limit is
                // given in seconds, so recording stops at 30 seconds.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,30);
                startActivityForResult(intent,REQUEST_CODE_CAMERA);
                break;
            case R.id.ll_video:
                // The picker is opened on the hosting activity with selectList and the values 1
                // and 188.
                PictureSelectorUtil.selectVideo(getActivity(), selectList, 1, 188);
                break;
        }
    }
}
