/*
 * Maps each module service interface to the name of its implementation class and creates that
 * implementation by reflection on first request, keeping one instance per interface in a
 * process-wide singleton. getService and collectSubscriberInfoIndexes both go through loadService,
 * which reads the cache first and otherwise instantiates the registered class with its no-argument
 * constructor. collectSubscriberInfoIndexes therefore instantiates every registered module to
 * gather their EventBus subscriber indexes.
 */
package com.yz.live.cpservice;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yz.live.cpservice.common.CommonJMService;
import com.yz.live.cpservice.discover.DiscoverService;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.cpservice.recommend.RecommendService;
import com.yz.live.cpservice.trends.TrendsService;
import com.yz.live.cpservice.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class RouterServiceManager {
    public static final String TAG = "RouterServiceManager";
    /**
     * Interface to implementation class name; only interfaces listed in the static block can be
     * loaded.
     */
    public static Map<Class<?>, String> serviceImpls = new HashMap<>();
    /**
     * Instance cache filled by loadService, keyed by the interface class.
     */
    public Map<Class<?>, CommonJMService> services = new HashMap<>();

    static {
        serviceImpls.put(DiscoverService.class,"com.yz.live.discovercp.serviceimpl.DiscoverServiceImpl");
        serviceImpls.put(LiveService.class,"com.yz.live.calrovex.serviceimpl.LiveServiceImpl");
        serviceImpls.put(LoginService.class,"com.yz.live.logincp.serviceimpl.LoginServiceImpl");
        serviceImpls.put(RecommendService.class,"com.yz.live.recommendcp.serviceimpl.RecommendServiceImpl");
        serviceImpls.put(TrendsService.class,"com.yz.live.trendscp.serviceimpl.TrendsServiceImpl");
        serviceImpls.put(UserService.class,"com.yz.live.usercp.serviceimpl.UserServiceImpl");
    }

    /**
     * If any registered implementation cannot be created, this throws and returns no partial list;
     * modules whose index is null are skipped.
     */
    public static List<SubscriberInfoIndex> collectSubscriberInfoIndexes() {
        List<SubscriberInfoIndex> infoIndexes = new ArrayList<>();
        RouterServiceManager manager = RouterServiceManager.getInstance();
        for (Map.Entry<Class<?>, String> item : serviceImpls.entrySet()) {
            CommonJMService service = manager.loadService(item.getKey());
            SubscriberInfoIndex index = service.provideSubscriberInfoIndex();
            if (index != null) infoIndexes.add(index);
        }
        return infoIndexes;
    }
    public static RouterServiceManager getInstance(){
        return Holder.getInstance();
    }
    @NonNull
    private synchronized CommonJMService loadService(@NonNull Class<?> clz) {
        CommonJMService service = services.get(clz);
        if(service != null){
            return service;
        }
        String implClz = serviceImpls.get(clz);
        if(TextUtils.isEmpty(implClz)){
            throw new IllegalArgumentException("请注册"+clz.getCanonicalName()+"对应的实现类");
        }
        try {
            // Class.forName plus newInstance needs an accessible no-argument constructor in the
            // implementation; its failures are rethrown as IllegalArgumentException.
            Class r = Class.forName(implClz);
            Object o = r.newInstance();
            service = (CommonJMService) o;
            services.put(clz, service);
            return service;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(implClz+"未找到");
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("反射创建"+clz.getCanonicalName()+"对应的实现类失败");
        }
    }
    @NonNull
    public synchronized <T extends CommonJMService>T getService(@NonNull Class<T> clz){
        return (T) loadService(clz);
    }
    public static class Holder{
        /**
         * Created when Holder is first touched, which happens through getInstance.
         */
        public static RouterServiceManager instance = new RouterServiceManager();
        public static RouterServiceManager getInstance(){
            return instance;
        }
    }

    private RouterServiceManager(){}
}
