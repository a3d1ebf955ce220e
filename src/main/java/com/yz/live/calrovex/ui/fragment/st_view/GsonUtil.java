/*
 * Wraps Gson for converting objects to and from JSON without throwing to callers. toJson2 and
 * fromJsonList build a plain Gson on each call. fromJson2 and fromJson3 share one lazily built
 * Gson whose adapters make String, Integer, Double and Long fields lenient. Any parse failure is
 * swallowed: the single-object readers return null and fromJsonList returns an empty list.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class GsonUtil {

    /**
     * Built on the first getGson call and reused afterwards; replacing it changes what fromJson2
     * and fromJson3 parse with.
     */
    public static Gson gson;

    public static String toJson2(Object object) {
        // Uses a default Gson, so none of the lenient adapters below take part in serialising.
        return new Gson().toJson(object);
    }

    /**
     * clazz is an array class such as Foo[].class; malformed input, or the JSON literal null
     * (which makes Arrays.asList fail), leaves the returned list empty.
     */
    public static <T> ArrayList<T> fromJsonList(String jsonStr, Class<T[]> clazz) {
        ArrayList<T> arrayList = new ArrayList<>();
        try {
            arrayList.addAll(Arrays.asList(new Gson().fromJson(jsonStr, clazz)));
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Returns null on any failure, so callers cannot tell a JSON null apart from input that did
     * not parse.
     */
    public static <T> T fromJson2(String json, Type type) {
        try {
            return getGson().fromJson(json, type);
        } catch (Exception exception) {
            return null;
        }
    }


    public static <T> T fromJson3(String json, Class<T> cls) {
        try {
            return getGson().fromJson(json, cls);
        } catch (Exception exception) {
            return null;
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            // Each boxed type gets its own adapter; the numeric ones map "" and "null" to zero,
            // and the String one accepts non-string JSON.
            gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }

    public static class StringAdapter implements JsonSerializer<String>,
            JsonDeserializer<String> {
        private StringAdapter() {
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            // Primitives give their text, so the number 5 becomes "5"; objects and arrays are kept
            // as their JSON text, for example {"a":1} becomes the string {"a":1}.
            if (json instanceof JsonPrimitive) {
                return json.getAsString();
            }
            return json.toString();
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    public static class IntegerDefault0Adapter implements JsonSerializer<Integer>,
            JsonDeserializer<Integer> {
        private IntegerDefault0Adapter() {
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsString throws for objects and arrays; the surrounding try swallows that, so
                // those elements fall through to getAsInt below.
                if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                // A non-numeric string such as "abc" raises NumberFormatException, rethrown as
                // JsonSyntaxException; through fromJson2 or fromJson3 that ends as a null result.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class DoubleDefault0Adapter implements JsonSerializer<Double>,
            JsonDeserializer<Double> {
        private DoubleDefault0Adapter() {
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Same lenient rule as the Integer adapter: an empty string or the text "null"
                // becomes 0.0.
                if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {//定义为double类型,如果后台返回""或者null,则返回0
                    return 0.0;
                }
            } catch (Exception ignore) {
            }

            try {
                // Numeric text such as "2.5" parses; other text fails as a syntax error.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        private LongDefault0Adapter() {
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // An empty string or the text "null" yields the long zero 0l.
                if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {//定义为long型,如果后台返回""或者null,则返回0
                    return 0l;
                }
            } catch (Exception e) {
            }

            try {
                // Values beyond the long range or non-numeric text end in JsonSyntaxException.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }
}
