// Stand-in for DSBridge's DWebView (wendu.dsbridge), which Maven Central does not serve: a WebView
// that speaks the dsbridge protocol. Pages call the @JavascriptInterface methods of the objects added
// with addJavascriptObject through the "_dsbridge" interface (call(method, {"data": ...})); native
// code calls the page's handlers with callHandler, and the page's "_dsb.returnValue" call hands the
// result to the OnReturnValue.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String RETURN_VALUE = "_dsb.returnValue";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private int callID;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Takes the size and place its parent offers, as a WebView does; the platform WebView hands both to
     * its engine, which the JVM lacks, and stays 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Called by the page: runs a native method and answers {"code": 0, "data": result}. */
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", -1);
            Object data = new JSONObject(argStr).opt("data");
            if (RETURN_VALUE.equals(methodName)) {
                JSONObject value = (JSONObject) data;
                returnValue(value.getInt("id"), value.opt("data"), value.optBoolean("complete", true));
                answer.put("code", 0);
                return answer.toString();
            }
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                            && method.getParameterTypes().length <= 1) {
                        Object result = method.getParameterTypes().length == 0
                                ? method.invoke(target) : method.invoke(target, data);
                        answer.put("code", 0);
                        answer.put("data", result);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // The page gets code -1.
        }
        return answer.toString();
    }

    @SuppressWarnings("unchecked")
    private void returnValue(int id, Object data, boolean complete) {
        post(() -> {
            OnReturnValue handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
            if (handler != null) {
                handler.onValue(data == JSONObject.NULL ? null : data);
            }
        });
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        try {
            JSONObject message = new JSONObject();
            message.put("method", method);
            message.put("callbackId", id);
            message.put("data", new JSONArray(args == null ? null : Arrays.asList(args)).toString());
            post(() -> evaluateJavascript("window._handleMessageFromNative(" + message + ")", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }
}
