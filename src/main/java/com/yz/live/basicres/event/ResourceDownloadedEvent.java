/*
 * Immutable event holding one MySoDownLoadHelper.ResourceType, fixed at construction, so receivers
 * can tell resources apart by type.
 */
package com.yz.live.basicres.event;

import com.yz.live.basicres.utils.MySoDownLoadHelper;

public class ResourceDownloadedEvent {
    public final MySoDownLoadHelper.ResourceType resourceType;

    public ResourceDownloadedEvent(MySoDownLoadHelper.ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public MySoDownLoadHelper.ResourceType getResourceType() {
        return resourceType;
    }
}
