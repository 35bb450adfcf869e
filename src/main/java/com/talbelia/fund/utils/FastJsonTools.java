/*
 * Wraps fastjson to turn objects into JSON and JSON text back into beans, lists and maps.
 */
package com.talbelia.fund.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class FastJsonTools {

    public static String createJsonStr(Object obj) {
        return JSON .toJSONString(obj);
    }

    /**
     * Returns null instead of throwing when parsing fails; getObjList does the same.
     */
    public static<T> T getObj(String jsonStr,Class<T> cls){
        T t = null;
        try {
            t = JSON .parseObject(jsonStr, cls);
        }
        catch (Exception e) {}
        return t;
    }

    public static<T> List<T> getObjList(String jsonStr,Class<T> cls){
        List<T> list = null;
        try {
            list = JSON .parseArray(jsonStr, cls);
        }
        catch (Exception e) {}
        return list;
    }

    /**
     * Unlike getObj and getObjList, this method and the two map readers below let parse errors
     * propagate. The anonymous TypeReference keeps the nested generic type, so fastjson builds
     * List and Map values.
     */
    public static List<Map<String, String>> getObjListMap(String jsonStr){
        return JSON .parseObject(jsonStr, new TypeReference<List<Map<String,String>>>(){});
    }

    public static List<Map<String, Object>> getObjListMap_object(String jsonStr){
        return JSON .parseObject(jsonStr, new TypeReference<List<Map<String,Object>>>(){});
    }

    public static Map<String, Object> getObjMap(String jsonStr){
        return JSON .parseObject(jsonStr, new TypeReference<Map<String,Object>>(){});
    }




}
