/*
 * Stand-in for the SafeWebViewBridge library's InjectedChromeClient, which no package registry serves.
 * Written for this project from its callers: it exposes the public static methods of a class to the
 * page's script under a name (window.<name>.<method>(...)); each call travels through prompt() and comes
 * back as the method's JSON-encoded result.
 */
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class InjectedChromeClient extends WebChromeClient {
	private final String injectedName;
	private final List<Method> methods = new ArrayList<Method>();
	private final String script;
	private boolean injected;

	public InjectedChromeClient(String injectedName, Class injectedCls) {
		this.injectedName = injectedName;
		StringBuilder js = new StringBuilder("javascript:(function(){var b={};");
		for (Method m : injectedCls.getMethods()) {
			// Static methods are taken here whatever their parameters and are later called with
			// the page's arguments alone; the SafeWebViewBridge library instead takes only static
			// methods whose first parameter is a WebView and passes the calling WebView as that
			// argument.
			if (Modifier.isStatic(m.getModifiers())) {
				methods.add(m);
				js.append("b['").append(m.getName()).append("']=function(){return JSON.parse(prompt(JSON.stringify({obj:'")
						.append(injectedName).append("',func:'").append(m.getName())
						.append("',args:Array.prototype.slice.call(arguments)})));};");
			}
		}
		script = js.append("window['").append(injectedName).append("']=b;})()").toString();
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		result.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// inject once per page load, as soon as the page's script can run
		if (newProgress <= 25) {
			injected = false;
		} else if (!injected) {
			view.loadUrl(script);
			injected = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		JSONObject call;
		try {
			call = new JSONObject(message);
		} catch (Exception e) {
			call = null;
		}
		if (call == null || !injectedName.equals(call.optString("obj"))) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		String answer = "null";
		try {
			JSONArray args = call.getJSONArray("args");
			for (Method m : methods) {
				if (m.getName().equals(call.getString("func")) && m.getParameterTypes().length == args.length()) {
					Object ret = m.invoke(null, convert(m.getParameterTypes(), args));
					answer = ret instanceof String ? JSONObject.quote((String) ret) : String.valueOf(ret);
					break;
				}
			}
		} catch (Exception e) {
			answer = "null";
		}
		result.confirm(answer);
		return true;
	}

	private static Object[] convert(Class<?>[] types, JSONArray args) throws Exception {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i] == int.class || types[i] == Integer.class) {
				values[i] = args.getInt(i);
			} else if (types[i] == long.class || types[i] == Long.class) {
				values[i] = args.getLong(i);
			} else if (types[i] == double.class || types[i] == Double.class) {
				values[i] = args.getDouble(i);
			} else if (types[i] == boolean.class || types[i] == Boolean.class) {
				values[i] = args.getBoolean(i);
			} else {
				values[i] = args.isNull(i) ? null : args.get(i).toString();
			}
		}
		return values;
	}
}
