/*
 * Handles the initXtjSession reply: on messageCode 1200 it caches data.token under "xtj_token" in
 * prefs, which reportEnteredServer sends and which stops further session requests. Other codes and
 * parse errors are ignored.
 */
package com.syrelia.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.utils.PrefsUtils;

final class XtjLoginCallback extends ApiCallback<String> {
  @Override
  public void onResponse(String result) {
    try{
       Logger2.log(result);
    JSONObject jobj = JSON.parseObject(result);
    int code = jobj.getIntValue("messageCode");
    
    if (code == 1200) {
      String token = jobj.getJSONObject("data").getString("token");
      
      PrefsUtils cacher = PrefsUtils.get(MSSdk.mContext);
      cacher.putString("xtj_token",  token);
      
    }
    
    
    }catch(Exception e){}
   

    
  }
}
