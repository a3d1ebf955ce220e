package com.yz.live.cpservice.common;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 工具服务（提供JM分类的索引）
 */
public interface CommonJMService {
    /**
     * 提供当前组件的SubscriberInfo
     */
    SubscriberInfoIndex provideSubscriberInfoIndex();

}
