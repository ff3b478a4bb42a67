/*
 * Builds a JavaScript stub by reflection over the class's methods, loads it into the page, and
 * sends the prompt messages the stub produces back to the matching method. The injected flag ties
 * both branches of onProgressChanged together: it resets whenever progress reports 25 or less and
 * is set after the first injection above that, so each page load injects once. onJsPrompt filters
 * with the same isCallable test, so every name in the stub refers to methods it can dispatch to.
 */
package com.evsatix.player.widget.safewebviewbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Exposes the public static methods of a class to the page's JavaScript as window.&lt;name&gt;, without
 * addJavascriptInterface. Each JS function sends its call through prompt() as JSON
 * {obj, method, args}; onJsPrompt runs the static method with the WebView as first argument and
 * the JS arguments after it (strings, numbers, booleans), and answers with its return value as a
 * string. The object is injected again once each new page is a quarter loaded.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class<?> injectedCls;
    /**
     * Reset by early progress reports so that the next load past 25 reinjects; without it the stub
     * would be reloaded on every progress step.
     */
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress reports of 10, 30, 60 and 100 inject once, at 30, and a new load
        // reporting 10 again rearms the injection.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl("javascript:" + buildScript());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    private String buildScript() {
        StringBuilder names = new StringBuilder();
        // Overloads share a name, so a name is listed once per callable overload; the duplicates
        // only assign the same JS function again.
        for (Method method : injectedCls.getMethods()) {
            if (isCallable(method)) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append('\'').append(method.getName()).append('\'');
            }
        }
        // The generated functions forward any arguments as an array without checking their count,
        // so the choice between overloads happens in onJsPrompt by argument count.
        return "(function(){var o={};[" + names + "].forEach(function(m){o[m]=function(){"
                + "return prompt(JSON.stringify({obj:'" + injectedName + "',method:m,"
                + "args:Array.prototype.slice.call(arguments)}));};});window." + injectedName + "=o;})()";
    }

    private static boolean isCallable(Method method) {
        Class<?>[] types = method.getParameterTypes();
        // Only static methods whose first parameter is WebView qualify, and that parameter is
        // filled with the calling WebView, so JS never supplies it.
        return Modifier.isStatic(method.getModifiers()) && types.length > 0 && types[0] == WebView.class;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            // Valid JSON aimed at another object, or with no obj field, falls back to the default
            // prompt handling.
            if (!injectedName.equals(call.optString("obj"))) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            JSONArray args = call.optJSONArray("args");
            // A missing args field counts as zero, so only methods that take just the WebView can
            // match.
            int count = args == null ? 0 : args.length();
            for (Method method : injectedCls.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The first callable method with this name and count + 1 parameters runs, and
                // overloads with equal counts follow the order of getMethods, which is
                // unspecified. A missing method field throws JSONException and is treated as a
                // prompt of the page itself.
                if (isCallable(method) && method.getName().equals(call.getString("method"))
                        && types.length == count + 1) {
                    Object[] values = new Object[types.length];
                    values[0] = view;
                    for (int i = 0; i < count; i++) {
                        // Example: the JS call f('a', 2) to a method taking (WebView, String, int)
                        // gives values [view, "a", 2]; a type that still does not fit makes invoke
                        // throw IllegalArgumentException, which is answered with an empty string.
                        values[i + 1] = convert(args.get(i), types[i + 1]);
                    }
                    Object ret = method.invoke(null, values);
                    // This string becomes the value that prompt returns in JS; a null return and a
                    // void method both give an empty string.
                    result.confirm(ret == null ? "" : String.valueOf(ret));
                    return true;
                }
            }
            // An unknown name or a wrong argument count still consumes the prompt and answers with
            // an empty string.
            result.confirm("");
            return true;
        } catch (JSONException e) {
            // Not one of our calls: a prompt of the page itself.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // An exception thrown by the invoked method itself arrives as
            // InvocationTargetException and is answered the same way.
            result.confirm("");
            return true;
        }
    }

    private static Object convert(Object value, Class<?> type) {
        // JS null becomes Java null, and for a primitive parameter invoke then throws
        // IllegalArgumentException.
        if (value == JSONObject.NULL) {
            return null;
        }
        // Any JS value becomes text for a String parameter; for example 2 becomes "2" and true
        // becomes "true".
        if (type == String.class) {
            return String.valueOf(value);
        }
        // JSON numbers may arrive as Integer, Long or Double, so they are converted to the
        // declared type; 2.7 for an int parameter becomes 2.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        // Anything else passes unchanged, so a Boolean fits a boolean parameter, while a
        // JSONObject or JSONArray fits only a parameter of that type.
        return value;
    }
}
