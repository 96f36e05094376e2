package com.syteria.utils.jspormt;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * JS-to-Java bridge over prompt(): the public static methods of the scope class whose first
 * parameter is a WebView are offered to the page as window.&lt;injectedName&gt;.&lt;method&gt;(...).
 * The page's stub serialises a call as JSON {method, types, args} into prompt(); {@link #call}
 * runs the matching method and answers with JSON {code, result}.
 */
public class JsCallJava {
    private static final String TAG = "JsCallJava";

    private final String injectedName;
    private final Map<String, Method> methods = new HashMap<>();
    private final String preloadInterfaceJS;

    public JsCallJava(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        StringBuilder js = new StringBuilder("javascript:(function(b){console.log(\"")
                .append(injectedName).append(" initialization begin\");var a={queue:[],");
        StringBuilder names = new StringBuilder();
        if (injectedCls != null) {
            for (Method method : injectedCls.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())
                        || params.length == 0 || params[0] != WebView.class) {
                    continue;
                }
                String sign = signature(method.getName(), params);
                methods.put(sign, method);
                if (names.indexOf("\"" + method.getName() + "\"") < 0) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append('"').append(method.getName()).append('"');
                }
            }
        }
        js.append("call:function(){var m=Array.prototype.shift.apply(arguments);var t=[];var g=[];")
                .append("for(var i=0;i<arguments.length;i++){var v=arguments[i];var k=typeof v;")
                .append("t.push(k==\"number\"?(Math.floor(v)==v?\"int\":\"double\"):k);g.push(v);}")
                .append("var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:g})));")
                .append("if(r.code!=200){throw\"")
                .append(injectedName).append(" call error, code:\"+r.code+\", message:\"+r.result;}return r.result;}};")
                .append("var n=[").append(names).append("];")
                .append("for(var i=0;i<n.length;i++){(function(x){a[x]=function(){")
                .append("return a.call.apply(a,[x].concat(Array.prototype.slice.call(arguments)));};})(n[i]);}")
                .append("b.").append(injectedName).append("=a;console.log(\"").append(injectedName)
                .append(" initialization end\");})(window);");
        preloadInterfaceJS = js.toString();
    }

    public String getPreloadInterfaceJS() {
        return preloadInterfaceJS;
    }

    /**
     * Runs the call carried by {@code jsonStr} and returns the JSON answer for the page.
     */
    public String call(WebView webView, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return result(500, "call data empty");
        }
        try {
            JSONObject callJson = new JSONObject(jsonStr);
            String methodName = callJson.getString("method");
            JSONArray types = callJson.optJSONArray("types");
            JSONArray args = callJson.optJSONArray("args");
            int len = types == null ? 0 : types.length();
            Object[] values = new Object[len + 1];
            values[0] = webView;
            StringBuilder sign = new StringBuilder(methodName).append("_W");
            for (int i = 0; i < len; i++) {
                String type = types.optString(i);
                if ("string".equals(type)) {
                    sign.append("_S");
                    values[i + 1] = args.isNull(i) ? null : args.optString(i);
                } else if ("int".equals(type)) {
                    sign.append("_N");
                    values[i + 1] = args.optLong(i);
                } else if ("double".equals(type)) {
                    sign.append("_D");
                    values[i + 1] = args.optDouble(i);
                } else if ("boolean".equals(type)) {
                    sign.append("_B");
                    values[i + 1] = args.optBoolean(i);
                } else if ("object".equals(type)) {
                    sign.append("_O");
                    values[i + 1] = args.isNull(i) ? null : args.optJSONObject(i);
                } else {
                    sign.append("_P");
                    values[i + 1] = null;
                }
            }
            Method method = methods.get(sign.toString());
            if (method == null) {
                return result(500, "not found method(" + methodName + ") with valid parameters");
            }
            Class<?>[] params = method.getParameterTypes();
            for (int i = 1; i < values.length; i++) {
                values[i] = convert(values[i], params[i]);
            }
            return result(200, method.invoke(null, values));
        } catch (Exception e) {
            Log.e(TAG, "call data error: " + e);
            return result(500, "method execute error: " + e.getMessage());
        }
    }

    private static Object convert(Object value, Class<?> c) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (c == int.class || c == Integer.class) {
            return n.intValue();
        } else if (c == long.class || c == Long.class) {
            return n.longValue();
        } else if (c == float.class || c == Float.class) {
            return n.floatValue();
        } else if (c == double.class || c == Double.class) {
            return n.doubleValue();
        }
        return value;
    }

    private static String signature(String name, Class<?>[] params) {
        StringBuilder sign = new StringBuilder(name).append("_W");
        for (int i = 1; i < params.length; i++) {
            Class<?> c = params[i];
            if (c == String.class) {
                sign.append("_S");
            } else if (c == int.class || c == long.class || c == Integer.class || c == Long.class) {
                sign.append("_N");
            } else if (c == double.class || c == float.class || c == Double.class || c == Float.class) {
                sign.append("_D");
            } else if (c == boolean.class || c == Boolean.class) {
                sign.append("_B");
            } else if (c == JSONObject.class) {
                sign.append("_O");
            } else {
                sign.append("_P");
            }
        }
        return sign.toString();
    }

    private String result(int code, Object result) {
        String value;
        if (result == null) {
            value = "null";
        } else if (result instanceof String) {
            value = JSONObject.quote((String) result);
        } else {
            value = String.valueOf(result);
        }
        String answer = "{\"code\": " + code + ", \"result\": " + value + "}";
        Log.d(TAG, injectedName + " call json: " + answer);
        return answer;
    }
}
