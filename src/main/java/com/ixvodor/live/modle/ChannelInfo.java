/*
 * Describes one channel type: its id, name, two image URLs, an optional flag and a list of
 * SelectedRecommendVideoDetails. Identity rests on typeId alone, since equals and hashCode both
 * use it. This lets instances be deduplicated in sets, or found by id with List.contains and
 * indexOf.
 */
package com.ixvodor.live.modle;

import java.util.List;
import java.util.Objects;

public class ChannelInfo {

    private int typeId;

    private String typeName;

    private String resourceUrl;

    private String backgroundUrl;

    private int isOptional;

    private List<SelectedRecommendVideoDetails> typeVideoDetail;

    public List<SelectedRecommendVideoDetails> getTypeVideoDetail() {
        return typeVideoDetail;
    }

    public void setTypeVideoDetail(List<SelectedRecommendVideoDetails> typeVideoDetail) {
        this.typeVideoDetail = typeVideoDetail;
    }

    /**
     * Starts typeId at -1 rather than 0, so instances whose id was never set all share -1 and
     * compare equal to one another.
     */
    public ChannelInfo() {
        this.typeId = -1;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getIsOptional() {
        return isOptional;
    }

    public void setIsOptional(int isOptional) {
        this.isOptional = isOptional;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ChannelInfo channelInfo = (ChannelInfo) o;
        // Only typeId is compared, so two entries with typeId 5 and names "A" and "B" are equal.
        return typeId == (channelInfo.typeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, so equal objects always produce the same
        // hash.
        return Objects.hash(typeId);
    }
}
