/*
 * Models one page of anchor search results returned by doSearch. Paging metadata sits at the top
 * level and in PageableBean, and the matching users sit in content as ContentBean items that a
 * multi-type adapter can render. Fields are public and filled by deserialization or the setters.
 * No getter computes anything except getItemType, which always reports 11 for a result row.
 */
package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class SearchBean extends BaseResponse.ErrorResponse {
    /**
     * Stored exactly as received. Nothing here derives first or last from number and totalPages,
     * so a pager relies on the server's values.
     */
    public boolean        first;
    public boolean        last;
    /**
     * Page index as reported by the server, independent of the pageNo string sent with the
     * request. The pageable block carries its own pageNumber alongside it.
     */
    public int            number;
    /**
     * Count for this page alone, while totalElements and totalPages describe the whole result set.
     * All three are ints, so none of them can hold a count above Integer.MAX_VALUE.
     */
    public int            numberOfElements;
    /**
     * Null unless the response supplies it, so getPageable can return null.
     */
    public PageableBean   pageable;
    public int            size;
    /**
     * Top-level sort state, typed SortBeanX. The pageable block carries its own SortBean, and the
     * two classes have the same fields but are distinct types, so one cannot be assigned to the
     * other.
     */
    public SortBeanX      sort;
    public int            totalElements;
    public int            totalPages;
    /**
     * Result rows for this page. It is null if the response omits it, so callers should check
     * before iterating.
     */
    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public PageableBean getPageable() {
        return pageable;
    }

    public int getSize() {
        return size;
    }

    public SortBeanX getSort() {
        return sort;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setPageable(PageableBean pageable) {
        this.pageable = pageable;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(SortBeanX sort) {
        this.sort = sort;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Paging block with offset, page number and size, plus separate paged and unpaged flags.
     * Nothing here keeps those two flags opposite.
     */
    public static class PageableBean {
        public int      offset;
        public int      pageNumber;
        public int      pageSize;
        public boolean  paged;
        public SortBean sort;
        public boolean  unpaged;

        public int getOffset() {
            return offset;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public SortBean getSort() {
            return sort;
        }

        public boolean isPaged() {
            return paged;
        }

        public boolean isUnpaged() {
            return unpaged;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPaged(boolean paged) {
            this.paged = paged;
        }

        public void setSort(SortBean sort) {
            this.sort = sort;
        }

        public void setUnpaged(boolean unpaged) {
            this.unpaged = unpaged;
        }

        /**
         * Sort flags nested under pageable. sorted and unsorted are independent booleans that
         * default to false.
         */
        public static class SortBean {
            public boolean sorted;
            public boolean unsorted;

            public boolean isSorted() {
                return sorted;
            }

            public boolean isUnsorted() {
                return unsorted;
            }

            public void setSorted(boolean sorted) {
                this.sorted = sorted;
            }

            public void setUnsorted(boolean unsorted) {
                this.unsorted = unsorted;
            }
        }
    }

    /**
     * Same shape as PageableBean.SortBean but declared separately, for the top-level sort field.
     */
    public static class SortBeanX {
        public boolean sorted;
        public boolean unsorted;

        public boolean isSorted() {
            return sorted;
        }

        public boolean isUnsorted() {
            return unsorted;
        }

        public void setSorted(boolean sorted) {
            this.sorted = sorted;
        }

        public void setUnsorted(boolean unsorted) {
            this.unsorted = unsorted;
        }
    }
    /**
     * One search hit: a user or anchor with profile, level, follow and live state. It implements
     * MultiItemEntity so that search results can be shown by a multi-type adapter.
     */
    public static class ContentBean implements MultiItemEntity {
        public String  actorGrade;
        public String  actorLevel;
        public boolean focusStatus;//是否关注
        public String  gender;
        public String headPendantUrl;
        public String headerImageOriginal;//图片链接
        public long        id;
        public boolean     isActor;
        public boolean     isOperating;
        /**
         * A boolean here, unlike the integer liveStatus in HotspotRoomListBean, so no code mapping
         * is needed.
         */
        public boolean     liveStatus;
        /**
         * niceNumber, its effect URL and its subtype are carried as received, and no method here
         * checks them against each other.
         */
        public long        niceNumber;
        public String      niceNumberEffectUrl;
        public int         niceNumberSubType;
        public String      nickName;
        public long        roomId;//直播间id
        public int         userLevel;
        public String      wLevel;

        public String getActorGrade() {
            return actorGrade;
        }

        public String getActorLevel() {
            return actorLevel;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadPendantUrl() { return headPendantUrl; }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public long getId() {
            return id;
        }

        public long getNiceNumber() {
            return niceNumber;
        }

        public String getNiceNumberEffectUrl() {
            return niceNumberEffectUrl;
        }
        public int getNiceNumberSubType() {
            return niceNumberSubType;
        }
        public String getNickName() {
            return nickName;
        }

        public long getRoomId() {
            return roomId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getWLevel() {
            return wLevel;
        }

        public boolean isActor() {
            return isActor;
        }
        public boolean isFocusStatus() {
            return focusStatus;
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }

        public boolean isOperating() {
            return isOperating;
        }
        public void setActorGrade(String actorGrade) {
            this.actorGrade = actorGrade;
        }

        public void setActorLevel(String actorLevel) {
            this.actorLevel = actorLevel;
        }

        public void setFocusStatus(boolean focusStatus) {
            this.focusStatus = focusStatus;
        }
        public void setGender(String gender) {
            this.gender = gender;
        }
        public void setHeadPendantUrl(String headPendantUrl) { this.headPendantUrl = headPendantUrl; }
        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Writes the isActor field that isActor() reads; the setter is named setIsActor while the
         * getter is isActor.
         */
        public void setIsActor(boolean actor) {
            isActor = actor;
        }

        public void setLiveStatus(boolean liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setNiceNumber(long niceNumber) {
            this.niceNumber = niceNumber;
        }

        public void setNiceNumberEffectUrl(String niceNumberEffectUrl) {
            this.niceNumberEffectUrl = niceNumberEffectUrl;
        }
        public void setNiceNumberSubType(int niceNumberSubType) {
            this.niceNumberSubType = niceNumberSubType;
        }
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Writes the isOperating field; the setter name leaves out the is prefix that the field
         * and the getter carry.
         */
        public void setOperating(boolean operating) {
            isOperating = operating;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public void setWLevel(String wLevel) {
            this.wLevel = wLevel;
        }

        /**
         * Always returns 11, so every search row uses one view type whatever its isActor or
         * liveStatus values.
         */
        @Override
        public int getItemType() {
            return 11;
        }
    }
}
