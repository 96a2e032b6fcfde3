/*
 * Shared base for the app's screens. onCreate sets the subclass layout, registers the activity on
 * EventBus, fills the currency list and then calls initView and initData, in that order. The two
 * request overloads differ only in how the JSON reply is parsed; both go through post, which sends
 * a POST form on one app-wide Volley queue and always hands the parsed bean, or null, to
 * HandlerResult with the caller's listener. It also offers helpers that start other screens, and
 * builds QR-code content through the buildcode request.
 */
package com.cyrolia.travelagency.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleEndResultListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Cost;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Ticket;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.HandlerResult;
import com.cyrolia.travelagency.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有页面的基类: 布局、网络请求、页面跳转与事件注册
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all screens; created lazily on the first post with the application context, so it
     * does not hold on to the activity that happened to create it.
     */
    private static RequestQueue requestQueue;

    protected Activity mActivity;

    //币种列表(自费项目的单位): 取自 money_units, key 为序号, 即保存时的 priceCategory。
    protected List<Cost.Money> result = new ArrayList<>();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must come before initView, which looks up views in this layout.
        setContentView(getLayoutId());
        // Registering works even for subclasses without handlers of their own, because this class
        // declares a @Subscribe method; EventBus rejects registering an object that has none.
        EventBus.getDefault().register(this);
        String[] units = getResources().getStringArray(R.array.money_units);
        String[] prefixes = getResources().getStringArray(R.array.money_prefix);
        // Each unit gets its index as key, so the third Money has key "2". money_prefix needs at
        // least as many entries as money_units, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < units.length; i++) {
            result.add(new Cost().new Money(String.valueOf(i), prefixes[i], units[i]));
        }
        // The currency list is filled first so that the initView and initData of subclasses can
        // already read it.
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收藏状态变化, 需要的页面重写
     */
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
    }

    /**
     * Parses the reply as a single object of cls.
     */
    public void request(String path, JSONObject params, String tag, final Class<?> cls, final HandleListener listener) {
        post(path, params, tag, new Parser() {
            @Override
            public JsonRootBean parse(String response) {
                return GsonHelper.fromJson(response, cls);
            }
        }, listener);
    }

    /**
     * Parses the reply as a list of the given generic type, for example a type built for a List of
     * some model.
     */
    public void request(String path, JSONObject params, String tag, final Type type, final HandleListener listener) {
        post(path, params, tag, new Parser() {
            @Override
            public JsonRootBean parse(String response) {
                return GsonHelper.fromJsonList(response, type);
            }
        }, listener);
    }

    /**
     * Lets both request overloads share one post path; only the parse step differs.
     */
    private interface Parser {
        JsonRootBean parse(String response);
    }

    private void post(String path, final JSONObject params, String tag, final Parser parser, final HandleListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // path is appended to the server base URL, for example "user/findpwd/1.0".
        final String url = Constants.SERVER_URL + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JsonRootBean bean = null;
                // A reply that fails to parse is logged and handled like an empty result, because
                // bean stays null.
                try {
                    bean = parser.parse(response);
                } catch (RuntimeException e) {
                    Logger.e("request", url + " " + e.getMessage());
                }
                // Success and parse failure both end here, so the listener is always driven
                // through HandlerResult.
                new HandlerResult(mActivity).handle(bean, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e("request", url + " " + error);
                // Network errors also pass null, the same as an unparseable reply.
                new HandlerResult(mActivity).handle(null, listener);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The whole JSON body goes in one form field named data; a null params object is
                // sent as the text "null".
                map.put("data", String.valueOf(params));
                return map;
            }
        };
        // The tag marks this request on the shared queue, so it can be cancelled by tag.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void startIntentFor(Class<?> classIntent, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, classIntent);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish is called after the next screen is started, so Back from that screen does not
        // return here.
        if (isFinish) {
            finish();
        }
    }

    public void startIntentForResult(Class<?> classIntent, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, classIntent);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public List<Cost.Money> getResult() {
        return result;
    }

    /**
     * 生成二维码内容: 线路(objectType 9)、团队(5), objectNo 为空时为本人门店的名片。
     */
    public void buildCodeString(String objectNo, int objectType, int userType, final HandleEndResultListener l) {
        try {
            // A null or empty objectNo selects the shop business-card parameters; otherwise
            // objectNo, objectType and userType describe the target.
            JSONObject params = TextUtils.isEmpty(objectNo) ? new RequestParams().getShopBuildCodeParams()
                    : new RequestParams().getBuildCodeParams(objectNo, objectType, userType);
            request("common/buildcode/1.0", params, "build_code", Ticket.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Only a successful reply reaches the callback, with the child cast to Ticket;
                    // both error callbacks do nothing, so l is never called on failure.
                    l.handlerResultListeners((Ticket) child);
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                }

                @Override
                public void handlerResultErrorListener() {
                }
            });
        } catch (JSONException e) {
            // If building the parameters fails, no request is sent and l is never called.
            e.printStackTrace();
        }
    }

    /**
     * 检查新版本 (线路页首次显示时以 manual=false 调用). 代码里没有版本接口, 也没有安装包地址,
     * 所以没有可问的服务器: 这里不发请求, 也不下载.
     */
    public void checkUpdate(boolean manual) {
    }
}
