/*
 * Flattens a JSONObject into a map from key to string, turning nested arrays and objects into Java
 * lists and maps first, so each value is stored as the text of its collection. jsonObjectToMap and
 * jsonArrayToList call each other, so nesting of any depth is handled.
 */
package com.tt.ug.luckycat.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Returns whatever jsonObjectToMap returns for the same object.
     */
    public static Map<String, String> toStringMap(JSONObject object) {
        return jsonObjectToMap(object);
    }

    public static Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = jsonObject.keys();
        while(keysItr.hasNext()) {
            try {
                String key = keysItr.next();
                // A key whose get throws JSONException is skipped, so the map can hold fewer keys
                // than the object.
                Object value = jsonObject.get(key);
                if(value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                } else if(value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                }
                // Nested values end up as collection text, so {"b":[1,{"c":2}]} gives "b" -> "[1,
                // {c=2}]".
                map.put(key, value.toString());
            } catch (JSONException e) {
                continue;
            }
        }
        return map;
    }

    /**
     * Keeps index order; nested arrays stay lists, while nested objects become maps of strings.
     */
    private static List<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if(value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray)value);
            } else if(value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

}
