package com.ixvodor.live.listanim;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 创建抽象的礼物视图控制器
 */
public abstract class AbstractGiftViewHolder{

    /**
     * 设置礼物视图
     * @param context 上下文
     */
    public abstract void initGiftView(Context context);

    /**
     * 获取礼物视图
     */
    public abstract View getGiftView();

    /**
     * 获取礼物图片控件，用于抛物线动画
     */
    public abstract ImageView getGiftImageView();

    /**
     * 获取礼物数量控件，用于礼物连击动画
     */
    public abstract StrokeTextView getGiftNumberView();

    /**
     * 加载礼物数据
     */
    public abstract void loadGiftModelToView(Context context, AbstractGiftModel abstractGiftModel);
}
