package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 * 消息加载数据实体 Model
 */
public class MessagePageModel extends PageModel<MessageModel> {

}
