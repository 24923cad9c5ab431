package cn.garnetro.rongxie.rx99dai.utils.trilateralrelated;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions shared by the models.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * Parses a JSON array into a list whose elements are of the given class.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : gson.fromJson(json, JsonElement.class).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }
}
