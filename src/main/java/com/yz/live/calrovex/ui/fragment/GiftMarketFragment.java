/*
 * Builds the paged gift grid for one gift category in the gift dialog. initData copies the gifts
 * and sorts them by half of each sort key, and the half it uses depends on the live type.
 * onInitView may put a placeholder first, then cuts the list into groups of eight. Each gift in a
 * group is a clone, and its price is halved when the viewer's noble level meets that super gift's
 * threshold. setupPages creates one item fragment per group and looks for the gift whose id
 * matches targetGiftId. It marks that gift as selected and posts a GiftItemClickEvent. When the
 * stream completes, it binds the ViewPager and jumps to the chosen page.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.BeanContainer;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftMarketFragment extends BaseFragment {
    public String targetGiftId;
    /**
     * Page to restore when no target gift is given; the page listener updates it as the user
     * swipes.
     */
    public int currentPage;
    public List<List<GiftBean>> groupedGifts;
    public List<GiftBean> gifts;
    public int pageCount;
    public int itemType;
    public LinearLayout pointLayout;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Page to show once binding is done: the page holding the target gift, or currentPage when no
     * target is given.
     */
    public int selectedPage;
    public GiftFragmentAdapter adapter;
    public String category;
    public LiveType liveType;

    /**
     * The data goes into fields through initData and also into the arguments bundle, from which
     * onInitView sets the fields again when the system has made the fragment anew.
     */
    public static GiftMarketFragment newInstance(ArrayList<GiftBean> gifts, String giftId, int currentPage, int itemType, String category, LiveType type) {
        GiftMarketFragment giftMarketFragment = new GiftMarketFragment();
        giftMarketFragment.initData(giftId, currentPage, gifts, itemType, category, type);
        Bundle args = new Bundle();
        args.putParcelableArrayList("gifts", gifts);
        args.putString("giftId", giftId);
        args.putInt("currentPage", currentPage);
        args.putInt("itemType", itemType);
        args.putString("category", category);
        args.putSerializable("liveType", type);
        giftMarketFragment.setArguments(args);
        return giftMarketFragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_market_gift;
    }

    /**
     * setupPages adds a page listener every time it runs, so both the adapter and the listeners
     * are detached here before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onInitView() {
        // A fragment the system made anew with the empty constructor has only its arguments.
        Bundle args = getArguments();
        // All three fields are null only when initData was never called on this instance. A
        // fragment from newInstance already has them, so the bundle is not read again for it.
        if (gifts == null && category == null && liveType == null && args != null) {
            initData(args.getString("giftId"), args.getInt("currentPage"), args.<GiftBean>getParcelableArrayList("gifts"),
                    args.getInt("itemType"), args.getString("category"), (LiveType) args.getSerializable("liveType"));
        }
        viewPager = getView().findViewById(R.id.vp_gift);
        pointLayout = getView().findViewById(R.id.ll_point);
        // In the hot category outside secret live, a placeholder gift with id -100 goes first and
        // takes one of the eight slots on page one; for example, 15 gifts plus the placeholder
        // fill exactly two pages.
        if ("热门".equals(category) && liveType != LiveType.LIVE_SECRET) {
            if (gifts == null)
                gifts = new ArrayList<>();

            // The fields outlive the view, so onInitView can run again on the same list; this
            // check stops a second placeholder from being added.
            if (gifts.isEmpty() || gifts.get(0).getId() != -100) {
                GiftBean gift = new GiftBean();
                gift.setId(-100);
                gifts.add(0, gift);
            }
        }

        if ("奢侈".equals(category) && liveType == LiveType.LIVE_VIDEO) {
            GiftBean gift = new GiftBean();
            gift.setId(-101);
        }

        loadGiftList(gifts);
    }

    /**
     * Only the parameter list is copied, so sorting never reorders the caller's list.
     */
    private void initData(String giftId, int currentPage, List<GiftBean> gifts, int itemType, final String category, final LiveType liveType) {
        targetGiftId = giftId;
        this.currentPage = currentPage;
        if (gifts != null) {
            this.gifts = new ArrayList<>(gifts);
            Collections.sort(this.gifts, new Comparator<GiftBean>() {
                @Override
                public int compare(GiftBean o1, GiftBean o2) {
                    // The switch needs a non-null liveType whenever gifts are given.
                    // Collections.sort is stable, so gifts with equal keys keep their incoming
                    // order.
                    switch (liveType) {
                        case LIVE_PARTY:
                            // Party rooms sort on the bits above the low 16, and every other type
                            // sorts on the low 16 bits. A sort of 0x00030005, for example, gives
                            // key 3 in a party room and key 5 elsewhere.
                            return Long.compare(o1.getSort() >> 16, o2.getSort() >> 16);
                        default:
                            return Long.compare(o1.getSort() & 0xffff, o2.getSort() & 0xffff);
                    }
                }
            });
        }

        this.itemType = itemType;
        this.category = category;
        this.liveType = liveType;
    }

    /**
     * The new id only takes effect the next time setupPages runs its filter.
     */
    public void setTargetGiftId(String targetGiftId) {
        this.targetGiftId = targetGiftId;
    }

    private void loadGiftList(List<GiftBean> gifts) {
        // A null list shows nothing: no dots, no pages and no adapter.
        if (gifts == null) return;

        // No scheduler is applied in splitIntoGroups, so the stream completes on this thread and
        // groupedGifts is set before the next line reads it.
        splitIntoGroups(gifts,8);

        if (groupedGifts != null) {
            pageCount = getGroupCount();
            addIndicatorDots();
            setupPages();
        }
    }

    /**
     * 更新指示点
     */
    private void updateIndicator(int currentPosition) {
        // Every dot is reset to the 5 dp width, and only the dot at currentPosition gets the
        // bright background.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View dotView = pointLayout.getChildAt(i);
            dotView.setBackgroundResource(currentPosition == i ? R.drawable.live_shape_ffffff_corner_5dp : R.drawable.live_shape_4dffffff_corner_5dp);

            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5);
            dotView.setLayoutParams(layoutParams);
        }
        pointLayout.requestLayout();
    }

    /**
     * 小圆点
     */
    private void addIndicatorDots() {
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            // dot
            View dotView = new View(getContext());
            // The first dot starts dim here; updateIndicator(selectedPage) in setupPages recolours
            // the dots once binding is done.
            dotView.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);

            // params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            params.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8);
            pointLayout.addView(dotView, params);
        }
    }

    /**
     * buffer cuts the list into runs of groupSize in order, so 17 gifts give groups of 8, 8 and 1.
     * An empty list gives no groups, and onComplete then stores an empty list, which makes
     * pageCount 0.
     */
    private void splitIntoGroups(List<GiftBean> gifts, int groupSize) {
        List<List<GiftBean>> groups = new ArrayList<>();

        Observable.fromIterable(gifts)
                .buffer(groupSize)
                .subscribe(new Observer<List<GiftBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GiftBean> giftBeans) {
                        List<GiftBean> discountedGifts = new ArrayList<>();
                        for (GiftBean bean : giftBeans) {
                            try {
                                // Discounts are applied to clones, so the beans in the gifts field
                                // keep their full prices.
                                GiftBean clone = (GiftBean) bean.clone();
                                // 贵族等级达到要求时超级礼物半价
                                switch (GiftUtils.SuperGift.findByLongId(clone.getId())) {
                                    case BIRTHDAY_PARTY://生日庄园
                                        if (NobleUtil.getCurrentNobleId() >= 5) {
                                            clone.setGiftPrice(clone.getGiftPrice() / 2);
                                        }
                                        break;
                                    case CASTLE://城堡
                                        if (NobleUtil.getCurrentNobleId() >= 6) {
                                            clone.setGiftPrice(clone.getGiftPrice() / 2);
                                        }
                                        break;
                                    case PRIVILEGE_DIAMOND://特权钻戒
                                        if (NobleUtil.getCurrentNobleId() >= 7) {
                                            clone.setGiftPrice(clone.getGiftPrice() / 2);
                                        }
                                        break;
                                    case LOVE_GUARD_FANS:
                                    case LOVE_GUARD_SLIVER:
                                    case LOVE_GUARD_GOLD:
                                    case LOVE_GUARD_DIAMOND:
                                        //爱情守护
                                        if (NobleUtil.getCurrentNobleId() >= 5) {
                                            clone.setGiftPrice(clone.getGiftPrice() / 2);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                discountedGifts.add(clone);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        groups.add(discountedGifts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        groupedGifts = groups;
                    }
                });
    }

    private int getGroupCount() {
        if (groupedGifts == null) {
            return 0;
        }
        return groupedGifts.size();
    }

    private void setupPages() {
        fragments = new ArrayList<>();

        // range emits positions in order, so the fragments list is filled in page order before the
        // inner streams are flattened.
        Observable.range(0, pageCount)
                .flatMap(new Function<Integer, ObservableSource<BeanContainer<GiftBean, Integer>>>() {
                    @Override
                    public ObservableSource<BeanContainer<GiftBean, Integer>> apply(final Integer position) throws Exception {
                        // Each page fragment gets the same group list whose beans are marked as
                        // selected further down.
                        fragments.add(GiftMarketItemFragment.newInstance(position, itemType, groupedGifts.get(position), category));
                        return Observable.fromIterable(groupedGifts.get(position))
                                .map(new Function<GiftBean, BeanContainer<GiftBean, Integer>>() {
                                    @Override
                                    public BeanContainer<GiftBean, Integer> apply(GiftBean gift) throws Exception {
                                        return new BeanContainer<>(gift, position);
                                    }
                                });
                    }
                })
                .filter(new Predicate<BeanContainer<GiftBean, Integer>>() {
                    @Override
                    public boolean test(BeanContainer<GiftBean, Integer> GiftBeanBeanContainer) throws Exception {
                        // Ids are compared as strings, so an id of 12 matches the target "12". A
                        // null targetGiftId matches no gift.
                        return (GiftBeanBeanContainer.tartget.getId() + "").equals(targetGiftId);
                    }
                })
                .compose(SchedulerTransformer.create()).subscribe(new Observer<BeanContainer<GiftBean, Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(BeanContainer<GiftBean, Integer> giftBeanIntegerBeanContainer) {
                // A gift with id 0 is never auto-selected, even if it matches the target.
                if (giftBeanIntegerBeanContainer.tartget.getId() != 0) {
                    // The matched gift starts with a send size of 1, and selectedPage becomes its
                    // page. The click event carries that page index and the item type.
                    giftBeanIntegerBeanContainer.tartget.setTheSendGiftSize(1);
                    giftBeanIntegerBeanContainer.tartget.setSelected(true);

                    GiftMarketFragment.this.selectedPage = giftBeanIntegerBeanContainer.resource;
                    EventBus.getDefault().post(new GiftItemClickEvent(giftBeanIntegerBeanContainer.resource, itemType, false, giftBeanIntegerBeanContainer.tartget));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // When the target id is empty, the page the dialog was on before is restored
                // instead of a page found by matching.
                if (currentPage > 0 && "".equals(targetGiftId)) {
                    selectedPage = currentPage;
                }
                // The adapter is built here so that it receives all page fragments, which exist
                // only once the stream has finished.
                adapter = new GiftFragmentAdapter(getChildFragmentManager(), fragments);
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // These events are posted on every scroll callback, so they fire many
                        // times during a single swipe.
                        EventBus.getDefault().post(new DismissPopwindowEvent());
                        EventBus.getDefault().post(new GiftDialogPageChangeEvent());
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        updateIndicator(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The dots are recoloured before the jump, and the pager is then moved to
                // selectedPage, which is 0 if no target matched and no page was restored.
                updateIndicator(selectedPage);
                viewPager.setCurrentItem(selectedPage);
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

}
