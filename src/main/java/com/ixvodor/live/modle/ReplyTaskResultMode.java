package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 完成任务的结果
 */
public class ReplyTaskResultMode implements Serializable {
}
