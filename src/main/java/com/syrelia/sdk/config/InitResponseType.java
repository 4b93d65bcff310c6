/*
 * Subclassing TypeReference keeps the generic argument ApiResponse<AppConfig> at runtime, which
 * fastjson needs in order to parse data as AppConfig.
 */
package com.syrelia.sdk.config;

import com.alibaba.fastjson.TypeReference;
import com.syrelia.sdk.bean.AppConfig;
import com.syrelia.sdk.model.ApiResponse;

/**
 * The type of the init reply, for fastjson.
 */
final class InitResponseType extends TypeReference<ApiResponse<AppConfig>> {
    InitResponseType(InitListener listener) {
    }
}
