package com.ixvodor.live.ui.activity;

/**
 * 客服页里点开的链接:只带url,标题取网页自己的。
 */
public class HtmlCSJumpActivity extends HtmlCYJActivity {
}
