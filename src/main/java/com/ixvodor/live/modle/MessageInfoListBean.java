/*
 * One entry in a notification list, holding an integer type and four nullable payload fields, one
 * per message kind listed in the type comment. getItemType returns type unchanged, so the
 * adapter's view-type codes are exactly the message type values. Adding a message kind therefore
 * also adds a view type with the same number.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//消息通知实体信息
public class MessageInfoListBean implements MultiItemEntity {
    /*
    消息类型
    1:合买通知
    2:直播通知
    3:贴子通知
    4:优惠推荐通知
     */
    private int type;
    private PlanMessageInfoBean planMessageInfo;//type = 1
    private AnchorLiveMessageInfoBean anchorLiveMessageInfo;//type = 2
    private CirclePostMessageInfoBean circlePostMessageInfo;//type = 3
    private DiscountMessageInfoBean discountMessageInfo;//type = 4


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PlanMessageInfoBean getPlanMessageInfo() {
        return planMessageInfo;
    }

    public void setPlanMessageInfo(PlanMessageInfoBean planMessageInfo) {
        this.planMessageInfo = planMessageInfo;
    }

    public AnchorLiveMessageInfoBean getAnchorLiveMessageInfo() {
        return anchorLiveMessageInfo;
    }

    public void setAnchorLiveMessageInfo(AnchorLiveMessageInfoBean anchorLiveMessageInfo) {
        this.anchorLiveMessageInfo = anchorLiveMessageInfo;
    }

    public CirclePostMessageInfoBean getCirclePostMessageInfo() {
        return circlePostMessageInfo;
    }

    public void setCirclePostMessageInfo(CirclePostMessageInfoBean circlePostMessageInfo) {
        this.circlePostMessageInfo = circlePostMessageInfo;
    }

    public DiscountMessageInfoBean getDiscountMessageInfo() {
        return discountMessageInfo;
    }

    public void setDiscountMessageInfo(DiscountMessageInfoBean discountMessageInfo) {
        this.discountMessageInfo = discountMessageInfo;
    }

    @Override
    public int getItemType() {
        return type;
    }


}
