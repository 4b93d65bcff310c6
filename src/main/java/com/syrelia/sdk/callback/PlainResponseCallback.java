/*
 * NoHttp response listener that turns the server's JSON envelope into ApiCallback calls, passing
 * the request's what as the failure code.
 */
package com.syrelia.sdk.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.sdk.log.Logger2;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the JSON envelope: "success" hands data, typed as the callback's type argument, to
 * onSuccess; anything else the server's message to onFailure. A failed request, or a body that
 * is not a JSON object, gives onFailure with a null message.
 */
public class PlainResponseCallback implements OnResponseListener<String> {
    final ApiCallback callback;

    public PlainResponseCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        JSONObject obj;
        try {
            // A body that is not JSON throws and is logged; a null parse result is handled just
            // below.
            obj = JSON.parseObject(response.get());
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            callback.onFailure(what, null);
            return;
        }
        if (obj == null) {
            callback.onFailure(what, null);
            return;
        }
        if ("success".equals(obj.getString("status"))) {
            // The data type comes from the callback's direct generic superclass. For
            // TryLoginCallback, declared extends ApiCallback<LoginResponse>, data becomes a
            // LoginResponse. A subclass without a type argument, or a subclass of such a callback,
            // falls back to Object.
            Type type = callback.getClass().getGenericSuperclass();
            Type dataType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            callback.onSuccess(obj.getObject("data", dataType));
        } else {
            // The "" prefix makes a missing message the text null rather than a null argument.
            callback.onFailure(what, "" + obj.getString("message"));
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        Logger2.log("request " + what + " failed: " + response);
        callback.onFailure(what, null);
    }

    @Override
    public void onFinish(int what) {
    }
}
