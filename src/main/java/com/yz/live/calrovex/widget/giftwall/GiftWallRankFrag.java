/*
 * Shows the gift wall ranking as a vertical list. onViewCreated wires the back button, attaches a
 * LiveCommonRankListPresenter and requests the GIFT_WALL_RANK list. The presenter then calls
 * onFetchCommonRankListSuccess, which sets the layout manager and a new GiftWallRankAdapter. Back
 * navigation pops the parent fragment's child back stack, so this fragment must be hosted as a
 * child fragment.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.presenter.LiveCommonRankListPresenter;

import java.util.List;

public class GiftWallRankFrag extends RxFragment implements LiveApiContract.LiveCommonRankListView {
    private LiveCommonRankListPresenter presenter;
    private RecyclerView rankRecyclerView;

    /**
     * A public no-argument constructor is required so that the framework can recreate the
     * fragment.
     */
    public GiftWallRankFrag() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_wall_rank_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });
        rankRecyclerView = view.findViewById(R.id.rv);


        presenter = new LiveCommonRankListPresenter();
        // Attached before the fetch so that the presenter's callback can reach this view.
        presenter.attachView(this);
        presenter.fetchCommonRankList(LiveCommonRankListType.GIFT_WALL_RANK, null);
    }

    @Override
    public void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> rankListResponse) {
        // Each success installs a new adapter, replacing any list shown before.
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankRecyclerView.setAdapter(new GiftWallRankAdapter(rankListResponse));
    }

    /**
     * Takes no arguments, because the ranking type is fixed in onViewCreated.
     */
    public static GiftWallRankFrag newInstance() {
        return new GiftWallRankFrag();
    }
}
