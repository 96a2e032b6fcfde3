package com.cyrolia.travelagency.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.HandlerResult;
import com.cyrolia.travelagency.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有页面的基类: 布局、网络请求、页面跳转与事件注册
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static RequestQueue requestQueue;

    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        EventBus.getDefault().register(this);
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收藏状态变化, 需要的页面重写
     */
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
    }

    public void request(String path, JSONObject params, String tag, final Class<?> cls, final HandleListener listener) {
        post(path, params, tag, new Parser() {
            @Override
            public JsonRootBean parse(String response) {
                return GsonHelper.fromJson(response, cls);
            }
        }, listener);
    }

    public void request(String path, JSONObject params, String tag, final Type type, final HandleListener listener) {
        post(path, params, tag, new Parser() {
            @Override
            public JsonRootBean parse(String response) {
                return GsonHelper.fromJsonList(response, type);
            }
        }, listener);
    }

    private interface Parser {
        JsonRootBean parse(String response);
    }

    private void post(String path, final JSONObject params, String tag, final Parser parser, final HandleListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        final String url = Constants.SERVER_URL + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JsonRootBean bean = null;
                try {
                    bean = parser.parse(response);
                } catch (RuntimeException e) {
                    Logger.e("request", url + " " + e.getMessage());
                }
                new HandlerResult(mActivity).handle(bean, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e("request", url + " " + error);
                new HandlerResult(mActivity).handle(null, listener);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("data", String.valueOf(params));
                return map;
            }
        };
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void startIntentFor(Class<?> classIntent, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, classIntent);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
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
}
