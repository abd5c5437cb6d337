/*
 * Parses a JSON string into an instance of clazz with a new Gson, returning null for null or empty
 * input.
 */
package com.velmetia.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtil {


    //返回一个bean对象
    public static <T> T json2Bean(String result, Class<T> clazz) {
        T t=null;
        if (TextUtils.isEmpty(result)){
            return null;
        }else{
            Gson gs=new Gson();
            t= gs.fromJson(result,clazz);
        }
        return t;
    }
}
