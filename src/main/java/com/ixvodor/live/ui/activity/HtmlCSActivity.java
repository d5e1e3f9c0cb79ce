package com.ixvodor.live.ui.activity;

/**
 * 客服网页(小助手在线咨询):url、source_page、SHOW_TITLE,同HtmlCYJActivity。
 */
public class HtmlCSActivity extends HtmlCYJActivity {
}
