package com.ixvodor.live.ui.activity;

/**
 * 网页:url、title、source_page(与SHOW_TITLE)同HtmlCYJActivity。
 */
public class HtmlActivity extends HtmlCYJActivity {
}
