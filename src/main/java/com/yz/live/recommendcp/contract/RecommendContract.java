package com.yz.live.recommendcp.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.recommendcp.bean.AttentionRoomBean;
import com.yz.live.recommendcp.bean.Column;
import com.yz.live.recommendcp.bean.GuessLikeBean;
import com.yz.live.recommendcp.bean.HotspotWrapperBean;
import com.yz.live.recommendcp.bean.NearRoomBean;
import com.yz.live.recommendcp.bean.NewestRoomBean;
import com.yz.live.recommendcp.bean.RankListBean;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.bean.SearchBean;

import java.util.List;

/**
 * Presenters and view callbacks of the home feed screens.
 */
public interface RecommendContract {
    interface AppColumnPresenter extends IPresenter<AppColumnView> {
        void getAppColumn();
    }

    interface AppColumnView extends BaseView {
        void onGetAppColumn(List<Column> list);

        void onGetAppColumnFail();
    }

    interface AppColumnDetailPresenter extends IPresenter<AppColumnDetailView> {
        void getAppColumnDetail(Integer columnId);
    }

    interface AppColumnDetailView extends BaseView {
        void onGetAppColumnDetail(List<RecommendListBean> list);

        void onGetAppColumnFail();
    }

    interface GetAttentionRoomPresenter extends IPresenter<GetAttentionRoomView> {
        void getAttentionRoom(String userId, boolean isRefresh, String pageSize);

        void requestRecommendData();
    }

    interface GetAttentionRoomView extends BaseView {
        void onGetAttentionRoomSuccess(AttentionRoomBean bean);

        void onGetAttentionRoomFailure();

        void onRequestRecommendDataSuccess(GuessLikeBean bean);
    }

    interface GetHotspotRoomPresenter extends IPresenter<GetHotspotRoomView> {
        void getHotspotRoom();
    }

    interface GetHotspotRoomView extends BaseView {
        void onGetHotspotRoomSuccess(HotspotWrapperBean hotspotBean);

        void onGetHotspotRoomFailure();
    }

    interface GetNearRoomPresenter extends IPresenter<GetNearRoomView> {
        void getNearRoom(String uid, String pageSize);
    }

    interface GetNearRoomView extends BaseView {
        void onGetNearRoomSuccess(List<NearRoomBean> beans);

        void onGetNearRoomFailure();
    }

    interface GetNewestRoomPresenter extends IPresenter<GetNewestRoomView> {
        void getNewestRoom(String uid, String pageSize);
    }

    interface GetNewestRoomView extends BaseView {
        void onGetNewestRoomSuccess(NewestRoomBean bean);

        void onGetNewestRoomFailure();
    }

    interface RankPresenter extends IPresenter<RankView> {
        void getRankList(String uid);
    }

    interface RankView extends BaseView {
        void onGetRankSuccess(RankListBean bean);

        void onGetRankFailure();
    }

    interface SearchPresenter extends IPresenter<SearchView> {
        void deleteAllWatchLiveRecord();

        void doSearch(String keyword, String type, boolean hasFirstPage, int pageSize);

        void requestGuessData();
    }

    interface SearchView extends BaseView {
        void onGetSearchListSuccess(SearchBean searchBean);

        void onGetSearchFailure();

        void onDeleteAllWatchLiveRecordSuccess();

        void onRequestGuessDataSuccess(List<MultiItemEntity> searches);
    }
}
