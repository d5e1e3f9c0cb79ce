package com.ixvodor.live.ui.activity;

import com.ixvodor.live.ui.activity.search.SearchHistoryActivity;

/**
 * 搜索:搜索历史与热搜,搜索后按主播、直播间、推单、资讯、视频、圈子分页显示。
 */
public class SearchActivity extends SearchHistoryActivity {
}
